/*
 * Abstract Parcelable base whose describeContents is fixed at zero, and subclasses cannot override
 * it.
 */
package common.safeparcel;

public abstract class SafeParcelableBase implements SafeParcelable {
  @Override
  public final int describeContents() {
    return 0;
  }
}

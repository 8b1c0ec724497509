/*
 * Extends Parcelable and exposes one shared string constant named NULL.
 */
package common.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
  public static final String NULL = "SAFE_PARCELABLE_NULL_STRING";
}

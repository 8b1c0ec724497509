// Stand-in for AndroidX AppCompat (androidx.appcompat:appcompat), an Android archive.
package androidx.appcompat.app;

/** The platform loads vector drawables itself, so the switch does nothing here. */
public final class AppCompatDelegate {
    private AppCompatDelegate() {
    }

    /**
     * AppCompat stores this flag; here the argument is dropped.
     */
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}

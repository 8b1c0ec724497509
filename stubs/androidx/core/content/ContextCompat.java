// Stand-in for AndroidX Core (androidx.core:core), an Android archive.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Forwards to the platform's Context methods. */
public final class ContextCompat {
    private ContextCompat() {
    }

    public static Drawable getDrawable(Context context, int id) {
        // AndroidX also handles API levels below 21; this only forwards.
        return context.getDrawable(id);
    }
}

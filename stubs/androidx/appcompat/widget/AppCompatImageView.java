// Stand-in for AndroidX AppCompat (androidx.appcompat:appcompat), an Android archive.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A plain ImageView that layouts can inflate. */
public class AppCompatImageView extends ImageView {
    /**
     * AppCompat's version also has a three-argument constructor and tint support.
     */
    public AppCompatImageView(Context context) {
        super(context);
    }

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

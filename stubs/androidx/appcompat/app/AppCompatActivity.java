// Stand-in for AndroidX AppCompat (androidx.appcompat:appcompat), an Android archive.
package androidx.appcompat.app;

import android.app.Activity;

/** The app's activities use only what android.app.Activity already offers. */
public class AppCompatActivity extends Activity {
}

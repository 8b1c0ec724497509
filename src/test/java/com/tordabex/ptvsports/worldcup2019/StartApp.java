/*
 * Resolves the launcher activity and builds it with the launch intent. Each activity it builds is
 * waited on and replaced by whatever activity it starts, until one starts nothing. The final decor
 * view is walked for visible texts and drawn into a bitmap under native graphics.
 */
package com.tordabex.ptvsports.worldcup2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the manifest's launcher activity as Android does, with
 * the data file named by firebase.database, and follows each activity that one starts until the
 * app settles. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; a manifest with no launcher activity makes it throw
        // IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        // Makes the intent explicit, so the loop can load the activity class by its name.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = null;
        while (intent != null) {
            System.out.println("Starting " + intent.getComponent().getClassName());
            // Each activity is built from the intent that started it, so extras passed along the
            // chain reach the next screen.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Activity current = activity;
            // peek leaves the intent queued for the get below; once idleUntil returns, get yields
            // the intent or null, and null ends the loop on this activity.
            TestSupport.idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Showing " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Sized to the decor view as laid out by setup; NATIVE mode makes draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Non-empty text wins; otherwise a content description is printed, which is how images
        // show up in the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  image: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

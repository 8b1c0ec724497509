package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;

/**
 * Click listener for EXIT
 * This class is responsible for dismissing the dialog
 * and then it closes the activity
 *
 * Here is the task performed in this class
 * 1. Dismiss the dialog
 * 2. Finish the activity
 */

public class ExitAppClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final Dialog dialog;

    public ExitAppClickListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Finishing is tied to the dismiss: with a null dialog or an activity already finishing,
        // the click does nothing.
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
            activity.finish();
        }
    }
}

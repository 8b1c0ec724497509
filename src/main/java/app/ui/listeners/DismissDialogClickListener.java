package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;

/**
 * Click listener for Dismiss Button
 * This class is responsible for dismissing the dialog
 *
 * Here is the task performed in this class
 * 1. Dismiss the dialog
 */

public class DismissDialogClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final Dialog dialog;

    public DismissDialogClickListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With a null dialog or a finishing activity the click leaves everything as it is.
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}

package app.ui.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;

/**
 * Click listener for OpenApp
 * This class is responsible for dismissing the dialog and
 * then showing the thank you dialog of HomeActivity
 *
 * Here is the task performed in this class
 * *  1. Dismiss the dialog
 * *  2. Called showThankYouDialog from HomeActivity
 */

public class OpenAppClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final Dialog dialog;
    public final Context context;

    public OpenAppClickListener(HomeActivity activity, Dialog dialog, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The thank-you dialog follows only a successful dismiss, so with a null dialog or a
        // finishing activity the click does nothing.
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
            HomeActivity.showThankYouDialog(activity, context);
        }
    }
}

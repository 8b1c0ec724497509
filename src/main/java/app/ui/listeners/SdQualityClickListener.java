package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.tordabex.ptvsports.worldcup2019.activities.EventsActivity;

/**
 * Click listener for sd quality view (when sd button clicked)
 * This class is responsible for setting the streaming quality as "SD"
 *
 * Here is the task performed in this class
 * 1. Dismiss the streaming quality dialog
 * 2. Set isHdQuality to false
 * 3. Call showInterstitialAd method
 */

public class SdQualityClickListener implements View.OnClickListener {
    public final EventsActivity activity;
    public final Dialog dialog;

    public SdQualityClickListener(EventsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing is skipped on a null dialog or finishing activity, but SD is still set and
        // the ad step still runs.
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
        activity.isHdQuality = false;
        activity.showInterstitialAd();
    }
}

package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.tordabex.ptvsports.worldcup2019.R;
import com.tordabex.ptvsports.worldcup2019.activities.EventsActivity;
import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;

/**
 * Click listener for list view (when event item clicked)
 * This class is responsible for item click event task
 *
 * Here is the task performed in this class
 * 1. Count the click
 * 2. Take the filtered events as the event list
 * 3. Show the streaming quality dialog if the event offers it
 * 4. Otherwise call showInterstitialAd method
 *
 * You must notice that this class is implementing OnItemClickListener
 */

public class EventsItemClickListener implements AdapterView.OnItemClickListener {
    public final EventsActivity activity;

    public EventsItemClickListener(EventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index,
                            long id) {

        HomeActivity.clickCount++;
        activity.currentEventIndex = index;
        // Reset to SD on every click, so HD applies only after the HD button in the dialog is
        // pressed.
        activity.isHdQuality = false;
        // allEvents becomes the same list object as filteredEvents; the index must be valid in it.
        activity.allEvents = activity.filteredEvents;
        // Sponsor entries and events without a quality choice go straight to the ad step; others
        // ask for HD or SD first, and either button then continues to the ad step.
        if (!(activity.allEvents.get(activity.currentEventIndex).getIsSponsorAd()) && activity.allEvents.get(activity.currentEventIndex).getIsQualityAvailable()) {
            Dialog dialog = new Dialog(activity.context, R.style.MyDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.select_quailty_dialog);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            Button hdButton = dialog.findViewById(R.id.btn_hd);
            Button sdButton = dialog.findViewById(R.id.btn_sd);
            hdButton.setOnClickListener(new HdQualityClickListener(activity, dialog));
            sdButton.setOnClickListener(new SdQualityClickListener(activity, dialog));
            // On a finishing activity the dialog is not shown and the click has no further effect.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } else {
            activity.showInterstitialAd();
        }
    }
}

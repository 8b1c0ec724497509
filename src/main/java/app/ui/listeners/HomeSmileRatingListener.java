/*
 * Keeps a HomeActivity and a Context, both fixed at construction, for a listener that receives
 * selections from a SmileRating widget.
 */
package app.ui.listeners;

import android.content.Context;

import com.hsalf.smilerating.SmileRating;
import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;

public class HomeSmileRatingListener implements SmileRating.OnRatingSelectedListener {
    public final HomeActivity activity;
    public final Context context;

    public HomeSmileRatingListener(HomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}

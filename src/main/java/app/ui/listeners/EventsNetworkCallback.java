package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.tordabex.ptvsports.worldcup2019.R;
import com.tordabex.ptvsports.worldcup2019.activities.EventsActivity;

import app.callbacks.ResultCallback;

import common.util.AdsPreferences;

/**
 * Callback for the result of fetching data from server on EventsActivity
 *
 * Here is the task performed in this class
 * 1. Remove line breaks (\\n,\r) from the returned address and store it
 * 2. Setting the returned error message, if data fetching failed
 */

public class EventsNetworkCallback implements ResultCallback {
    public final EventsActivity activity;

    public EventsNetworkCallback(EventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, boolean isError) {
        // On the failure path result holds the message to display, not data.
        if (!isError) {
            activity.listLayout.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
            // A null or empty result leaves the stored address unchanged.
            if (result != null && !result.isEmpty()) {
                // For example "ab\r\ncd" is stored as "abcd".
                result = result.replace("\n", "").replace("\r", "");
                AdsPreferences.editor.putString("address", result);
                AdsPreferences.editor.commit();
            }

        } else {
            activity.findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.retry).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
            activity.findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.notification_text)).setText(result);
        }
    }
}

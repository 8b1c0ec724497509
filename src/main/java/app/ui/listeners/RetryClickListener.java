package app.ui.listeners;

import android.view.View;

import com.tordabex.ptvsports.worldcup2019.R;
import com.tordabex.ptvsports.worldcup2019.activities.VideoPlayerActivity;

/**
 * Click listener for Retry Button (When retry button clicked)
 * This class is responsible for retrying playing video
 *
 * Here is the task performed in this class
 * 1. Restart the video playing task
 */

public class RetryClickListener implements View.OnClickListener{
    public final VideoPlayerActivity activity;

    public RetryClickListener(VideoPlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The retry button is hidden first; a new attempt then starts through
        // checkConnectionAndPlay.
        activity.findViewById(R.id.retry).setVisibility(View.GONE);
        VideoPlayerActivity.checkConnectionAndPlay(activity);
    }
}

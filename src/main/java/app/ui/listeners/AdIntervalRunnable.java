package app.ui.listeners;

import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;
import com.tordabex.ptvsports.worldcup2019.activities.VideoPlayerActivity;
import com.tordabex.ptvsports.worldcup2019.model.AdmobAds;
import com.tordabex.ptvsports.worldcup2019.model.FacebookAds;

import common.util.AdsPreferences;

/**
 * Runnable class for showing ads in interval
 * This class is responsible for showing ads after a stored amount of
 * minutes while playing a streaming
 *
 * Here is the task performed in this class
 * 1. Wait for the ads interval
 * 2. Show an interstitial Ad (Admob, Facebook or StartApp) if the player is active
 */

public class AdIntervalRunnable implements Runnable {
    public final VideoPlayerActivity activity;

    public AdIntervalRunnable(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * This loop runs until its thread is interrupted and each cycle sleeps, so it has to run on
     * its own background thread.
     */
    @Override
    public void run() {
        while (true) {
            // Interrupting the thread ends the loop; any other exception is ignored and the loop
            // goes on.
            try {
                // The interval is read again each cycle, in minutes with a default of 3: 3 * 60000
                // = 180000 ms. Values above 35791 overflow the int product.
                Thread.sleep(AdsPreferences.prefs.getInt("admobIntervalTime", 3) * 60000);
                // The ad work is posted to the handler so that it does not run on this sleeping
                // thread.
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing happens while the player is not resumed or intervals are off,
                        // and the count then stays unchanged.
                        if (activity.isResumed && AdsPreferences.prefs.getBoolean("isAdsInterval", false)) {
                            HomeActivity.clickCount++;
                            //Odd counts prefer Admob, even counts prefer Facebook
                            if (HomeActivity.clickCount % 2 == 1) {
                                // Entry 9 of each ad list decides showing here, and there is no
                                // AdsPreferences check as in the click listeners.
                                if (activity.interstitialAd != null && activity.interstitialAd.isLoaded() &&
                                        AdsPreferences.getAdmobAds(activity.context).get(9).getIsAdShow()) {
                                    activity.showInterstitialAd();
                                } else {
                                    if (activity.facebookInterstitialAd != null && activity.facebookInterstitialAd.isAdLoaded() &&
                                            AdsPreferences.getFacebookAds(activity.context).get(9).getIsAdShow()) {
                                        if (activity.facebookInterstitialAd != null && activity.facebookInterstitialAd.isAdLoaded()) {
                                            try {
                                                activity.facebookInterstitialAd.show();
                                            } catch (Throwable e) {}
                                        }
                                    } else {
                                        activity.showStartAppAd();
                                    }
                                }
                            }

                            if (HomeActivity.clickCount % 2 == 0) {
                                if (activity.facebookInterstitialAd != null && activity.facebookInterstitialAd.isAdLoaded() &&
                                        AdsPreferences.getFacebookAds(activity.context).get(9).getIsAdShow()) {
                                    if (activity.facebookInterstitialAd != null && activity.facebookInterstitialAd.isAdLoaded()) {
                                        try {
                                            activity.facebookInterstitialAd.show();
                                        } catch (Throwable e) {}
                                    }
                                } else {
                                    if (activity.interstitialAd != null && activity.interstitialAd.isLoaded() &&
                                            AdsPreferences.getAdmobAds(activity.context).get(9).getIsAdShow()) {
                                        activity.showInterstitialAd();
                                    } else {
                                        activity.showStartAppAd();
                                    }
                                }
                            }
                        }
                    }
                });
            } catch (InterruptedException e) {
                return;
            } catch (Exception ignored) {
            }
        }
    }
}

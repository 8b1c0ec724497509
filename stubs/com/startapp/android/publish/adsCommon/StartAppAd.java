// Stand-in for the StartApp SDK. This network never fills here: the ad never becomes ready and
// showAd does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode adMode) {
    }

    public boolean isReady() {
        return false;
    }

    public boolean isNetworkAvailable() {
        // No ad is ever fetched, so the SDK never sees a network.
        return false;
    }

    public void showAd(AdDisplayListener listener) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}

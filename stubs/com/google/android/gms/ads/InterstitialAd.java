// Stand-in for Google Mobile Ads (AdMob). This network never fills here: the interstitial never
// becomes loaded and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        // Nothing is ever reported, so the listener is not kept.
    }

    /**
     * No ad unit ID is needed here, whereas AdMob's loadAd throws IllegalStateException when it is
     * unset.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

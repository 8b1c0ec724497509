// Stand-in for Facebook Audience Network. This network never fills here: the interstitial never
// becomes loaded and show does nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    /**
     * Placement ID is ignored.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        // Nothing is ever reported, so the listener is not kept.
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}

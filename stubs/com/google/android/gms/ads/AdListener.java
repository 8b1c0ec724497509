// Stand-in for Google Mobile Ads (AdMob). This network never fills here.
package com.google.android.gms.ads;

/**
 * Only the failure and close callbacks exist here, while AdMob's listener also has onAdLoaded and
 * onAdOpened.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}

// Stand-in for Google Mobile Ads (AdMob). This network never fills here.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        // Nothing to set up: no ad is ever served.
    }
}

// Stand-in for the StartApp SDK. This network never fills here, so there is nothing to set up.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp,
            boolean enabled) {
    }
}

// Stand-in for Google Mobile Ads (AdMob). This network never fills here: the banner stays an
// empty view and every load reports a no-fill failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing has to be set first here, unlike AdMob, which throws IllegalStateException if the
     * size or ad unit ID is unset.
     */
    public void loadAd(AdRequest request) {
        // Reported after the call returns; the listener is read then, since callers may set it
        // after loadAd.
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}

// Stand-in for Facebook Audience Network. This network never fills here: the banner stays an
// empty view and every load reports a no-fill error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    /**
     * Placement ID and size are ignored.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Reported after the call returns; the listener is read then, since callers may set it
        // after loadAd.
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }
}

// Stand-in for Facebook Audience Network. This network never fills here, so the only error is
// the no-fill one.
package com.facebook.ads;

public final class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}

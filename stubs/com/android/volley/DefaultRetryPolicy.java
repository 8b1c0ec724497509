// Stand-in for Volley's DefaultRetryPolicy: gives a request its timeout. Requests are tried once
// (the app asks for no retries), so the retry count and backoff are not used.
package com.android.volley;

public class DefaultRetryPolicy {

    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private final int timeoutMs;

    /**
     * Retry count and backoff are ignored, unlike in Volley.
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.timeoutMs = initialTimeoutMs;
    }

    int getCurrentTimeout() {
        return timeoutMs;
    }
}

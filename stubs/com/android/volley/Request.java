// Stand-in for Volley's Request: one HTTP request with its method, URL, timeout and error
// listener; subclasses turn the response body into a result and deliver it.
package com.android.volley;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
    }

    private static final int DEFAULT_TIMEOUT_MS = 2500;

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    /**
     * Volley's default policy allows one retry; this one sets zero, and retries are ignored
     * anyway.
     */
    private DefaultRetryPolicy retryPolicy =
            new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeoutMs() {
        return retryPolicy.getCurrentTimeout();
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy policy) {
        retryPolicy = policy;
        return this;
    }

    protected abstract T parseNetworkResponse(byte[] data);

    protected abstract void deliverResponse(T response);

    void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}

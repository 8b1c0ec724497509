// Stand-in for Volley's Response: holds the listeners that receive a request's result or error
// on the main thread.
package com.android.volley;

public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}

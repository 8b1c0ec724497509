// Stand-in for Volley's VolleyError: the failure of a request, holding its cause.
package com.android.volley;

public class VolleyError extends Exception {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}

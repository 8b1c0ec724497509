// Stand-in for Volley's Network: performs a request and returns the response body, or throws a
// VolleyError holding the cause.
package com.android.volley;

public interface Network {

    /**
     * Returns bytes, not NetworkResponse.
     */
    byte[] performRequest(Request<?> request) throws VolleyError;
}

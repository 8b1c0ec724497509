// Stand-in for Volley's StringRequest: a request whose response body is read as UTF-8 text and
// handed to its listener.
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

public class StringRequest extends Request<String> {

    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected String parseNetworkResponse(byte[] data) {
        // Always UTF-8; Volley takes the charset from the response headers and defaults to
        // ISO-8859-1.
        return new String(data, StandardCharsets.UTF_8);
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}

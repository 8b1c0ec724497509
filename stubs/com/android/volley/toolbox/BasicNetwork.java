// Stand-in for Volley's BasicNetwork: performs requests through an HTTP stack and turns any
// failure into a VolleyError holding the cause.
package com.android.volley.toolbox;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;

public class BasicNetwork implements Network {

    private final HurlStack stack;

    public BasicNetwork(HurlStack stack) {
        this.stack = stack;
    }

    @Override
    public byte[] performRequest(Request<?> request) throws VolleyError {
        try {
            return stack.executeRequest(request);
        } catch (IOException | RuntimeException e) {
            throw new VolleyError(e);
        }
    }
}

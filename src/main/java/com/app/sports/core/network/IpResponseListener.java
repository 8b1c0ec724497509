/*
 * Volley success listener bound to one RequestHelper, which passes the raw response string
 * unchanged to the helper's callback with the error flag false.
 */
package com.app.sports.core.network;

import com.android.volley.Response;

/**
 * Hands the body of the IP check to the helper's callback.
 */
public class IpResponseListener implements Response.Listener<String> {
    public final RequestHelper requestHelper;

    public IpResponseListener(RequestHelper requestHelper) {
        this.requestHelper = requestHelper;
    }

    @Override
    public void onResponse(String response) {
        requestHelper.callback.onResult(response, false);
    }
}

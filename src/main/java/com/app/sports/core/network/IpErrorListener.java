/*
 * Volley error listener bound to one RequestHelper, which routes the failure into the helper's
 * shared callback so that success and failure reach one place.
 */
package com.app.sports.core.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands the message of a failed IP check to the helper's callback, flagged as the failure path.
 */
public class IpErrorListener implements Response.ErrorListener {
    public final RequestHelper requestHelper;

    public IpErrorListener(RequestHelper requestHelper) {
        this.requestHelper = requestHelper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // True marks the failure path, while IpResponseListener passes false to the same callback.
        requestHelper.callback.onResult(error.getMessage(), true);
    }
}

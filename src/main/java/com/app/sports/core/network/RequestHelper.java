/*
 * Shared state for one request, where both IpResponseListener and IpErrorListener read its
 * callback, so one helper ties both outcomes to one receiver.
 */
package com.app.sports.core.network;

import android.content.Context;

import com.android.volley.RequestQueue;

import app.callbacks.ResultCallback;

/**
 * Holds what one request needs: the context for its queue, the queue once made, and the callback
 * that its listeners report to.
 */
public class RequestHelper {
    public Context context;
    /**
     * Starts null because the constructor does not create it.
     */
    public RequestQueue requestQueue;
    public final ResultCallback callback;

    public RequestHelper(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}

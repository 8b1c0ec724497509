// Stand-in for Glide's RequestManager: starts image requests for one context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(context, url);
    }

    /** Cancels the request still loading into the view, if any. */
    public void clear(View view) {
        // Keeps the shown image; Glide's clear empties the view.
        RequestBuilder.PENDING.remove(view);
    }
}

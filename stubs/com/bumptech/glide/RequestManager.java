// Stand-in for Glide's RequestManager: starts image requests for one context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(context, url);
    }
}

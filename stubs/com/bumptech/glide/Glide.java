// Stand-in for Glide's Glide: the entry point that hands out a request manager for a context.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        // New each call, unlike Glide.
        return new RequestManager(context);
    }
}

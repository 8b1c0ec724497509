// Stand-in for Glide's GlideException: the failure of an image load, holding its cause.
package com.bumptech.glide.load.engine;

import androidx.annotation.Nullable;

public class GlideException extends Exception {

    public GlideException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a playback error; getCause() tells what failed.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    /**
     * No type field, unlike ExoPlayer's.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}

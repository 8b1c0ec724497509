// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the media structure; only its Window is created by the app.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {
    }
}

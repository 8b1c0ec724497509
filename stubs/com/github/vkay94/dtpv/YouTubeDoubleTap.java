// Stand-in for YouTubeDoubleTap (com.github.vkay94.dtpv): the seek overlay of a double-tap player
// view; it keeps its player and seek step and draws nothing.
package com.github.vkay94.dtpv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubeDoubleTap extends FrameLayout {

    private DoubleTapPlayerView player;
    private int forwardRewindIncrementMs;

    public YouTubeDoubleTap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeDoubleTap setPlayer(DoubleTapPlayerView player) {
        this.player = player;
        return this;
    }

    /**
     * Stored but unused; the library's overlay seeks by this step on each tap.
     */
    public YouTubeDoubleTap setForwardRewindIncrementMs(int incrementMs) {
        forwardRewindIncrementMs = incrementMs;
        return this;
    }
}

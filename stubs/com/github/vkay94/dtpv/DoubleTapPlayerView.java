// Stand-in for DoubleTapPlayerView (com.github.vkay94.dtpv): a player view that keeps its
// double-tap settings; taps are not handled.
package com.github.vkay94.dtpv;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;

public class DoubleTapPlayerView extends PlayerView {

    private boolean doubleTapActive;
    private long doubleTapDelay;
    private YouTubeDoubleTap doubleTapListener;

    public DoubleTapPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleTapPlayerView activateDoubleTap(boolean active) {
        doubleTapActive = active;
        return this;
    }

    /**
     * Kept but never read; no tap is timed, unlike in the library.
     */
    public DoubleTapPlayerView setDoubleTapDelay(long delayMs) {
        doubleTapDelay = delayMs;
        return this;
    }

    public DoubleTapPlayerView setDoubleTapListener(YouTubeDoubleTap listener) {
        doubleTapListener = listener;
        return this;
    }
}

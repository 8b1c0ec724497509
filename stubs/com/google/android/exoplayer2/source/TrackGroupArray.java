// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the track groups of a renderer (always empty here).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    public final int length;

    public TrackGroupArray() {
        length = 0;
    }
}

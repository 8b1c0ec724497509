// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the media structure, passed to the app's player listener.
package com.google.android.exoplayer2;

public abstract class Timeline {
}

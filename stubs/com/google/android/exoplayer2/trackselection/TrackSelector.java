// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the base of track selectors, passed to the player factory.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}

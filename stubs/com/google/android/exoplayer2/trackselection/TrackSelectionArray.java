// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the selections of all renderers.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}

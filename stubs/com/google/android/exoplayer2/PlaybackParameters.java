// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): playback speed settings (none are used here).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}

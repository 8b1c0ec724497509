// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the player interface and its listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Declares no methods, unlike ExoPlayer's Player; the calls the app makes exist only on
 * SimpleExoPlayer.
 */
public interface Player {

    interface EventListener {

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }
    }
}

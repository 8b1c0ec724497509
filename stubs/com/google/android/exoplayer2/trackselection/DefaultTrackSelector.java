// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the default track selector.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector extends MappingTrackSelector {

    /**
     * Factory ignored; nothing selected.
     */
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}

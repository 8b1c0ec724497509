// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a selector that maps tracks to renderers.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector extends TrackSelector {

    // Nothing is decoded here, so no tracks are ever mapped.
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return null;
    }

    public abstract static class MappedTrackInfo {

        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;

        public abstract int getRendererCount();

        public abstract TrackGroupArray getTrackGroups(int rendererIndex);

        public abstract int getTypeSupport(int trackType);
    }
}

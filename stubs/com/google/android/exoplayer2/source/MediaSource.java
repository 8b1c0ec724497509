// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a piece of media to play.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    // Not in the library: the address the stand-in player opens.
    Uri getUri();
}

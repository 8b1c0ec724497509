// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a source of media bytes, made by a factory.
package com.google.android.exoplayer2.upstream;

/**
 * Has no open, read or close in this stub, and its Factory has no createDataSource, unlike
 * ExoPlayer's.
 */
public interface DataSource {

    interface Factory {
    }
}

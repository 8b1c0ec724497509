// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): estimates the network bandwidth.
package com.google.android.exoplayer2.upstream;

/**
 * Declares no methods in this stub, unlike ExoPlayer's BandwidthMeter, which reports a bitrate
 * estimate.
 */
public interface BandwidthMeter {
}

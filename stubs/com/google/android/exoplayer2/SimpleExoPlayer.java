// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): a player that decodes nothing.
// prepare() reports buffering, opens the media address on a background thread and reads its first
// bytes, then reports ready or an error. Listeners are called on the main thread, never after release.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {

    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    // Counts prepare() calls; the result of an older one is dropped.
    private int preparation;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * No listener is told, unlike in ExoPlayer, which reports the change through
     * onPlayerStateChanged.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Only stores the target; ExoPlayer also seeks and reports onPositionDiscontinuity and
     * onSeekProcessed, which are never called here.
     */
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /**
     * Stays at the last seek, unlike ExoPlayer, whose position advances as media plays.
     */
    public long getCurrentPosition() {
        return positionMs;
    }

    /**
     * Throws for every index, as there are no renderers; ExoPlayer returns the track type of the
     * renderer at that index.
     */
    public int getRendererType(int index) {
        throw new IndexOutOfBoundsException("This stand-in has no renderers: " + index);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        final int current = ++preparation;
        final Uri uri = mediaSource.getUri();
        notifyListeners(current, listener -> listener.onPlayerStateChanged(playWhenReady, STATE_BUFFERING));
        Thread loader = new Thread(() -> {
            HttpDataSource.HttpDataSourceException failure = null;
            try {
                readFirstBytes(uri);
            } catch (HttpDataSource.HttpDataSourceException e) {
                failure = e;
            } catch (IOException e) {
                failure = new HttpDataSource.HttpDataSourceException("Unable to open " + uri, e);
            }
            if (failure == null) {
                notifyListeners(current, listener -> listener.onPlayerStateChanged(playWhenReady, STATE_READY));
            } else {
                ExoPlaybackException error = new ExoPlaybackException(failure);
                notifyListeners(current, listener -> listener.onPlayerError(error));
            }
        }, "ExoPlayer stand-in loader");
        loader.setDaemon(true);
        loader.start();
    }

    public void release() {
        released = true;
        listeners.clear();
    }

    private void notifyListeners(int forPreparation, ListenerCall call) {
        mainHandler.post(() -> {
            for (Player.EventListener listener : new ArrayList<>(listeners)) {
                if (released || forPreparation != preparation) {
                    return;
                }
                call.on(listener);
            }
        });
    }

    private static void readFirstBytes(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        byte[] buffer = new byte[1024];
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                int responseCode = connection.getResponseCode();
                if (responseCode >= 400) {
                    throw new HttpDataSource.InvalidResponseCodeException(responseCode);
                }
                try (InputStream in = connection.getInputStream()) {
                    in.read(buffer);
                }
            } finally {
                connection.disconnect();
            }
        } else if ("file".equalsIgnoreCase(scheme)) {
            try (InputStream in = new FileInputStream(uri.getPath())) {
                in.read(buffer);
            }
        } else {
            throw new IOException("Unsupported scheme: " + scheme);
        }
    }

    private interface ListenerCall {
        void on(Player.EventListener listener);
    }
}

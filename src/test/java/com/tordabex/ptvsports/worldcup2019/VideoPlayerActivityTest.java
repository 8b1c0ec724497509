/*
 * Drives VideoPlayerActivity against a local HTTP server, so the tests control every answer the
 * player receives. The handler counts requests, records the last path, and waits for a permit from
 * gate before answering with the current status and four zero bytes. A test can drain the gate to
 * hold the player in buffering, change status to force errors, or switch connectivity. setUp
 * resets static state and reads preferences before each activity start. tearDown releases the
 * gate, so that no handler is still waiting when the server stops.
 */
package com.tordabex.ptvsports.worldcup2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.sun.net.httpserver.HttpServer;
import com.tordabex.ptvsports.worldcup2019.activities.VideoPlayerActivity;

import common.util.AdsPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private HttpServer server;
    /** Each answer takes a permit, so a test can hold the stream in buffering. */
    private final Semaphore gate = new Semaphore(1000);
    /**
     * Read on every request, so a test can switch from failing to succeeding between retries.
     */
    private final AtomicInteger status = new AtomicInteger(200);
    /**
     * Counts every request, retries included, which is how the retry test sees the player trying
     * again.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Only the most recent request path is kept.
     */
    private final AtomicReference<String> path = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.initPreferences();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            path.set(exchange.getRequestURI().getPath());
            try {
                // The return value is ignored: with no permit the handler waits up to ten seconds
                // and then answers anyway, so a drained gate delays the answer but never blocks it
                // for good.
                gate.tryAcquire(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // The declared length of 4 matches the four bytes written next; a mismatch would make
            // the exchange fail.
            exchange.sendResponseHeaders(status.get(), 4);
            exchange.getResponseBody().write(new byte[4]);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Hands out permits so any handler still waiting answers at once; stop(0) then closes
        // without waiting for exchanges to finish.
        gate.release(1000);
        server.stop(0);
    }

    private ActivityController<VideoPlayerActivity> start(String file) {
        // The player reads its address from the "urlStreaming" extra; setup() takes the activity
        // through create, start and resume.
        Intent intent = new Intent().putExtra("urlStreaming", TestSupport.url(server, file));
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    @Test
    public void playsTheStreamShowingProgressWhileBuffering() throws Exception {
        // With no permits, the first request stays unanswered for up to ten seconds, so the
        // progress bar can be checked while the player buffers.
        gate.drainPermits();
        VideoPlayerActivity activity = start("/live.m3u8").get();
        TestSupport.idle();
        // The test expects a ".m3u8" path to give an HLS source, and the ".mp4" path in the next
        // test to give a progressive one.
        assertTrue(VideoPlayerActivity.mediaSource instanceof HlsMediaSource);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // One permit lets a single answer through, after which the player should stop buffering.
        gate.release();
        TestSupport.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("/live.m3u8", path.get());

        // Calling this again on a playing activity is expected to show the progress bar again
        // while it reloads.
        VideoPlayerActivity.checkConnectionAndPlay(activity);
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void httpErrorsRetryWhileOnlineAndOfflineShowsRetry() throws Exception {
        // Every answer is 404, so at least three requests means the player kept retrying while the
        // device was online.
        status.set(404);
        VideoPlayerActivity activity = start("/clip.mp4").get();
        assertTrue(VideoPlayerActivity.mediaSource instanceof ProgressiveMediaSource);
        TestSupport.idleUntil(() -> requests.get() >= 3);
        assertTrue(requests.get() >= 3);

        // Going offline while errors continue is expected to replace the player with the retry
        // view and its message.
        TestSupport.setOnline(false);
        View retry = activity.findViewById(R.id.retry);
        TestSupport.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(activity.getString(R.string.please_check_connection_retry),
                ((TextView) activity.findViewById(R.id.notification_text)).getText().toString());
        assertEquals(View.GONE, activity.playerView.getVisibility());

        // The status goes back to 200 before reconnecting, so the requests that follow the retry
        // click succeed.
        status.set(200);
        TestSupport.setOnline(true);
        retry.performClick();
        // The retry click must hide the error views and show the player at once, before any looper
        // work runs.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_internet_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        TestSupport.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void closingThePlayerEndsTheAdIntervalThread() throws Exception {
        // Builds a JSON array of ten entries, each {"isAdShow":false}; with isAdsInterval set, the
        // activity is expected to start intervalThread.
        String ads = "[" + String.join(",", Collections.nCopies(10, "{\"isAdShow\":false}")) + "]";
        AdsPreferences.editor.putString("admobAdsList", ads).putString("facebookAdsList", ads)
                .putBoolean("isAdsInterval", true).commit();
        ActivityController<VideoPlayerActivity> controller = start("/clip.mp4");
        Thread interval = controller.get().intervalThread;
        assertTrue(interval.isAlive());
        controller.pause().stop().destroy();
        // join waits at most five seconds, so a thread that never stops fails the test instead of
        // hanging it.
        interval.join(5000);
        assertFalse(interval.isAlive());
    }

    @Test
    public void landscapeMovesThePlayerToFullScreenAndPortraitBack() {
        ActivityController<VideoPlayerActivity> controller = start("/clip.mp4");
        VideoPlayerActivity activity = controller.get();
        // A copy of the current configuration, changed only in orientation, so nothing else
        // differs when it is delivered.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        assertTrue(activity.fullscreenDialog.isShowing());
        // In landscape the player view must hang under the dialog's window, so its root view is
        // the dialog's decor view.
        assertSame(activity.fullscreenDialog.getWindow().getDecorView(), activity.playerView.getRootView());
        assertEquals(View.GONE, activity.bannerLayout.getVisibility());

        // A fresh copy, so the configuration object already delivered is left unchanged.
        config = new Configuration(config);
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        assertFalse(activity.fullscreenDialog.isShowing());
        // Portrait must put the player back as a direct child of R.id.root.
        assertSame(activity.findViewById(R.id.root), activity.playerView.getParent());
        assertEquals(View.VISIBLE, activity.bannerLayout.getVisibility());
    }
}

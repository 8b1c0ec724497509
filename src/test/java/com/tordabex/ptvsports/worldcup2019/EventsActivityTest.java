/*
 * Robolectric tests of EventsActivity for the cricket-world-cup events under the first cricket
 * sub-category of the sample data. build() saves the app details under K1 and K2, then passes the
 * category JSON and a chosen first key in the intent, and start() runs the full setup and waits.
 * tap() and play() click a row, optionally press a quality button in the dialog, and read the next
 * started activity. The tests cover quality choice, finishing without input, stored list versions,
 * the IP check against local HTTP servers, the signed token, search, sponsor rows, failed link
 * extraction, listener replacement on retry, and offline and error handling.
 */
package com.tordabex.ptvsports.worldcup2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.tordabex.ptvsports.worldcup2019.activities.EventsActivity;
import com.tordabex.ptvsports.worldcup2019.activities.VideoPlayerActivity;
import com.tordabex.ptvsports.worldcup2019.model.AppDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.KeyEncoder;
import common.util.AdsPreferences;

@RunWith(RobolectricTestRunner.class)
public class EventsActivityTest {
    /**
     * The details are saved under these two keys, so passing another first key makes them
     * unreadable.
     */
    private static final String K1 = "sample-key-one", K2 = "sample-key-two";
    /**
     * The base of every expected stream link.
     */
    private static final String LIVE = "https://streams.example.com/live/";
    private JsonObject data, category;
    private JsonArray events;
    private AppDetails details;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.initPreferences();
        data = TestSupport.sample();
        // category and events are live parts of data, so edits to them reach the next build().
        category = data.getAsJsonObject("subCategories").getAsJsonArray("cricket").get(0).getAsJsonObject();
        events = data.getAsJsonObject("events").getAsJsonArray("cricket-world-cup");
        details = new Gson().fromJson(data.get("appDetails"), AppDetails.class);
    }

    /**
     * The details are saved before the activity is built, so a test must edit details before this
     * call.
     */
    private ActivityController<EventsActivity> build(String key1) throws Exception {
        TestSupport.useDatabase(data);
        AdsPreferences.saveAppDetails(RuntimeEnvironment.getApplication(), details, K1, K2);
        Intent intent = new Intent().putExtra("categoryObject", category.toString())
                .putExtra("authKey1", key1).putExtra("authKey2", K2);
        return Robolectric.buildActivity(EventsActivity.class, intent);
    }

    private EventsActivity start(String key1) throws Exception {
        EventsActivity activity = build(key1).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static int rows(EventsActivity activity) {
        return activity.eventListView.getAdapter().getCount();
    }

    private static String text(EventsActivity activity) {
        return ((TextView) activity.findViewById(R.id.notification_text)).getText().toString();
    }

    /** Taps a row, presses the quality button if given, and returns the activity started. */
    private static Intent tap(EventsActivity activity, int row, int button) {
        // With a null view and an id of 0, only the position reaches the item click handler.
        activity.eventListView.performItemClick(null, row, 0);
        // A button of 0 means no quality dialog is expected.
        if (button != 0) {
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
        }
        TestSupport.idle();
        // Null when the tap started nothing, as with a failed extraction.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String play(EventsActivity activity, int row, int button) {
        Intent next = tap(activity, row, button);
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // Playable links arrive in the urlStreaming extra.
        return next.getStringExtra("urlStreaming");
    }

    @Test
    public void tapAsksHdOrSdAndPlaysThatLink() throws Exception {
        EventsActivity activity = start(K1);
        assertEquals(4, rows(activity));
        // Row 0 offers both qualities, and each button gives its own stream path.
        assertEquals(LIVE + "final-hd/index.m3u8", play(activity, 0, R.id.btn_hd));
        assertEquals(LIVE + "final-sd/index.m3u8", play(activity, 0, R.id.btn_sd));
    }

    @Test
    public void finishesWithoutTheCategoryOrTheStoredDetails() throws Exception {
        // Without an intent there is no category, and with other-key the saved details cannot be
        // read, so both finish while K1 stays open.
        assertTrue(Robolectric.buildActivity(EventsActivity.class).setup().get().isFinishing());
        assertTrue(start("other-key").isFinishing());
        assertFalse(start(K1).isFinishing());
    }

    @Test
    public void keepsTheStoredListUntilTheVersionRises() throws Exception {
        // isDatabaseSave on the category turns on the stored copy and its version, kept under the
        // events key.
        category.addProperty("isDatabaseSave", true);
        assertEquals(4, rows(start(K1)));
        assertEquals(1.0f, AdsPreferences.getDbVersion("cricket-world-cup"), 0f);

        // Same version: the stored copy is shown, not the changed database.
        events.get(0).getAsJsonObject().addProperty("isItemShow", false);
        assertEquals(4, rows(start(K1)));

        // Raising databaseVersion to 2 makes the next start read the database, where event 0 is
        // hidden, leaving 3 rows and storing the new version.
        category.addProperty("databaseVersion", 2.0);
        assertEquals(3, rows(start(K1)));
        assertEquals(2.0f, AdsPreferences.getDbVersion("cricket-world-cup"), 0f);
    }

    @Test
    public void ipCheckStoresTheAddressAndShowsErrorsWithRetry() throws Exception {
        HttpServer bad = TestSupport.serve(500, new byte[0]);
        HttpServer good = TestSupport.serve(200, "127.0.\r\n0.1\n".getBytes(StandardCharsets.UTF_8));
        try {
            // These setters change the details object that build() saves, so they take effect on
            // start.
            details.setIsIpAddressApiCall(true);
            details.setCheckIpAddressApiUrl(TestSupport.url(bad, "/ip"));
            EventsActivity activity = start(K1);
            View retry = activity.findViewById(R.id.retry);
            // The IP call completes asynchronously, so the test waits for Retry, after which the
            // message should name status 500 and no address should be stored.
            TestSupport.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
            assertTrue(text(activity), text(activity).contains("500"));
            assertFalse(AdsPreferences.prefs.contains("address"));

            // Pointing ipCheckUrl at the good server lets Retry repeat the check, store the
            // address and show the list.
            activity.ipCheckUrl = TestSupport.url(good, "/ip");
            retry.performClick();
            TestSupport.idleUntil(() -> AdsPreferences.prefs.contains("address"));
            assertEquals("127.0.0.1", AdsPreferences.prefs.getString("address", null));
            assertEquals(View.VISIBLE, activity.listLayout.getVisibility());
        } finally {
            bad.stop(0);
            good.stop(0);
        }
    }

    @Test
    public void tokenLinkIsSignedWithTheAddressAndKeys() throws Exception {
        // Turning on quality for row 1 lets the HD button pick the semi-hd stream.
        events.get(1).getAsJsonObject().addProperty("isQualityAvailable", true);
        EventsActivity activity = start(K1);
        // The address is stored after start but before the tap, so signing reads it at tap time.
        AdsPreferences.editor.putString("address", "127.0.0.1").commit();
        // The link is expected to be issued 300 seconds before now.
        long issuedNow = System.currentTimeMillis() / 1000 - 300;
        String link = play(activity, 1, R.id.btn_hd);

        Matcher m = Pattern.compile(Pattern.quote(LIVE + "semi-hd/index.m3u8")
                + "\\?token=([0-9a-f]{40})-([A-Z0-9]{16})-(\\d+)-(\\d+)").matcher(link);
        assertTrue(link, m.matches());
        long issuedAt = Long.parseLong(m.group(4));
        // The expiry is the issue time plus 10800 seconds, so an issue time of 1000 gives 11800.
        assertEquals(issuedAt + 10800, Long.parseLong(m.group(3)));
        // Five seconds of slack covers the time between issuedNow and the tap.
        assertTrue(Math.abs(issuedAt - issuedNow) <= 5);
        // The hash input is the stream name, the address, the issue time, the expiry, both encoded
        // keys and the 16-character part, in that order.
        String input = "semi-hd127.0.0.1" + issuedAt + m.group(3) + KeyEncoder.encode(K1) + KeyEncoder.encode(K2) + m.group(2);
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(input.getBytes(StandardCharsets.ISO_8859_1));
        // %040x pads to 40 digits because the BigInteger drops leading zero bytes.
        assertEquals(String.format("%040x", new BigInteger(1, hash)), m.group(1));
    }

    @Test
    public void searchFiltersByNameAndTapsFollowTheFilteredRows() throws Exception {
        EventsActivity activity = start(K1);
        // The upper-case FINAL matches two rows, so search ignores case.
        activity.searchEditText.setText("FINAL");
        assertEquals(2, rows(activity));
        activity.searchEditText.setText("semi");
        assertEquals(1, rows(activity));
        // The semi row has no quality choice, so a tap plays SD directly, and the link still
        // carries a token.
        assertTrue(play(activity, 0, 0).startsWith(LIVE + "semi-sd/index.m3u8?token="));
        activity.searchEditText.setText("");
        assertEquals(4, rows(activity));
    }

    @Test
    public void sponsorOpensItsLinkAndFailedExtractionsSaySo() throws Exception {
        // A copy of event 2 with a page-video HD link and quality turned on is added as row 4.
        JsonObject facebook = events.get(2).getAsJsonObject().deepCopy();
        facebook.addProperty("hdVideoUrl", "https://www.facebook.com/page/videos/1");
        facebook.addProperty("isQualityAvailable", true);
        events.add(facebook);
        EventsActivity activity = start(K1);

        // Row 3 is a sponsor entry that opens its store link through a view intent.
        Intent sponsor = tap(activity, 3, 0);
        assertEquals(Intent.ACTION_VIEW, sponsor.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sponsor", sponsor.getDataString());

        // Row 2 starts nothing, because its SD extraction fails with a toast and the progress
        // dialog is closed.
        assertNull(tap(activity, 2, 0));
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("SD Quality Link not available at the moment.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());

        // The added row fails the same way for HD.
        assertNull(tap(activity, 4, R.id.btn_hd));
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("HD Quality Link not available at the moment.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void aRetryReplacesTheListenerSoNoneFiresAfterClose() throws Exception {
        // Only created, so the first listener's answer is still on its way when Retry adds another.
        ActivityController<EventsActivity> controller = build(K1).create();
        controller.get().findViewById(R.id.retry).performClick();
        controller.pause().stop().destroy();
        TestSupport.idle();
        // A null adapter shows that no listener's answer reached the destroyed activity.
        assertNull(controller.get().eventListView.getAdapter());
    }

    @Test
    public void offlineAndDatabaseErrorsShowTheMessageWithRetry() throws Exception {
        TestSupport.setOnline(false);
        EventsActivity activity = start(K1);
        assertEquals(activity.getString(R.string.please_check_connection_retry), text(activity));
        View retry = activity.findViewById(R.id.retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        TestSupport.setOnline(true);
        // A missing file behind the firebase.database property makes the next read fail with a
        // message that names the path.
        System.setProperty("firebase.database", "/nonexistent/events.json");
        retry.performClick();
        TestSupport.idle();
        assertTrue(text(activity), text(activity).contains("/nonexistent/events.json"));
        assertEquals(View.VISIBLE, retry.getVisibility());

        // With the data restored, Retry loads all 4 rows.
        TestSupport.useDatabase(data);
        retry.performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.listLayout.getVisibility());
        assertEquals(4, rows(activity));
    }
}

/*
 * Runs SplashActivity against the sample data, edited per test and handed over by
 * TestSupport.useDatabase before each start. It checks what the splash step stores in
 * AdsPreferences before it opens HomeActivity. Calling start() twice in one test builds a fresh
 * activity over the same stored preferences, which is how the version and id rules are exercised.
 * The last two tests cover the offline and database-error paths, where a message and a retry
 * button replace navigation.
 */
package com.tordabex.ptvsports.worldcup2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;
import com.tordabex.ptvsports.worldcup2019.activities.SplashActivity;
import com.tordabex.ptvsports.worldcup2019.model.AppDetails;
import com.tordabex.ptvsports.worldcup2019.model.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import common.util.AdsPreferences;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * A mutable JSON tree; tests change appSettings or appDetails in it before start() passes it
     * on.
     */
    private JsonObject data;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        data = TestSupport.sample();
    }

    private SplashActivity start() throws Exception {
        TestSupport.useDatabase(data);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles after setup so the asynchronous load has finished, and any next activity has been
        // started, before assertions run.
        TestSupport.idle();
        return activity;
    }

    private static boolean openedHome(SplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // True only if the next started intent targets HomeActivity and the splash is finishing;
        // reading the intent also removes it from the queue.
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName()) && activity.isFinishing();
    }

    private static AppDetails storedDetails(Context context) {
        // Reads with the same pair of keys these tests save with.
        return AdsPreferences.getAppDetails(context, "sample-key-one", "sample-key-two");
    }

    @Test
    public void startStoresTheAppDetailsAndOpensHome() throws Exception {
        SplashActivity activity = start();
        assertTrue(openedHome(activity));
        assertEquals("com.tordabex.ptvsports.worldcup2019", storedDetails(activity).getOurAppPackage());
        // The details version, 1.0, is recorded under AppDetails after the first save.
        assertEquals(1.0f, AdsPreferences.getDbVersion("AppDetails"), 0f);
    }

    @Test
    public void keepsTheStoredDetailsUntilTheVersionRises() throws Exception {
        // Details are stored at version 1.0 and isAppClearSharedPref is turned off, so the stored
        // preferences survive the start; with an equal version the message must stay kept.
        Context context = TestSupport.initPreferences();
        AppDetails kept = new AppDetails();
        kept.setSuspendAppMessage("kept");
        AdsPreferences.saveAppDetails(context, kept, "sample-key-one", "sample-key-two");
        AdsPreferences.putDbVersion("AppDetails", 1.0f);
        data.getAsJsonObject("appSettings").addProperty("isAppClearSharedPref", false);

        assertTrue(openedHome(start()));
        assertEquals("kept", storedDetails(context).getSuspendAppMessage());

        // Raising appDetailsDatabaseVersion to 2.0 makes the splash replace the stored details
        // with the sample's and record 2.0.
        data.getAsJsonObject("appSettings").addProperty("appDetailsDatabaseVersion", 2.0);
        assertTrue(openedHome(start()));
        assertEquals("Our new app has moved.", storedDetails(context).getSuspendAppMessage());
        assertEquals(2.0f, AdsPreferences.getDbVersion("AppDetails"), 0f);
    }

    @Test
    public void clearsCacheAndPreferencesOncePerId() throws Exception {
        Context context = TestSupport.initPreferences();
        // A file in the cache images directory that the first start is expected to delete.
        File cached = new File(new File(context.getCacheDir(), "images"), "a.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        AdsPreferences.editor.putString("stale", "x").commit();

        start();
        assertFalse(cached.exists());
        assertFalse(AdsPreferences.prefs.contains("stale"));
        // appSharedPrefId is now stored as 1, so a later start with the same sample id finds
        // nothing new to clear.
        assertEquals(1, AdsPreferences.prefs.getInt("appSharedPrefId", 0));

        // The same ids again: nothing is cleared.
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        AdsPreferences.editor.putString("stale", "x").commit();
        // Marks the cache id as already seen, alongside the appSharedPrefId of 1 recorded above.
        AdsPreferences.editor.putInt("appCacheId", 1).commit();
        start();
        assertTrue(cached.exists());
        assertTrue(AdsPreferences.prefs.contains("stale"));
    }

    @Test
    public void clearsTheStoredDetailsWhenTheSettingsSaySo() throws Exception {
        Context context = TestSupport.initPreferences();
        // Details are stored at version 5.0, clearing is requested, saving is off and appDetails
        // is removed from the data, so the splash must delete the details rather than keep or
        // overwrite them.
        AdsPreferences.saveAppDetails(context, new AppDetails(), "sample-key-one", "sample-key-two");
        AdsPreferences.putDbVersion("AppDetails", 5.0f);
        JsonObject settings = data.getAsJsonObject("appSettings");
        settings.addProperty("isAppClearSharedPref", false);
        settings.addProperty("isAppDetailsDatabaseClear", true);
        settings.addProperty("isAppDetailsDatabaseSave", false);
        data.remove("appDetails");

        start();
        assertNull(storedDetails(context));
        // The version entry goes too, under the key the putDbVersion and getDbVersion calls in
        // these tests use for AppDetails.
        assertFalse(AdsPreferences.prefs.contains("AppDetailsDbVersion"));
    }

    @Test
    public void offlineShowsTheMessageAndRetryLoadsAgain() throws Exception {
        // Offline before start, so the first load stops at the connection check.
        TestSupport.setOnline(false);
        SplashActivity activity = start();
        TextView message = activity.findViewById(R.id.notification_text);
        assertEquals(activity.getString(R.string.please_check_connection_retry), message.getText().toString());
        View retry = activity.findViewById(R.id.retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        TestSupport.setOnline(true);
        // The same activity retries after going online and must then open home without being
        // rebuilt.
        retry.performClick();
        TestSupport.idle();
        assertTrue(openedHome(activity));
    }

    @Test
    public void databaseErrorsShowTheMessageWithRetry() throws Exception {
        // A data path that does not exist makes the database load fail, and the message view is
        // expected to show that path.
        System.setProperty("firebase.database", "/nonexistent/firebase.json");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idle();
        String message = ((TextView) activity.findViewById(R.id.notification_text)).getText().toString();
        assertTrue(message, message.contains("/nonexistent/firebase.json"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retry).getVisibility());
        // loadSource is static and is read on the class.
        assertEquals(1, SplashActivity.loadSource);

        // The details step fails too: retry resumes at that step.
        activity.appSettings = new Gson().fromJson(data.get("appSettings"), AppSettings.class);
        // appSettings is set by hand because the failed settings load never filled it;
        // fetchAppDetails then runs while the data path still points nowhere.
        activity.fetchAppDetails(activity.appSettings);
        TestSupport.idle();
        assertEquals(3, SplashActivity.loadSource);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retry).getVisibility());
        // Pointing at the real data before the retry lets the resumed details step succeed and
        // open home.
        TestSupport.useDatabase(data);
        activity.findViewById(R.id.retry).performClick();
        TestSupport.idle();
        assertTrue(openedHome(activity));
    }
}

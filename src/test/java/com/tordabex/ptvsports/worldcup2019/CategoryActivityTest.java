/*
 * Robolectric tests that start CategoryActivity against the sample database from TestSupport and
 * check its rows, where each tap leads, what it stores in AdsPreferences, its dialogs, and its
 * offline and error handling. setUp resets shared state, loads fresh sample JSON and initialises
 * preferences. Each test then edits that JSON before start(), which hands it to the database,
 * builds the activity through its full setup and waits for pending work. Because preferences carry
 * over between start() calls within a test, edits made between two starts show which runs read the
 * database and which reuse stored data.
 */
package com.tordabex.ptvsports.worldcup2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tordabex.ptvsports.worldcup2019.activities.CategoryActivity;
import com.tordabex.ptvsports.worldcup2019.activities.EventsActivity;
import com.tordabex.ptvsports.worldcup2019.activities.SubCategoryActivity;
import com.tordabex.ptvsports.worldcup2019.model.CategoryList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import common.util.AdsPreferences;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    /**
     * The package expected in the stored details, the store links and the share text.
     */
    private static final String PKG = "com.tordabex.ptvsports.worldcup2019";
    private JsonObject data;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        data = TestSupport.sample();
        TestSupport.initPreferences();
    }

    /**
     * Each call points the database at the current data and builds a new activity while
     * preferences are kept, which simulates a fresh launch.
     */
    private CategoryActivity start() throws Exception {
        TestSupport.useDatabase(data);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    /**
     * The expected strings begin with 1. for the first row, so the row numbers count from one.
     */
    private static String row(CategoryActivity activity, int position) {
        return TestSupport.row(activity.categoryListView, position);
    }

    /**
     * Returns the Intent the tap started, which shows where that row leads.
     */
    private static Intent tap(CategoryActivity activity, int position) {
        return TestSupport.tap(activity, activity.categoryListView, position);
    }

    /**
     * Returns the live JSON object, so edits to it change what the next start() reads.
     */
    private JsonObject category(int index) {
        return data.getAsJsonArray("categories").get(index).getAsJsonObject();
    }

    @Test
    public void listsTheCategoriesAndATapOpensSubCategories() throws Exception {
        CategoryActivity activity = start();
        assertEquals(View.VISIBLE, activity.listLayout.getVisibility());
        assertEquals("1.|Cricket|0", row(activity, 0));
        assertEquals("2.|Football|8", row(activity, 1));

        Intent next = tap(activity, 0);
        assertEquals(SubCategoryActivity.class.getName(), next.getComponent().getClassName());
        // The category travels as Gson JSON in categoryObject, together with both auth keys.
        assertEquals("cricket", new Gson().fromJson(next.getStringExtra("categoryObject"), CategoryList.class).getCategoryId());
        assertEquals("sample-key-one", next.getStringExtra("authKey1"));
        assertEquals("sample-key-two", next.getStringExtra("authKey2"));

        // The list is stored encrypted with its version; the details are stored, with no dialog.
        assertEquals(1f, AdsPreferences.prefs.getFloat("categoryListDbVersion", 0), 0);
        // The default Cricket would fail this check if the key were missing, so the check proves
        // the list is stored and that its plain text does not appear.
        assertFalse(AdsPreferences.prefs.getString("jsonCategoryList", "Cricket").contains("Cricket"));
        // Reading the details back needs both auth keys.
        assertEquals(PKG, AdsPreferences.getAppDetails(activity, "sample-key-one", "sample-key-two").getOurAppPackage());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void everyCategoryHiddenShowsNoRowsAndStillAppliesTheDetails() throws Exception {
        for (JsonElement category : data.getAsJsonArray("categories")) {
            category.getAsJsonObject().addProperty("isItemShow", false);
        }
        CategoryActivity activity = start();
        // There are no rows, yet the details are still applied, so the detail step does not depend
        // on a visible category.
        assertEquals(0, activity.categoryListView.getAdapter().getCount());
        assertEquals(PKG, AdsPreferences.getAppDetails(activity, "sample-key-one", "sample-key-two").getOurAppPackage());
    }

    @Test
    public void usesTheStoredListUntilTheVersionRisesOrSavingIsOff() throws Exception {
        start();
        // The second start() still shows Football, so the list stored at version 1 is used and the
        // changed database is not read.
        category(1).addProperty("categoryName", "Soccer");
        assertEquals("2.|Football|8", row(start(), 1));

        // A newer version fetches and stores; hidden rows drop out and clear flags remove by id.
        AdsPreferences.putDbVersion("football", 1f);
        category(1).addProperty("isDatabaseClear", true);
        category(0).addProperty("isItemShow", false);
        JsonObject settings = data.getAsJsonObject("appSettings");
        settings.addProperty("categoryDatabaseVersion", 2.0);
        CategoryActivity activity = start();
        // Cricket is hidden, so Soccer moves to the first row and the count falls from 3 entries
        // to 2.
        assertEquals("1.|Soccer|8", row(activity, 0));
        assertEquals(2, activity.categoryListView.getAdapter().getCount());
        assertEquals(2f, AdsPreferences.prefs.getFloat("categoryListDbVersion", 0), 0);
        // The clear flag on football removed the footballDbVersion key set above.
        assertFalse(AdsPreferences.prefs.contains("footballDbVersion"));

        // With saving off, every start reads the database, so the new name appears even though the
        // version is unchanged.
        settings.addProperty("isCategoryDatabaseSave", false);
        category(1).addProperty("categoryName", "Futbol");
        assertEquals("1.|Futbol|8", row(start(), 0));
    }

    @Test
    public void searchFiltersByNameAndATapOpensTheFilteredRow() throws Exception {
        CategoryActivity activity = start();
        EditText search = activity.findViewById(R.id.editText_channle_list);
        // The upper-case FOOT matches Football, so the filter ignores case.
        search.setText("FOOT");
        assertEquals(1, activity.categoryListView.getAdapter().getCount());
        // Position 0 of the filtered list is Football, which opens EventsActivity, whereas Cricket
        // opened SubCategoryActivity.
        Intent next = tap(activity, 0);
        assertEquals(EventsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("football", new Gson().fromJson(next.getStringExtra("categoryObject"), CategoryList.class).getCategoryId());

        search.setText("");
        assertEquals(3, activity.categoryListView.getAdapter().getCount());
        // The third row opens a sponsor link through a view intent instead of a screen.
        next = tap(activity, 2);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://sponsor.example.com/offer", next.getDataString());
    }

    @Test
    public void appDetailsStoreTheAdSettingsAndRaiseTheirDialogs() throws Exception {
        // A sponsor list stored beforehand is expected to be gone once the details are applied.
        AdsPreferences.editor.putString("sponsorAdsList", "[]").commit();
        JsonObject details = data.getAsJsonObject("appDetails");
        details.addProperty("isAdsInterval", true);
        details.addProperty("adsIntervalTime", 7);
        details.addProperty("suspendApp", true);
        details.addProperty("ourAppPackage", "com.example.old");
        details.addProperty("minimumVersionSupport", 2);
        details.addProperty("isMessageDialogDismiss", false);
        CategoryActivity activity = start();
        // The adsIntervalTime of 7 set above is expected back under admobIntervalTime.
        assertEquals(7, AdsPreferences.prefs.getInt("admobIntervalTime", 0));
        assertFalse(AdsPreferences.prefs.contains("sponsorAdsList"));

        // Suspended, moved package, and versionCode 1 below the minimum: three dialogs.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update_your_app), shadowOf(update).getTitle());
        // The first dialog shown asks to install the new app, and the last one asks for an update.
        assertEquals(activity.getString(R.string.install_our_new_app), shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getTitle());
        // The update dialog's positive button opens the store page for PKG and finishes the
        // activity.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("market://details?id=" + PKG, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageAndShareSendsTheLink() throws Exception {
        CategoryActivity activity = start();
        // Rating opens the store page for PKG.
        activity.findViewById(R.id.imageViewRating).performClick();
        assertEquals("market://details?id=" + PKG, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.imageViewShare).performClick();
        // Sharing starts a chooser whose wrapped ACTION_SEND intent carries the sharing text
        // followed by the store link.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.sharing_text) + "\n\n Using: https://play.google.com/store/apps/details?id=" + PKG,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineAndDatabaseErrorsShowTheMessageWithRetry() throws Exception {
        // Offline at start shows the connection message, and once the device is back online Retry
        // loads the list.
        TestSupport.setOnline(false);
        CategoryActivity activity = start();
        TextView message = activity.findViewById(R.id.notification_text);
        View retry = activity.findViewById(R.id.retry);
        assertEquals(activity.getString(R.string.please_check_connection_retry), message.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());
        TestSupport.setOnline(true);
        retry.performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.listLayout.getVisibility());

        // The category step fails: retry resumes at that step.
        System.setProperty("firebase.database", "/nonexistent/firebase.json");
        // Calling the category step directly after pointing the database at a missing file makes
        // it fail with a message that names the path.
        activity.fetchCategories(activity.appSettings);
        TestSupport.idle();
        assertTrue(message.getText().toString().contains("/nonexistent/firebase.json"));
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.listLayout.getVisibility());
        // loadSource 2 records the category step, so Retry resumes there.
        assertEquals(2, CategoryActivity.loadSource);
        // Restoring the data lets that retry succeed.
        TestSupport.useDatabase(data);
        retry.performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.listLayout.getVisibility());
    }
}

/*
 * Starts SubCategoryActivity from an intent that carries a category as JSON and two auth keys,
 * against sample data whose subCategories.cricket array the tests edit. The tests check the
 * rendered rows, the intents a tap starts, search filtering, stored copies versioned in
 * AdsPreferences, images arriving in recycled rows, EventBus-driven reloads and dialogs, and the
 * retry path. setUp saves the sample appDetails first, because the activity finishes without them.
 * Rows are compared as the strings TestSupport.row builds from the list view.
 */
package com.tordabex.ptvsports.worldcup2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.tordabex.ptvsports.worldcup2019.activities.EventsActivity;
import com.tordabex.ptvsports.worldcup2019.activities.SubCategoryActivity;
import com.tordabex.ptvsports.worldcup2019.model.AppDetails;
import com.tordabex.ptvsports.worldcup2019.model.CategoryList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.sports.stream.core.common.AppDetailsDataEvent;
import app.sports.stream.core.common.CategorySelectedEvent;
import common.util.AdsPreferences;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryActivityTest {
    /**
     * The same pair is used to save the details and is put into every intent.
     */
    private static final String K1 = "sample-key-one", K2 = "sample-key-two";
    private JsonObject data;
    private JsonObject cricket;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        data = TestSupport.sample();
        // The sample's first category, whose subcategories sit under subCategories.cricket.
        cricket = data.getAsJsonArray("categories").get(0).getAsJsonObject();
        saveDetails(data.getAsJsonObject("appDetails"));
    }

    private static void saveDetails(JsonObject details) {
        // The JSON goes through Gson into AppDetails before saving, so properties the tests add
        // count only if they match AppDetails fields.
        AdsPreferences.saveAppDetails(TestSupport.initPreferences(), new Gson().fromJson(details, AppDetails.class), K1, K2);
    }

    private Intent intent(JsonObject category) throws Exception {
        // useDatabase runs each time an intent is built, so edits made to data before a start are
        // what that start loads.
        TestSupport.useDatabase(data);
        // A null category gives a null categoryObject extra, which the finish test uses.
        return new Intent(RuntimeEnvironment.getApplication(), SubCategoryActivity.class)
                .putExtra("categoryObject", category == null ? null : category.toString())
                .putExtra("authKey1", K1).putExtra("authKey2", K2);
    }

    private SubCategoryActivity start(JsonObject category) throws Exception {
        SubCategoryActivity activity = Robolectric.buildActivity(SubCategoryActivity.class, intent(category)).setup().get();
        TestSupport.idle();
        return activity;
    }

    private JsonObject item(int index) {
        // Reads the live tree, so edits made through item() change what the next start loads.
        return data.getAsJsonObject("subCategories").getAsJsonArray("cricket").get(index).getAsJsonObject();
    }

    private static String row(SubCategoryActivity activity, int position) {
        return TestSupport.row(activity.listView, position);
    }

    private static Intent tap(SubCategoryActivity activity, int position) {
        return TestSupport.tap(activity, activity.listView, position);
    }

    @Test
    public void listsTheSubCategoriesAndATapOpensEvents() throws Exception {
        SubCategoryActivity activity = start(cricket);
        assertEquals("Cricket", activity.titleText.getText().toString());
        assertEquals("1.|World Cup|0", row(activity, 0));

        Intent next = tap(activity, 0);
        assertEquals(EventsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped item is forwarded as JSON; decoding it back shows it is the subcategory with
        // id cricket-world-cup.
        assertEquals("cricket-world-cup", new Gson().fromJson(next.getStringExtra("categoryObject"), CategoryList.class).getCategoryId());
        assertEquals(K1, next.getStringExtra("authKey1"));
        assertEquals(K2, next.getStringExtra("authKey2"));
    }

    @Test
    public void finishesWithoutTheCategoryOrTheStoredDetails() throws Exception {
        assertTrue(start(null).isFinishing());
        // Removing AppDetailsJson deletes the details saved in setUp, so this start has a category
        // but no details.
        AdsPreferences.editor.remove("AppDetailsJson").commit();
        assertTrue(start(cricket).isFinishing());
    }

    @Test
    public void usesTheStoredListUntilTheVersionRises() throws Exception {
        cricket.addProperty("isDatabaseSave", true);
        start(cricket);
        assertEquals(1f, AdsPreferences.getDbVersion("cricket"), 0);
        // The default makes a missing cricketJson entry fail as well; the check passes only if the
        // entry exists and does not hold the name as plain text.
        assertFalse(AdsPreferences.prefs.getString("cricketJson", "World Cup").contains("World Cup"));
        item(0).addProperty("categoryName", "Test Series");
        // The data now says Test Series, but the stored version equals the category's, so the
        // stored list is shown and the row still reads World Cup.
        assertEquals("1.|World Cup|0", row(start(cricket), 0));

        // A newer version fetches and stores; a clear flag removes the item's stored copy by id.
        AdsPreferences.putDbVersion("cricket-world-cup", 1f);
        // The item's own id was given a stored version first, so the clear flag's effect can be
        // seen on that entry.
        item(0).addProperty("isDatabaseClear", true);
        cricket.addProperty("databaseVersion", 2.0);
        // databaseVersion 2.0 is above the stored 1, so the list is fetched again with the renamed
        // item and the stored version rises to 2.
        assertEquals("1.|Test Series|0", row(start(cricket), 0));
        assertEquals(2f, AdsPreferences.getDbVersion("cricket"), 0);
        assertFalse(AdsPreferences.prefs.contains("cricket-world-cupDbVersion"));
    }

    @Test
    public void searchFiltersByNameAndATapOpensTheSponsorLink() throws Exception {
        // A deep copy, so the sponsor is a separate item appended to the array and item 0 is left
        // untouched.
        JsonObject sponsor = item(0).deepCopy();
        sponsor.addProperty("categoryName", "Our sponsor");
        sponsor.addProperty("isSponsorAd", true);
        sponsor.addProperty("sponsorAdClickUrl", "https://sponsor.example.com/offer");
        data.getAsJsonObject("subCategories").getAsJsonArray("cricket").add(sponsor);
        SubCategoryActivity activity = start(cricket);
        EditText search = activity.findViewById(R.id.editText_channle_list);
        // Upper-case SPONS still matches Our sponsor, leaving exactly one row.
        search.setText("SPONS");
        assertEquals(1, activity.listView.getAdapter().getCount());
        // A sponsor row opens its sponsorAdClickUrl in a VIEW intent instead of EventsActivity.
        Intent next = tap(activity, 0);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://sponsor.example.com/offer", next.getDataString());

        search.setText("");
        // Clearing the search brings back both items.
        assertEquals(2, activity.listView.getAdapter().getCount());
    }

    @Test
    public void aRecycledRowDropsTheImageStillLoadingForItsLastItem() throws Exception {
        // Every answer waits on this latch, so the image download is still pending while the row
        // is reused.
        CountDownLatch answer = new CountDownLatch(1);
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/image1.png"));
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Waits at most 10 seconds and then answers anyway, so the server thread cannot
                // hang forever.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        // A second item without the remote picture is appended, so row 1 has content that must
        // keep its own image.
        JsonObject plain = item(0).deepCopy();
        data.getAsJsonObject("subCategories").getAsJsonArray("cricket").add(plain);
        item(0).addProperty("categoryPicUrl", TestSupport.url(server, "/world-cup.png"));
        // Never made visible, so the list draws no rows itself: the row below makes the one request.
        SubCategoryActivity activity = Robolectric.buildActivity(SubCategoryActivity.class, intent(cricket)).create().start().resume().get();
        TestSupport.idle();
        ListView list = activity.listView;
        // Row 0's view is built first, which starts its image request, and is then passed back as
        // convertView for position 1, the way a ListView reuses a row.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        ImageView image = row.findViewById(R.id.imageView_match_bg);
        // The drawable row 1 shows before the download finishes; it must still be there
        // afterwards.
        Drawable shown = image.getDrawable();

        // The finished download is posted to the main looper whether or not the row still wants it.
        answer.countDown();
        // Polls for up to 10 seconds until the main looper has work queued, meaning the result has
        // been posted; the idle below then runs it.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        TestSupport.idle();
        server.stop(0);
        // assertSame shows the late image for item 0 did not replace row 1's drawable.
        assertSame(shown, image.getDrawable());
    }

    @Test
    public void appDetailsAtStartAndOnTheBusRaiseTheirDialogs() throws Exception {
        JsonObject details = data.getAsJsonObject("appDetails");
        // suspendApp in the stored details makes the activity show the install-our-new-app dialog
        // while it starts.
        details.addProperty("suspendApp", true);
        saveDetails(details);
        SubCategoryActivity activity = start(cricket);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(activity.getString(R.string.install_our_new_app), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Moved package and versionCode 1 below the minimum, posted by the category screen.
        details.addProperty("suspendApp", false);
        details.addProperty("ourAppPackage", "com.example.old");
        details.addProperty("minimumVersionSupport", 2);
        details.addProperty("isMessageDialogDismiss", false);
        // The dialogs must be shown by the time post returns, since the count is checked straight
        // after and rises from 1 to 3.
        EventBus.getDefault().post(new AppDetailsDataEvent(new Gson().fromJson(details, AppDetails.class)));
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update_your_app), shadowOf(update).getTitle());
        // The update dialog's negative button finishes the activity once the looper has run.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryOnTheBusReloadsOnlyWhenItsVersionRises() throws Exception {
        SubCategoryActivity activity = start(cricket);
        // The save flag and the new name are set after the first start, so the bus event alone
        // must fetch the new name and store version 1.
        cricket.addProperty("isDatabaseSave", true);
        item(0).addProperty("categoryName", "Test Series");
        TestSupport.useDatabase(data);
        EventBus.getDefault().post(new CategorySelectedEvent(new Gson().fromJson(cricket, CategoryList.class)));
        TestSupport.idle();
        assertEquals("1.|Test Series|0", row(activity, 0));
        assertEquals(1f, AdsPreferences.getDbVersion("cricket"), 0);

        // The stored copy is current now: the list is left as it is.
        Object shown = activity.listView.getAdapter();
        // A second event at the same version; assertSame below shows the adapter was not replaced.
        EventBus.getDefault().post(new CategorySelectedEvent(new Gson().fromJson(cricket, CategoryList.class)));
        TestSupport.idle();
        assertSame(shown, activity.listView.getAdapter());
    }

    @Test
    public void offlineAndDatabaseErrorsShowTheMessageWithRetry() throws Exception {
        TestSupport.setOnline(false);
        // Offline at start, so the connection message and the retry button appear.
        SubCategoryActivity activity = start(cricket);
        TextView message = activity.findViewById(R.id.notification_text);
        View retry = activity.findViewById(R.id.retry);
        assertEquals(activity.getString(R.string.please_check_connection_retry), message.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());
        TestSupport.setOnline(true);
        // Back online but pointed at a data path that does not exist, so the retry reaches the
        // database and fails with the path in the message.
        System.setProperty("firebase.database", "/nonexistent/firebase.json");
        retry.performClick();
        TestSupport.idle();
        assertTrue(message.getText().toString().contains("/nonexistent/firebase.json"));
        assertEquals(View.VISIBLE, retry.getVisibility());

        // With the sample data restored, a second retry from the same activity loads the list and
        // shows it.
        TestSupport.useDatabase(data);
        retry.performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.listLayout.getVisibility());
        assertEquals("1.|World Cup|0", row(activity, 0));
    }
}

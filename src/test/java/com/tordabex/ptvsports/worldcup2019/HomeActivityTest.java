/*
 * Drives HomeActivity under Robolectric and checks what it does by reading back the intent each
 * click starts, or the toast and dialogs it leaves. Every test begins from TestSupport.reset and
 * initPreferences. The activity is then either built directly or built after a sponsor list is
 * stored in AdsPreferences. That list points at a local HttpServer, and its banner images arrive
 * asynchronously, so those tests idle until a condition holds instead of asserting right after
 * start.
 */
package com.tordabex.ptvsports.worldcup2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.tordabex.ptvsports.worldcup2019.activities.CategoryActivity;
import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import common.util.AdsPreferences;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Set only by startWithSponsors and null otherwise, so tearDown checks it before stopping and
     * stops it even when an assertion has failed.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.initPreferences();
    }

    @After
    public void tearDown() {
        // stop(0) does not wait for open exchanges, so a banner download still in flight cannot
        // hold up the next test.
        if (server != null) server.stop(0);
    }

    /**
     * setup() runs create, start, resume and the first layout, so the views exist before a test
     * clicks anything.
     */
    private static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Returns the intent the click started, or null if there was none; getNextStartedActivity also
     * removes it from the queue, so successive clicks in one test each read only their own intent.
     */
    private static Intent click(HomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Two sponsor banners, top and bottom, whose images the server answers with the status. */
    private HomeActivity startWithSponsors(int status) throws Exception {
        // A real 4 by 4 RGB PNG, so a 200 answer carries bytes that decode to a bitmap.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        server = TestSupport.serve(status, png.toByteArray());
        // The first %s takes the image URL and the second takes top or bottom, so the two links
        // end in /top and /bottom.
        String ad = "{\"isAdShow\":true,\"adUrlImage\":\"%s\",\"clickAdToGo\":\"https://sponsor.example/%s\"}";
        // Written and committed before start(), so the values are already stored when the activity
        // is built.
        AdsPreferences.editor.putBoolean("isSponsorAds", true).putString("sponsorAdsList", "["
                + String.format(ad, TestSupport.url(server, "/top.png"), "top") + ","
                + String.format(ad, TestSupport.url(server, "/bottom.png"), "bottom") + "]").commit();
        return start();
    }

    @Test
    public void buttonsOpenCategoriesShareRateAndMore() {
        HomeActivity activity = start();
        String pkg = activity.getPackageName();
        assertEquals(CategoryActivity.class.getName(), click(activity, R.id.imageView_read).getComponent().getClassName());

        // Share is wrapped in a chooser, so the SEND intent and its text are read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = click(activity, R.id.imageView_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.sharing_text) + "\n\n Using: https://play.google.com/store/apps/details?id=" + pkg,
                share.getStringExtra(Intent.EXTRA_TEXT));

        // By default Robolectric does not check whether anything handles a started intent, so the
        // market: URI is accepted as it is.
        assertEquals("market://details?id=" + pkg, click(activity, R.id.imageView_rate).getDataString());
        assertEquals("market://search?q=pub:" + activity.getString(R.string.more_apps_link),
                click(activity, R.id.imageView_more).getData().toString());
    }

    @Test
    public void withoutAStoreRateOpensTheWebPageAndWithoutABrowserToasts() {
        HomeActivity activity = start();
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // With checkActivities(true), starting an intent that nothing resolves throws
        // ActivityNotFoundException, so here neither the market: URI nor the web URL has a
        // handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.imageView_rate).performClick();
        // Both attempts failed, so the activity falls back to a toast; the expected text keeps its
        // leading space.
        assertEquals(" You don't have any browser to open web page", ShadowToast.getTextOfLatestToast());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registers a browser for exactly the web URL while the market: URI stays unresolved, so
        // the next click must take the web fallback.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(web, click(activity, R.id.imageView_rate).getDataString());
    }

    @Test
    public void sponsorBannersShowTheirImageAndOpenTheirLink() throws Exception {
        HomeActivity activity = startWithSponsors(200);
        // Both drawables must be set before the type checks, since the images come from the local
        // server after start returns.
        TestSupport.idleUntil(() -> activity.topBannerImage.getDrawable() != null && activity.bottomBannerImage.getDrawable() != null);
        assertTrue(activity.topBannerImage.getDrawable() instanceof BitmapDrawable);
        assertTrue(activity.bottomBannerImage.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, activity.bottomBannerImage.getVisibility());
        // The two entries of sponsorAdsList map to the top and bottom banners in list order, and
        // each banner opens its own clickAdToGo link.
        assertEquals("https://sponsor.example/top", click(activity, R.id.imageView_banner_top).getDataString());
        assertEquals("https://sponsor.example/bottom", click(activity, R.id.imageView_banner_bottom).getDataString());
    }

    @Test
    public void aFailedSponsorImageHidesTheBannerForANetworkBanner() throws Exception {
        // With network ads enabled, a 404 on a sponsor image is expected to hide the image and
        // leave a network banner in the top layout.
        AdsPreferences.editor.putBoolean("isStartAppAdsShow", true).commit();
        HomeActivity activity = startWithSponsors(404);
        // Copied into locals so the lambda below reads effectively final references.
        ImageView top = activity.topBannerImage, bottom = activity.bottomBannerImage;
        TestSupport.idleUntil(() -> top.getVisibility() == View.GONE && bottom.getVisibility() == View.GONE);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        // Two children in the top layout is how the test sees the network banner placed beside the
        // hidden image.
        assertEquals(2, activity.topBannerLayout.getChildCount());
    }

    @Test
    public void backAsksToExitAndYesThanksThenOkCloses() {
        HomeActivity activity = start();
        // Back does not finish the activity directly; it shows an exit dialog, which is read back
        // through ShadowDialog.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        // Yes replaces the exit dialog with a thanks dialog instead of finishing at once.
        exit.findViewById(R.id.btn_yes).performClick();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertFalse(exit.isShowing());
        assertTrue(thanks.isShowing());
        // A full back-key press, down then up, is consumed by the thanks dialog and does not
        // dismiss it; only its OK button finishes the activity.
        assertTrue(thanks.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(thanks.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(thanks.isShowing());
        assertFalse(activity.isFinishing());

        thanks.findViewById(R.id.ok).performClick();
        assertFalse(thanks.isShowing());
        assertTrue(activity.isFinishing());
    }
}

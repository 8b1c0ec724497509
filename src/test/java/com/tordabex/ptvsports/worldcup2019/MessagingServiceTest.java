/*
 * Passes RemoteMessage objects straight to MyFirebaseMessagingService.onMessageReceived, then
 * inspects the notifications recorded by Robolectric's NotificationManager shadow. One test checks
 * the title, the text and auto-cancel, and that the content intent opens SplashActivity carrying
 * the message's newAppPackage value. The other checks that a message with an image URL gets a big
 * picture, while a message without one gets big-text style.
 */
package com.tordabex.ptvsports.worldcup2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.tordabex.ptvsports.worldcup2019.activities.SplashActivity;
import com.tordabex.ptvsports.worldcup2019.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void aMessagePostsANotificationThatOpensTheSplashScreen() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The data map is the first constructor argument; the notification's third argument, the
        // image URL, is null here.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("newAppPackage", "com.example.newapp"),
                new RemoteMessage.Notification("Match today", "Kick-off at eight", null)));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Match today", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kick-off at eight", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // FLAG_AUTO_CANCEL means tapping the notification also removes it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // The shadow exposes the intent saved inside the PendingIntent, so its target and extras
        // can be checked without sending it.
        ShadowPendingIntent content = shadowOf(notification.contentIntent);
        assertTrue(content.isActivityIntent());
        Intent opens = content.getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("com.example.newapp", opens.getStringExtra("newAppPackage"));
    }

    @Test
    public void aWebImageShowsOnItsOwnMessageOnly() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Serves the app's own drawable as the image, so the width of the decoded bitmap is known
        // in advance.
        HttpServer server = TestSupport.serve(200, Files.readAllBytes(Paths.get("src/main/res/drawable/image1.png")));
        try {
            service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("Goal", "One nil", TestSupport.url(server, "/goal.png"))));
            // The served picture, 64 pixels wide.
            assertEquals(64, ((Bitmap) posted(service, "Goal").extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
            // A second message without an image; finding each notification by title shows the
            // earlier picture did not carry over to it.
            service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("Half time", "One nil", null)));
            assertEquals(Notification.BigTextStyle.class.getName(), posted(service, "Half time").extras.getString(Notification.EXTRA_TEMPLATE));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }

    /**
     * Returns the first posted notification whose EXTRA_TITLE equals title, or null if there is
     * none; a null then fails in the caller as a NullPointerException.
     */
    private static Notification posted(MyFirebaseMessagingService service, String title) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        return null;
    }
}

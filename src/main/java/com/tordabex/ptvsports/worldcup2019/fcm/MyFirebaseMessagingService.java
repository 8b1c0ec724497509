/*
 * Turns each incoming push message into a system notification. onMessageReceived copies the
 * notification part's title, body and image address, and the data part's newAppPackage, into
 * fields. It then builds a notification whose tap opens SplashActivity with that value as an
 * extra, adds a picture when one loads, and posts it. onNewToken does nothing.
 */
package com.tordabex.ptvsports.worldcup2019.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.tordabex.ptvsports.worldcup2019.R;
import com.tordabex.ptvsports.worldcup2019.activities.SplashActivity;

import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static, so one bitmap is shared by every instance of this service.
     */
    public static Bitmap bigPicture;
    public Context context;
    public String title;
    public String body;
    public Uri imageUri;

    public String newAppPackage;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        context = getApplicationContext();

        if (remoteMessage != null) {
            if (remoteMessage.getNotification() != null) {
                title = remoteMessage.getNotification().getTitle();
                body = remoteMessage.getNotification().getBody();
                String imageUrl = remoteMessage.getNotification().getImageUrl();
                imageUri = imageUrl != null ? Uri.parse(imageUrl) : null;
            }
        }
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Same key name as AppDetails.newAppPackage. If the key is missing, the map yields
            // null, and that null is put into the intent extra unchanged.
            newAppPackage = remoteMessage.getData().get("newAppPackage");
        }


        // Seconds since the epoch, kept within int range by the modulo; e.g. 1,500,000,123,456 ms
        // gives 1,500,000,123. Two messages arriving in the same second share an id, so the later
        // notification replaces the earlier one.
        int notificationId = (int) ((new Date().getTime() / DateUtils.SECOND_IN_MILLIS) % Integer.MAX_VALUE);

        Intent intent = new Intent(getApplicationContext(), SplashActivity.class).putExtra("newAppPackage", newAppPackage);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent whose extras are overwritten each time, so tapping any of them delivers
        // the latest newAppPackage.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder notificationBuilder = new Notification.Builder(context)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(Notification.PRIORITY_MAX)
                .setSound(notificationSound)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setVibrate(new long[]{100, 250, 100, 250, 100, 250})
                .setWhen(System.currentTimeMillis());

        // setColor exists only from API 21, so older devices get the launcher icon with no accent
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_transparent);
            notificationBuilder.setColor(getResources().getColor(R.color.notification_bg_color));

        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        // The picture is loaded anew for each message, so none is carried over from an earlier one.
        bigPicture = null;
        try {
            // The scheme test is case-sensitive, and any other non-null address, such as a content
            // URI, takes the MediaStore branch.
            if (imageUri != null && ("http".equals(imageUri.getScheme()) || "https".equals(imageUri.getScheme()))) {
                // The content resolver cannot open web addresses, so those are downloaded.
                try (InputStream in = new URL(imageUri.toString()).openStream()) {
                    // decodeStream yields null for data it cannot decode, which leaves the text
                    // style in place.
                    bigPicture = BitmapFactory.decodeStream(in);
                }
            } else if (imageUri != null)
                bigPicture = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);


        } catch (Exception e) {
            // The image could not be loaded; the notification is shown without it.
        }

        // Replaces the BigTextStyle set above, so the expanded view shows the picture instead of
        // the body text.
        if (bigPicture != null)
            notificationBuilder.setStyle(new Notification.BigPictureStyle().bigPicture(bigPicture));


        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);

    }

    /**
     * A refreshed registration token arrives here but is neither stored nor sent.
     */
    @Override
    public void onNewToken(String token) {
    }

}

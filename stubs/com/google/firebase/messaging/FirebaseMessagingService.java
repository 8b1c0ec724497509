// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:
// firebase-messaging): the Android service that hosts the app's message handler. No messages
// arrive from a server here; callers hand a RemoteMessage to onMessageReceived directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}

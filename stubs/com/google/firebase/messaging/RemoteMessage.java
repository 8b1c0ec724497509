// Stand-in for Firebase Cloud Messaging's RemoteMessage: one incoming message, made of its data
// map and an optional notification part (title, body, image URL).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data != null ? data : Collections.<String, String>emptyMap();
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;
        private final String imageUrl;

        public Notification(String title, String body, String imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        /**
         * Returns a String here, whereas Firebase's getImageUrl returns an android.net.Uri.
         */
        public String getImageUrl() {
            return imageUrl;
        }
    }
}

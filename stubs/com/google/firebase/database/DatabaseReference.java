// Stand-in for Firebase Realtime Database's DatabaseReference: a "/"-separated path into the JSON
// file read by FirebaseDatabase. Adding a listener reads the file once and posts the node (or the
// error) to the main looper; removing the listener drops any post not yet delivered.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

public class DatabaseReference {

    private final String path;
    // The token of a listener's latest add; a post delivers only while its token is still current.
    private final Map<ValueEventListener, Object> listeners = new IdentityHashMap<>();

    DatabaseReference(String path) {
        this.path = path == null ? "" : path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Object token = new Object();
        synchronized (listeners) {
            listeners.put(listener, token);
        }
        DataSnapshot snapshot = null;
        DatabaseError error = null;
        // The file is read on the calling thread before this returns, whereas Firebase never
        // blocks the caller and keeps reporting later changes.
        try {
            snapshot = new DataSnapshot(find(FirebaseDatabase.getInstance().readTree()));
        } catch (IOException e) {
            error = new DatabaseError(e.getMessage());
        }
        final DataSnapshot result = snapshot;
        final DatabaseError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    if (listeners.get(listener) != token) {
                        return;
                    }
                }
                if (failure != null) {
                    listener.onCancelled(failure);
                } else {
                    listener.onDataChange(result);
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Walks the path from the root; a missing node gives JSON null. */
    private JsonElement find(JsonElement root) {
        JsonElement node = root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (node.isJsonObject() && node.getAsJsonObject().has(key)) {
                node = node.getAsJsonObject().get(key);
            } else if (node.isJsonArray() && isIndex(key, node.getAsJsonArray())) {
                node = node.getAsJsonArray().get(Integer.parseInt(key));
            } else {
                return JsonNull.INSTANCE;
            }
        }
        return node;
    }

    private static boolean isIndex(String key, JsonArray array) {
        if (!key.matches("\\d{1,9}")) {
            return false;
        }
        return Integer.parseInt(key) < array.size();
    }
}

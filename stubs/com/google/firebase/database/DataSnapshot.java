// Stand-in for Firebase Realtime Database's DataSnapshot: one node of the local JSON database
// file (JSON null when absent), mapped onto the app's model classes with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    public <T> T getValue(Class<T> valueType) {
        // Maps with Gson's field rules, not Firebase's bean mapping through getters, setters and
        // @PropertyName.
        return GSON.fromJson(node, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return GSON.fromJson(node, typeIndicator.type());
    }
}

// Stand-in for the Firebase realtime database's DataSnapshot (not available here): a copy of one
// node of the in-memory tree, read back as the class asked for; a missing node reads as null.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : new Gson().fromJson(value, valueType);
    }
}

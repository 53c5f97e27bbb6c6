// Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore can't be had here).
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final HashMap<String, Object> data;

    DocumentSnapshot(String id, HashMap<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() { return id; }

    public Map<String, Object> getData() { return data; }
}

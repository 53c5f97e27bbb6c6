// Stand-in for Cloud Firestore's WriteBatch (firebase-firestore can't be had here): writes applied
// together on commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final Map<String, HashMap<String, Object>> writes = new LinkedHashMap<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    @SuppressWarnings("unchecked")
    public WriteBatch set(DocumentReference document, Object data) {
        // Only Map data works in this stub; Firestore also takes POJOs, which this cast rejects.
        writes.put(document.path, FirebaseFirestore.copy(new HashMap<>((Map<String, Object>) data)));
        return this;
    }

    public WriteBatch delete(DocumentReference document) {
        writes.put(document.path, null);
        return this;
    }

    public Task<Void> commit() {
        return firestore.commit(writes);
    }
}

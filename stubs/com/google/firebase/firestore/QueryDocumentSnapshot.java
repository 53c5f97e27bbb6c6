// Stand-in for Cloud Firestore's QueryDocumentSnapshot (firebase-firestore can't be had here).
package com.google.firebase.firestore;

import java.util.HashMap;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, HashMap<String, Object> data) {
        super(id, data);
    }
}

// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore can't be had here): a document
// path; its writes go to the in-memory documents of FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.normalize(path + "/" + collectionPath));
    }

    public Task<Void> set(Object data) {
        return firestore.commit(Collections.singletonMap(path, fields(data)));
    }

    /** With merge, the given fields (nested maps included) are written over the stored ones, the others kept. */
    public Task<Void> set(Object data, SetOptions options) {
        HashMap<String, Object> stored = FirebaseFirestore.read(path);
        if (!options.merge || stored == null) stored = new HashMap<>();
        merge(stored, fields(data));
        return firestore.commit(Collections.singletonMap(path, stored));
    }

    /** Sets (or with FieldValue.delete() removes) fields of an existing document; fails NOT_FOUND when there is none. */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        HashMap<String, Object> stored = FirebaseFirestore.read(path);
        if (stored == null) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
        }
        put(stored, field, value);
        // A trailing field name with no value is skipped here; Firestore throws on an odd count of
        // field and value arguments.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            put(stored, (String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return firestore.commit(Collections.singletonMap(path, stored));
    }

    public Task<Void> delete() {
        return firestore.commit(Collections.singletonMap(path, null));
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> fields(Object data) {
        // Only Map data is taken here, and any other object fails the cast; Firestore also turns a
        // plain object's properties into fields.
        return FirebaseFirestore.copy(new HashMap<>((Map<String, Object>) data));
    }

    /** A dotted field path names a nested field. */
    @SuppressWarnings("unchecked")
    private static void put(HashMap<String, Object> stored, String fieldPath, Object value) {
        String[] names = fieldPath.split("\\.");
        HashMap<String, Object> map = stored;
        for (int i = 0; i < names.length - 1; i++) {
            Object inner = map.get(names[i]);
            if (!(inner instanceof HashMap)) {
                inner = new HashMap<String, Object>();
                map.put(names[i], inner);
            }
            map = (HashMap<String, Object>) inner;
        }
        if (value instanceof FieldValue) {
            map.remove(names[names.length - 1]);
        } else {
            map.put(names[names.length - 1], FirebaseFirestore.copy(value));
        }
    }

    @SuppressWarnings("unchecked")
    private static void merge(HashMap<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object old = into.get(e.getKey());
            if (e.getValue() instanceof FieldValue) {
                into.remove(e.getKey());
            } else if (e.getValue() instanceof Map && old instanceof HashMap) {
                merge((HashMap<String, Object>) old, (Map<String, Object>) e.getValue());
            } else {
                into.put(e.getKey(), e.getValue());
            }
        }
    }
}

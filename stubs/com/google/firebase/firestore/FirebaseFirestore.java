// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore can't be had here). The
// documents live in memory for the process, shared by every client (one per FirebaseApp, standing
// for one device). Each write fires the snapshot listeners of its collection on the main thread
// with the changes it made; the writing client's own listeners see it as a pending write, the
// others as a server snapshot. Writes answer through play-services-tasks Tasks.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    /**
     * All clients in this process share these documents, and they are gone when the process ends;
     * Firestore keeps them on its server.
     */
    private static final Map<String, HashMap<String, Object>> documents = new TreeMap<>();
    private static final List<Registration> registrations = new ArrayList<>();
    private static final Map<String, FirebaseFirestore> clients = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return client("[DEFAULT]");
    }

    /** The client of another app, e.g. a second device signed in to the same project. */
    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return client(app.getName());
    }

    private static synchronized FirebaseFirestore client(String name) {
        FirebaseFirestore client = clients.get(name);
        if (client == null) {
            client = new FirebaseFirestore();
            clients.put(name, client);
        }
        return client;
    }

    public DocumentReference document(String documentPath) {
        // No segment count check here; Firestore throws when a document path has an odd number of
        // segments.
        return new DocumentReference(this, normalize(documentPath));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        // Empty segments are dropped here, so "a//b" is read as "a/b"; Firestore rejects a path
        // that contains "//".
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) out.append(out.length() == 0 ? "" : "/").append(segment);
        }
        return out.toString();
    }

    private static String parent(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    static HashMap<String, Object> read(String path) {
        synchronized (documents) {
            HashMap<String, Object> data = documents.get(path);
            return data == null ? null : copy(data);
        }
    }

    /** Stored values are what Firestore gives back: whole numbers as Long, maps as HashMap, lists as ArrayList. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                map.put(e.getKey(), copy(e.getValue()));
            }
            return (T) map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object o : (List<Object>) value) list.add(copy(o));
            return (T) list;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        if (value instanceof Float) {
            return (T) Double.valueOf(((Float) value).doubleValue());
        }
        return value;
    }

    /** Applies the writes at once (null deletes a document), then tells each listener what changed in its collection. */
    Task<Void> commit(Map<String, HashMap<String, Object>> writes) {
        synchronized (documents) {
            Map<String, HashMap<String, Object>> before = new HashMap<>();
            for (Map.Entry<String, HashMap<String, Object>> write : writes.entrySet()) {
                before.put(write.getKey(), documents.get(write.getKey()));
                if (write.getValue() == null) {
                    documents.remove(write.getKey());
                } else {
                    documents.put(write.getKey(), copy(write.getValue()));
                }
            }
            for (Registration registration : new ArrayList<>(registrations)) {
                List<DocumentChange> changes = new ArrayList<>();
                for (String path : writes.keySet()) {
                    if (!parent(path).equals(registration.collection)) continue;
                    HashMap<String, Object> old = before.get(path);
                    HashMap<String, Object> now = documents.get(path);
                    String id = path.substring(path.lastIndexOf('/') + 1);
                    if (old == null && now != null) {
                        changes.add(new DocumentChange(DocumentChange.Type.ADDED, new QueryDocumentSnapshot(id, copy(now))));
                    } else if (old != null && now == null) {
                        changes.add(new DocumentChange(DocumentChange.Type.REMOVED, new QueryDocumentSnapshot(id, copy(old))));
                    } else if (old != null && !old.equals(now)) {
                        changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, new QueryDocumentSnapshot(id, copy(now))));
                    }
                }
                if (!changes.isEmpty()) {
                    registration.deliver(query(registration.collection, changes, registration.client == this, false));
                }
            }
        }
        // The write has already been applied and the task has succeeded when it is returned;
        // Firestore's task completes only once the server accepts the write.
        return Tasks.forResult(null);
    }

    static QuerySnapshot query(String collection, List<DocumentChange> changes, boolean pendingWrites, boolean initial) {
        synchronized (documents) {
            List<DocumentSnapshot> docs = new ArrayList<>();
            for (Map.Entry<String, HashMap<String, Object>> e : documents.entrySet()) {
                if (parent(e.getKey()).equals(collection)) {
                    QueryDocumentSnapshot doc = new QueryDocumentSnapshot(e.getKey().substring(collection.length() + 1), copy(e.getValue()));
                    docs.add(doc);
                    if (initial) changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc));
                }
            }
            return new QuerySnapshot(docs, changes, new SnapshotMetadata(pendingWrites, false));
        }
    }

    ListenerRegistration listen(String collection, EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(this, collection, listener);
        synchronized (documents) {
            registrations.add(registration);
            registration.deliver(query(collection, new ArrayList<>(), false, true));
        }
        return registration;
    }

    private static class Registration implements ListenerRegistration {
        final FirebaseFirestore client;
        final String collection;
        final EventListener<QuerySnapshot> listener;

        Registration(FirebaseFirestore client, String collection, EventListener<QuerySnapshot> listener) {
            this.client = client;
            this.collection = collection;
            this.listener = listener;
        }

        void deliver(QuerySnapshot snapshot) {
            new Handler(Looper.getMainLooper()).post(() -> {
                boolean active;
                synchronized (documents) {
                    active = registrations.contains(this);
                }
                // The error is always null here; a Firestore listener can instead be given an
                // exception, for example when access is denied.
                if (active) listener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            synchronized (documents) {
                registrations.remove(this);
            }
        }
    }
}

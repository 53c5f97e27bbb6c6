// Stand-in for Cloud Firestore's CollectionReference (firebase-firestore can't be had here): the
// documents directly under a path of FirebaseFirestore's in-memory documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, FirebaseFirestore.normalize(path + "/" + documentPath));
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(FirebaseFirestore.query(path, new ArrayList<>(), false, false));
    }

    /** Fires at once with every document ADDED, then on each write to the collection. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(path, listener);
    }
}

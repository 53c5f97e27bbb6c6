// Stand-in for Cloud Firestore's QuerySnapshot (firebase-firestore can't be had here).
package com.google.firebase.firestore;

import java.util.List;

/**
 * Not Iterable in this stub, unlike Firestore's QuerySnapshot; loop over getDocuments() instead.
 */
public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;
    private final List<DocumentChange> changes;
    private final SnapshotMetadata metadata;

    QuerySnapshot(List<DocumentSnapshot> documents, List<DocumentChange> changes, SnapshotMetadata metadata) {
        this.documents = documents;
        this.changes = changes;
        this.metadata = metadata;
    }

    public List<DocumentSnapshot> getDocuments() { return documents; }

    public List<DocumentChange> getDocumentChanges() { return changes; }

    public SnapshotMetadata getMetadata() { return metadata; }

    public boolean isEmpty() { return documents.isEmpty(); }
}

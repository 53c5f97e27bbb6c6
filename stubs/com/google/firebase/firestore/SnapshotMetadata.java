// Stand-in for Cloud Firestore's SnapshotMetadata (firebase-firestore can't be had here).
package com.google.firebase.firestore;

public class SnapshotMetadata {
    private final boolean hasPendingWrites;
    private final boolean isFromCache;

    SnapshotMetadata(boolean hasPendingWrites, boolean isFromCache) {
        this.hasPendingWrites = hasPendingWrites;
        this.isFromCache = isFromCache;
    }

    public boolean hasPendingWrites() { return hasPendingWrites; }

    public boolean isFromCache() { return isFromCache; }
}

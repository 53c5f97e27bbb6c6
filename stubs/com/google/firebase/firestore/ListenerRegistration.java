// Stand-in for Cloud Firestore's ListenerRegistration (firebase-firestore can't be had here).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}

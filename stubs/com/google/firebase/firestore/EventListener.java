// Stand-in for Cloud Firestore's EventListener (firebase-firestore can't be had here).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}

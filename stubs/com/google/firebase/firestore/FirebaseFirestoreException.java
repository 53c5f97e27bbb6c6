// Stand-in for Cloud Firestore's FirebaseFirestoreException (firebase-firestore can't be had here).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    FirebaseFirestoreException(String message) {
        super(message);
    }
}

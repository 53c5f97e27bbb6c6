// Stand-in for Cloud Firestore's FieldValue (firebase-firestore can't be had here): the
// delete-this-field sentinel.
package com.google.firebase.firestore;

public class FieldValue {
    private static final FieldValue DELETE = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue delete() {
        return DELETE;
    }
}

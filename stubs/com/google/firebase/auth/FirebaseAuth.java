// Stand-in for Firebase Auth (sign-in services can't be had here): holds the signed-in user of
// this process until sign-out.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the user of this device's account, keeping it until signOut. */
    public synchronized FirebaseUser signIn(String uid, String displayName) {
        currentUser = new FirebaseUser(uid, displayName);
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}

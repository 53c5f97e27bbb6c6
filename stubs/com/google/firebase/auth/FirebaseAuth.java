// Stand-in for Firebase Auth (sign-in services can't be had here): holds the signed-in user of
// this process until sign-out.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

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

    /**
     * Signs in the Google account with this address (what signInWithCredential does with its
     * credential): the same account gets the same uid each time; its name is the address's local part.
     */
    public synchronized FirebaseUser signInWithGoogleAccount(String email) {
        String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return signIn(uid, email.contains("@") ? email.substring(0, email.indexOf('@')) : email);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}

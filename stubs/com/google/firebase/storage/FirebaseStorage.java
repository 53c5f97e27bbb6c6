// Stand-in for Firebase Storage (com.google.firebase:firebase-storage can't be had here): keeps each
// object's bytes in a file under the app's files folder, "firebase-storage/<path>".
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    private final Context app;
    private final File root;
    private long maxDownloadRetryTimeMillis = 600000;
    private long maxUploadRetryTimeMillis = 600000;

    private FirebaseStorage(Context context) {
        app = context;
        root = new File(context.getFilesDir(), "firebase-storage");
    }

    /** The default app's storage; like the real one, it finds the app without being given it. */
    public static synchronized FirebaseStorage getInstance() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (instance == null || instance.app != app) {
                instance = new FirebaseStorage(app);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep storage files in", e);
        }
        return instance;
    }

    public void setMaxDownloadRetryTimeMillis(long millis) { maxDownloadRetryTimeMillis = millis; }

    public void setMaxUploadRetryTimeMillis(long millis) { maxUploadRetryTimeMillis = millis; }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}

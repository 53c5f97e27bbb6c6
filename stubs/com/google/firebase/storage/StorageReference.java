// Stand-in for Firebase Storage's StorageReference (firebase-storage can't be had here): an object
// path whose bytes live in a file; reads and writes answer through play-services-tasks Tasks.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(root, joined);
    }

    private File file() {
        return new File(root, path);
    }

    /** Fails with 404 when nothing is stored here, and when the object is larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, 404, "Object does not exist at location."));
        }
        if (file.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, 0, "the maximum allowed buffer size was exceeded."));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, 0, e.getMessage()));
        }
    }

    /** Replaces what is stored here. */
    public UploadTask putBytes(byte[] bytes) {
        File file = file();
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(bytes.length)));
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(new StorageException(StorageException.ERROR_UNKNOWN, 0, e.getMessage())));
        }
    }
}

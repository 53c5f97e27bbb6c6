/*
 * Uploads and downloads the signed-in user's notes as one JSON object at "userBackups/<uid>" in
 * Firebase Storage, and reports each outcome through a callback interface. Both directions go
 * through BackupSerializer. A download ends in a parsed backup, an invalid version, a missing
 * backup passed as null, or an error. An upload is refused before anything is sent if any note has
 * a model version above 1. The storage path is fixed at construction, so one manager serves one
 * account.
 */
package app.backup;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.google.gson.JsonElement;

import java.util.List;

import app.auth.AuthManager;
import model.Note;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class CloudBackupManager {
    private BackupSerializer serializer;
    private StorageReference storageRef;

    public CloudBackupManager(AuthManager auth) {
        // These limits are set on the shared FirebaseStorage instance, so every other user of that
        // instance also stops retrying after one second.
        FirebaseStorage.getInstance().setMaxDownloadRetryTimeMillis(1000L);
        FirebaseStorage.getInstance().setMaxUploadRetryTimeMillis(1000L);
        // auth.getCurrentUser() must be non-null when the manager is built; its uid gives each
        // user a separate backup path.
        storageRef = FirebaseStorage.getInstance()
            .getReference()
            .child("userBackups/" + auth.getCurrentUser().getUid());
        serializer = new BackupSerializer();
    }


    public interface DownloadCallback {
        void onDownloaded(NoteBackup backup);

        void onInvalid();

        void onError(Exception e);
    }

    public void download(DownloadCallback callback) {
        // 1024 * 1024 * 2 = 2,097,152 bytes. A stored backup larger than this fails the download
        // and reaches onFailure instead of onSuccess.
        long MAX_DOWNLOAD_BYTES = 1024 * 1024 * 2;
        storageRef.getBytes(MAX_DOWNLOAD_BYTES)
            .addOnSuccessListener(new OnSuccessListener<byte[]>() {
                @Override
                public void onSuccess(byte[] bytes) {
                    try {
                        NoteBackup backup = serializer.deserialize(bytes);
                        callback.onDownloaded(backup);
                    } catch (BackupSerializer.BackupFormatException e) {
                        callback.onInvalid();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // backup does not exist yet
                if (exception instanceof StorageException) {
                    StorageException e = (StorageException) exception;
                    if (e.getHttpResultCode() == 404) {
                        // Callers must therefore treat a null backup as "no backup yet" rather
                        // than as an error. Every other failure, including non-404 storage errors,
                        // goes to onError.
                        callback.onDownloaded(null);
                        return;
                    }
                }
                callback.onError(exception);
            }
        });
    }

    public interface UploadCallback {
        void onSuccess();

        void onError(Exception e);

        void onUnsupportedVersion();
    }

    public void upload(List<Note> noteList, UploadCallback callback) {
        JsonElement json = serializer.serialize(noteList);

        // A single note above model version 1 stops the whole upload. In that case
        // onUnsupportedVersion is the only callback that fires.
        for (Note note : noteList) {
            if (note.getModelVersion() > 1) {
                callback.onUnsupportedVersion();
                return;
            }
        }

        // The JSON text is written as bytes to the same path each time, replacing the previous
        // backup.
        storageRef.putBytes(json.toString().getBytes())
            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    callback.onSuccess();
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    callback.onError(exception);
                }
            });
    }
}

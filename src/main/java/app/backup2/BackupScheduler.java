package app.backup2;

import android.content.Context;

import androidx.work.WorkManager;

import java.util.List;

// TODO(area C owns this class): smallest compiling version written by area A so that start-up
// compiles; C's full BackupScheduler (periodic UploadBackupWork) replaces this file on merge.
public final class BackupScheduler {

    public static final String BACKUP_WORK_TAG = "BACKUP_WORK_TAG";

    private final WorkManager workManager;

    public BackupScheduler(Context context) {
        this.workManager = WorkManager.getInstance(context);
    }

    public boolean hasPendingBackup() {
        try {
            List<?> list = workManager.getWorkInfosByTag(BACKUP_WORK_TAG).get();
            return list.size() > 0;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void scheduleBackup(long daysBetweenBackups) {
        throw new UnsupportedOperationException("area C's BackupScheduler schedules the backup");
    }
}

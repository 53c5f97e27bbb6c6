/*
 * Schedules, checks and cancels one periodic WorkManager job that runs UploadBackupWork.
 * BACKUP_WORK_TAG is both the job's tag and its unique work name, so every method here reaches the
 * same job. scheduleBackup replaces any job already enqueued and holds the first run until 02:00
 * on the next calendar day.
 */
package app.backup;

import android.content.Context;

import com.calrofen.stickynotes.data.workmanager.UploadBackupWork;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

public final class BackupScheduler {

    public static final Companion Companion = new Companion();

    public static final String BACKUP_WORK_TAG = "BACKUP_WORK_TAG";

    private final WorkManager workManager;

    public BackupScheduler(Context context){
        this.workManager = WorkManager.getInstance(context);

    }

    public void cancelBackup() {
        this.workManager.cancelAllWorkByTag(BACKUP_WORK_TAG);
    }

    public boolean hasPendingBackup() {

        try {
            // Work under the tag counts as pending while it is not finished (cancelled, succeeded
            // or failed work stays listed for a while).
            List<WorkInfo> list = workManager.getWorkInfosByTag(BACKUP_WORK_TAG).get();
            for (WorkInfo info : list) {
                if (!info.getState().isFinished()) return true;
            }
            return false;

        } catch (Throwable throwable) {
            // The query's get() can throw ExecutionException or InterruptedException; sneakyThrow
            // rethrows them unchanged, and the throw keyword tells the compiler that the method
            // ends here.
            throw sneakyThrow(throwable);
        }
    }

    public void scheduleBackup(long daysBetweenBackups
    ) {
        // The first run is set for 02:00 tomorrow, local time. At 23:30 the delay is 2.5 hours and
        // at 01:00 it is 25 hours, so today's 02:00 is never chosen.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 02);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The period is counted in whole days. When the work asks for a retry, the first wait is 1
        // hour and later waits grow exponentially.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(UploadBackupWork.class, daysBetweenBackups, TimeUnit.DAYS)
                .addTag(BACKUP_WORK_TAG)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.HOURS)
                .setInitialDelay(calendar.getTimeInMillis() - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .build();

        // REPLACE cancels any job already enqueued under this name, so repeated calls leave a
        // single job whose schedule starts again from the new delay.
        workManager.enqueueUniquePeriodicWork(BACKUP_WORK_TAG, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    // Rethrows checked exceptions from the work query without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

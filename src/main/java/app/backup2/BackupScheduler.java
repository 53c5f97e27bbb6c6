package app.backup2;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.calrofen.stickynotes.data.workmanager.UploadBackupWork;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import m1.a0_2;
import m1.e_2;
import m1.t_2;
import m1.z_2;

/**
 * Wraps the work manager for the periodic backup. Every call uses BACKUP_WORK_TAG, so cancel,
 * query and schedule all act on the same work.
 */
public final class BackupScheduler {

    public static final Companion Companion = new Companion(null);

    public static final String BACKUP_WORK_TAG = "BACKUP_WORK_TAG";

    private final z_2 workManager;

    public BackupScheduler(Context context){
        this.workManager = z_2.f(context);

    }

    public void cancelBackup() {
        this.workManager.b(BACKUP_WORK_TAG);
    }

    public boolean hasPendingBackup() {

        try {
            // A non-empty list of work under the tag counts as pending, whatever state that work
            // is in.
            List list = workManager.g(BACKUP_WORK_TAG).get();
                return list.size() > 0;

        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw never runs. It only lets the compiler
            // accept that the method ends here.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * daysBetweenBackups is given in days. The first run is delayed until 02:00 tomorrow in local
     * time.
     */
    public void scheduleBackup(long daysBetweenBackups
    ) {
        Calendar calendar = Calendar.getInstance();
        // Moving to the next day before setting the hour means the target is always in the future.
        // At 22:00 the delay is 4 hours. At 01:00 it is 25 hours, not 1 hour.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 02);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        a0_2 request = ((t_2.a_2) new t_2.a_2(UploadBackupWork.class, daysBetweenBackups, TimeUnit.DAYS)
                .a(BACKUP_WORK_TAG)
                .e(m1.a_2.EXPONENTIAL, 1L, TimeUnit.HOURS)
                .g(calendar.getTimeInMillis() - System.currentTimeMillis(), TimeUnit.MILLISECONDS))
                .b();

        workManager.e(BACKUP_WORK_TAG, e_2.REPLACE, (t_2) request);
    }

    // Rethrows checked exceptions from the work query without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

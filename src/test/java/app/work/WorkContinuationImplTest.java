/*
 * Checks that WorkContinuationImpl enqueues a parent-child chain through WorkManager. Setup builds
 * a WorkManagerImpl whose executors run every task on the calling thread and installs it as the
 * global delegate. The chain is a parent continuation holding one request and a named child, using
 * KEEP, holding another; enqueuing the child also enqueues the parent. States are read before and
 * after the main looper is drained to show the child waiting on the parent and both finishing.
 */
package app.work;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkContinuationImplTest {
    /**
     * A worker that succeeds immediately; both requests in the chain run it.
     */
    public static class DoneWorker extends Worker {
        public DoneWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            return Result.success();
        }
    }

    private WorkManagerImpl workManager;

    @Before
    public void workManagerOnDirectExecutors() {
        // Runnable::run executes each task on the calling thread, so enqueue and the state queries
        // finish before the next line.
        Configuration configuration = new Configuration.Builder()
                .setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        workManager = new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true);
        // Makes this instance the one WorkManager hands out globally, so code reaching WorkManager
        // indirectly uses the same database.
        WorkManagerImpl.setDelegate(workManager);
    }

    /**
     * Reads the request's current state through the future that getWorkInfoById returns.
     */
    private WorkInfo.State stateOf(OneTimeWorkRequest request) throws Exception {
        return workManager.getWorkInfoById(request.getId()).get().getState();
    }

    @Test
    public void enqueueRunsChainThroughWorkManager() throws Exception {
        OneTimeWorkRequest first = OneTimeWorkRequest.from(DoneWorker.class);
        OneTimeWorkRequest second = OneTimeWorkRequest.from(DoneWorker.class);
        WorkContinuationImpl parent = new WorkContinuationImpl(workManager, Collections.singletonList(first));
        WorkContinuationImpl child = new WorkContinuationImpl(workManager, "chain", ExistingWorkPolicy.KEEP,
                Collections.singletonList(second), Collections.singletonList(parent));

        Operation operation = child.enqueue();
        // Operation.SUCCESS is a shared instance, so assertSame checks that the result is exactly
        // that instance.
        assertSame(Operation.SUCCESS, operation.getResult().get());
        assertTrue(parent.isEnqueued());
        assertTrue(child.isEnqueued());
        // Enqueuing an already enqueued continuation again returns the same Operation instead of
        // enqueuing twice.
        assertSame(operation, child.enqueue());
        // The second request depends on the first, so it stays BLOCKED until the first finishes.
        assertEquals(WorkInfo.State.BLOCKED, stateOf(second));

        // Draining the main looper lets the workers run; both requests end SUCCEEDED, the child
        // once the parent has released it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WorkInfo.State.SUCCEEDED, stateOf(first));
        assertEquals(WorkInfo.State.SUCCEEDED, stateOf(second));
    }
}

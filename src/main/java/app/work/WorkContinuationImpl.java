/*
 * Represents one node in a graph of WorkManager work chains: a named or unnamed set of work
 * requests plus the continuations whose ids count as its prerequisites. The constructor records
 * each request's id and, in allIds, the ids of all ancestors as well. detectCycle walks parent
 * links to find a request that depends on itself. enqueue hands the node to WorkManager's
 * EnqueueRunnable on a background thread and returns that runnable's Operation.
 */
package app.work;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.work.ExistingWorkPolicy;
import androidx.work.Logger;
import androidx.work.Operation;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.EnqueueRunnable;

public class WorkContinuationImpl extends androidx.work.impl.WorkContinuationImpl {
    private static final String TAG = Logger.tagWithPrefix("WorkContinuationImpl");
    private final String name;
    private final ExistingWorkPolicy existingWorkPolicy;
    private final List<? extends WorkRequest> workRequests;
    private final List<String> ids;
    /**
     * Holds every ancestor's allIds, in parent order, followed by this node's request ids;
     * duplicates are kept when ancestors are shared.
     */
    private final List<String> allIds;
    private final List<WorkContinuationImpl> parents;
    /**
     * Set only through markEnqueued; enqueue itself never sets it.
     */
    private boolean enqueued;
    private Operation operation;
    private final WorkManagerImpl workManagerImpl;

    public WorkContinuationImpl(WorkManagerImpl workManagerImpl, String name, ExistingWorkPolicy existingWorkPolicy, List<? extends WorkRequest> work) {
        this(workManagerImpl, name, existingWorkPolicy, work, null);
    }

    public WorkContinuationImpl(WorkManagerImpl workManagerImpl, String name, ExistingWorkPolicy existingWorkPolicy, List<? extends WorkRequest> work, List<WorkContinuationImpl> parents) {
        // The raw cast lets this subclass list pass where the superclass expects its own
        // continuation type.
        super(workManagerImpl, name, existingWorkPolicy, work, (List) parents);
        this.workManagerImpl = workManagerImpl;
        this.name = name;
        this.existingWorkPolicy = existingWorkPolicy;
        this.workRequests = work;
        this.parents = parents;
        this.ids = new ArrayList<>(this.workRequests.size());
        this.allIds = new ArrayList<>();
        if (parents != null) {
            for (WorkContinuationImpl parent : parents) {
                this.allIds.addAll(parent.allIds);
            }
        }

        for (int i = 0; i < work.size(); ++i) {
            String id = work.get(i).getStringId();
            this.ids.add(id);
            this.allIds.add(id);
        }

    }

    /**
     * Builds an unnamed chain with the KEEP policy and no parents.
     */
    public WorkContinuationImpl(WorkManagerImpl workManagerImpl, List<? extends WorkRequest> work) {
        this(workManagerImpl, null, ExistingWorkPolicy.KEEP, work, null);
    }

    /**
     * Depth-first search in which visited holds the ids on the current path, and a cycle exists
     * when a parent's id is already on it. Example: C with id c has parent P with id p, and P's
     * own parent holds c; the call for P has visited {c, p} and finds c among its parents' ids.
     */
    private static boolean detectCycle(WorkContinuationImpl continuation, Set<String> visited) {
        visited.addAll(continuation.getIds());
        Set<String> prerequisiteIds = prerequisiteIds(continuation);
        for (String id : visited) {
            if (prerequisiteIds.contains(id)) {
                return true;
            }
        }

        List<WorkContinuationImpl> parents = continuation.getParents();
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent : parents) {
                if (detectCycle(parent, visited)) {
                    return true;
                }
            }
        }

        // Backtracking removes this node's ids so that sibling branches start from the path only.
        visited.removeAll(continuation.getIds());
        return false;
    }

    public static Set<String> prerequisiteIds(WorkContinuationImpl continuation) {
        Set<String> prerequisiteIds = new HashSet<>();
        List<WorkContinuationImpl> parents = continuation.getParents();
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent : parents) {
                prerequisiteIds.addAll(parent.getIds());
            }
        }

        return prerequisiteIds;
    }

    /**
     * A second call only logs a warning and returns the Operation from the first call, or null if
     * markEnqueued was called without enqueue having run here.
     */
    public Operation enqueue() {
        if (!this.enqueued) {
            EnqueueRunnable runnable = new EnqueueRunnable(this);
            this.workManagerImpl.getWorkTaskExecutor().executeOnBackgroundThread(runnable);
            this.operation = runnable.getOperation();
        } else {
            Logger.get().warning(TAG, String.format("Already enqueued work ids (%s)", TextUtils.join(", ", this.ids)));
        }

        return this.operation;
    }

    public ExistingWorkPolicy getExistingWorkPolicy() {
        return this.existingWorkPolicy;
    }

    public List<String> getIds() {
        return this.ids;
    }

    public String getName() {
        return this.name;
    }

    public List getParents() {
        return this.parents;
    }

    public List<? extends WorkRequest> getWork() {
        return this.workRequests;
    }

    public WorkManagerImpl getWorkManagerImpl() {
        return this.workManagerImpl;
    }

    public boolean hasCycles() {
        return detectCycle(this, new HashSet<>());
    }

    public boolean isEnqueued() {
        return this.enqueued;
    }

    public void markEnqueued() {
        this.enqueued = true;
    }
}

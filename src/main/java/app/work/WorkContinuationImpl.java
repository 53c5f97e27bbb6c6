package app.work;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import m1.a0_2;
import m1.o_2;
import m1.r_2;
import m1.x_2;

/**
 * One step in a chain of work requests; parents must run first.
 */
public class WorkContinuationImpl extends x_2 {
    private static final String TAG = o_2.f("WorkContinuationImpl");
    private final String name;
    private final m1.f_2 existingWorkPolicy;
    private final List<? extends a0_2> workRequests;
    private final List<String> ids;
    private final List<String> allIds;
    private final List<WorkContinuationImpl> parents;
    private boolean enqueued;
    private r_2 operation;
    private final Settings workManagerImpl;

    public WorkContinuationImpl(Settings workManagerImpl, String name, m1.f_2 existingWorkPolicy, List<? extends a0_2> work) {
        this(workManagerImpl, name, existingWorkPolicy, work, null);
    }

    public WorkContinuationImpl(Settings workManagerImpl, String name, m1.f_2 existingWorkPolicy, List<? extends a0_2> work, List<WorkContinuationImpl> parents) {
        this.workManagerImpl = workManagerImpl;
        this.name = name;
        this.existingWorkPolicy = existingWorkPolicy;
        this.workRequests = work;
        this.parents = parents;
        this.ids = new ArrayList<>(this.workRequests.size());
        this.allIds = new ArrayList<>();
        if (parents != null) {
            for (WorkContinuationImpl parent : parents) {
                // allIds lists every ancestor id before this step's own ids; ancestors shared by
                // several parents appear more than once.
                this.allIds.addAll(parent.allIds);
            }
        }

        for (int i = 0; i < work.size(); ++i) {
            String id = work.get(i).a();
            this.ids.add(id);
            this.allIds.add(id);
        }

    }

    public WorkContinuationImpl(Settings workManagerImpl, List<? extends a0_2> work) {
        // Unnamed, with KEEP policy and no parents.
        this(workManagerImpl, null, m1.f_2.KEEP, work, null);
    }

    /**
     * Depth-first walk. visited holds the ids on the current path; a cycle exists when a parent's
     * id is already on it, for example A with parent B whose parent contains A's id.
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

        // Backtrack so that sibling branches sharing an ancestor are not reported as cycles.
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
     * enqueued changes only through markEnqueued; until then each call posts new work and replaces
     * operation.
     */
    public r_2 a() {
        if (!this.enqueued) {
            v1.b_2 runnable = new v1.b_2(this);
            this.workManagerImpl.t().b(runnable);
            this.operation = runnable.d();
        } else {
            o_2.c().h(TAG, String.format("Already enqueued work ids (%s)", TextUtils.join(", ", this.ids)));
        }

        // Null if markEnqueued was called before any call here.
        return this.operation;
    }

    public m1.f_2 getExistingWorkPolicy() {
        return this.existingWorkPolicy;
    }

    public List<String> getIds() {
        return this.ids;
    }

    public String getName() {
        return this.name;
    }

    public List<WorkContinuationImpl> getParents() {
        return this.parents;
    }

    public List<? extends a0_2> getWork() {
        return this.workRequests;
    }

    public Settings getWorkManagerImpl() {
        return this.workManagerImpl;
    }

    public boolean hasCycles() {
        // A fresh set per check, since the walk adds and removes ids as it goes.
        return detectCycle(this, new HashSet<>());
    }

    public boolean isEnqueued() {
        return this.enqueued;
    }

    public void markEnqueued() {
        this.enqueued = true;
    }
}

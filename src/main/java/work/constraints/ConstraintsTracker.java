/*
 * Watches the constraints of scheduled work through a fixed set of seven constraint controllers
 * and reports changes to one listener. replaceWork hands every controller the same work specs. The
 * controllers then call back a when some of that work meets their constraint and b when some
 * becomes constrained. Calls to b are forwarded to the listener as they are. Calls to a are
 * filtered through areAllConstraintsMet first, because one controller reporting a constraint as
 * met does not mean the others agree. Every method holds the same lock. This serialises replacing,
 * resetting, checking and the callbacks, and Java's reentrant locks let a call
 * areAllConstraintsMet while it already holds the lock.
 */
package work.constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import j3.e_2;
import j3.f_2;
import j3.g_2;
import j3.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the constraints of {@link WorkSpec}s. Notifies the listener when work is
 * no longer constrained and when work becomes constrained.
 */
public class ConstraintsTracker
    implements ConstraintController.OnConstraintUpdatedCallback {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    /**
     * Work counts as unconstrained only when no controller in this array constrains it.
     */
    public final ConstraintController<?>[] constraintControllers;

    public final ConstraintsTrackerListener listener;

    public final Object lock;

    public ConstraintsTracker(Context context,
                              TaskExecutor taskExecutor,
                              ConstraintsTrackerListener listener) {
        // Controllers get the application context, so they do not hold on to the caller's context.
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        constraintControllers = new ConstraintController[]{
            new j3.a_2(appContext, taskExecutor),
            new j3.b_2(appContext, taskExecutor),
            new h_2(appContext, taskExecutor),
            new j3.d_2(appContext, taskExecutor),
            new g_2(appContext, taskExecutor),
            new f_2(appContext, taskExecutor),
            new e_2(appContext, taskExecutor)
        };
        lock = new Object();
    }

    /**
     * Replaces the {@link WorkSpec}s tracked by all constraint controllers.
     */
    public void replaceWork(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            for (ConstraintController<?> controller : constraintControllers) {
                // Callbacks are detached while the controllers swap their specs. This tracker then
                // hears nothing while some controllers still hold the old set and others hold the
                // new one.
                controller.setCallback(null);
            }

            for (ConstraintController<?> controller : constraintControllers) {
                controller.replace(workSpecs);
            }

            for (ConstraintController<?> controller : constraintControllers) {
                // The callbacks are re-attached only after every controller has the new specs.
                controller.setCallback(this);
            }
        }
    }

    /**
     * Resets the tracking of all constraint controllers.
     */
    public void reset() {
        synchronized (lock) {
            for (ConstraintController<?> controller : constraintControllers) {
                controller.reset();
            }
        }
    }

    /**
     * Checks whether no constraint controller constrains the given work.
     *
     * @param workSpecId the WorkSpec ID to check for constraints
     * @return {@code true} if the specified workspec meets constraints
     */
    public boolean areAllConstraintsMet(String workSpecId) {
        synchronized (lock) {
            // Stops at the first controller that constrains the work and logs that controller's
            // class name. An id that no controller tracks passes all the checks and returns true.
            for (ConstraintController<?> controller : constraintControllers) {
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().a(TAG,
                        String.format("Work %s constrained by %s",
                            workSpecId,
                            controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public void b(List<String> workSpecIds) {
        synchronized (lock) {
            // The listener may be null, in which case constrained ids are simply dropped.
            if (listener != null) {
                listener.onAllConstraintsNotMet(workSpecIds);
            }

        }
    }

    @Override
    public void a(List<String> workSpecIds) {
        List<String> unconstrainedIds;

        synchronized (lock) {
            unconstrainedIds = new ArrayList<>();

            // For example, if ids [x, y] arrive and another controller still constrains y, the
            // listener receives only [x].
            for (String workSpecId : workSpecIds) {
                if (areAllConstraintsMet(workSpecId)) {
                    Logger.get().a(TAG,
                            String.format("Constraints met for %s", workSpecId));
                    unconstrainedIds.add(workSpecId);
                }
            }

            // The listener is called even when the filtered list is empty.
            if (listener != null) {
                listener.onAllConstraintsMet(unconstrainedIds);
            }

        }
    }

}

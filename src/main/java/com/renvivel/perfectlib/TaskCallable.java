/*
 * Defers collectPerfectEffectIds until call() runs, then passes it the Set, session state and live
 * filter host stored at construction. The id collection therefore reads their state at call time,
 * not at creation time.
 */
package com.renvivel.perfectlib;

import java.util.Set;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final Set set;
    public final app.makeup2.MakeupSessionState sessionState;
    public final app.makeup2.LiveFilterHost filterHost;

    public TaskCallable(Set set, app.makeup2.MakeupSessionState sessionState, app.makeup2.LiveFilterHost filterHost) {
        this.set = set;
        this.sessionState = sessionState;
        this.filterHost = filterHost;
    }

    public static Callable create(Set set, app.makeup2.MakeupSessionState sessionState, app.makeup2.LiveFilterHost filterHost) {
        return new TaskCallable(set, sessionState, filterHost);
    }

    @Override
    public Object call() {
        return MakeupCamInternal.collectPerfectEffectIds(set, sessionState, filterHost);
    }
}

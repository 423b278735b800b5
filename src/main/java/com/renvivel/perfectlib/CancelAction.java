/*
 * RxJava Action that calls cancel on the captured InternalCache task whenever the stream invokes
 * it, with no checks of its own.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class CancelAction implements io.reactivex.functions.Action {
    public final InternalCache task;

    public CancelAction(InternalCache source) {
        this.task = source;
    }

    public static io.reactivex.functions.Action create(InternalCache source) {
        return new CancelAction(source);
    }

    @Override
    public final void run() {
        this.task.cancel();
    }
}

/*
 * Callable that defers AbstractNailVtoApplier.applyLookTask for one look: owner, parser ID and
 * look ID are fixed at construction, and call returns whatever that static task returns, on the
 * thread that invokes call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ReadTaskCallable implements Callable {
    public final AbstractNailVtoApplier mOwner;
    public final int mParserId;
    public final String mLookId;

    public ReadTaskCallable(AbstractNailVtoApplier owner, int parserId, String lookId) {
        mOwner = owner;
        mParserId = parserId;
        mLookId = lookId;
		
    }

    public static Callable create(AbstractNailVtoApplier owner, int parserId, String lookId) {
        return new ReadTaskCallable(owner, parserId, lookId);
    }

    @Override
    public Object call() {
        return AbstractNailVtoApplier.applyLookTask(mOwner, mParserId, mLookId);
    }
}

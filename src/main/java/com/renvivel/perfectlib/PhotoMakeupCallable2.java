package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Deferred resource release for one PhotoMakeup; nothing is released until call() runs.
 */
public final class PhotoMakeupCallable2
        implements Callable {
    public final PhotoMakeup owner;

    public PhotoMakeupCallable2(PhotoMakeup owner) {
        this.owner = owner;
    }

    public static Callable create(PhotoMakeup owner) {
        return new PhotoMakeupCallable2(owner);
    }

    /**
     * Returns whatever PhotoMakeup.releaseResources returns for the captured owner.
     */
    @Override
    public final Object call() {
        return PhotoMakeup.releaseResources(owner);
    }
}

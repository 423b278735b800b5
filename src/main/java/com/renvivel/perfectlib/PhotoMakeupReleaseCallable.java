/*
 * Callable bound to one PhotoMakeup; call returns PhotoMakeup.releaseResources(owner), so
 * resources are released only when the Callable runs, on the thread that runs it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class PhotoMakeupReleaseCallable
        implements Callable {
    public final PhotoMakeup owner;

    public PhotoMakeupReleaseCallable(PhotoMakeup owner) {
        this.owner = owner;
    }

    public static Callable create(PhotoMakeup owner) {
        return new PhotoMakeupReleaseCallable(owner);
    }

    @Override
    public final Object call() {
        return PhotoMakeup.releaseResources(owner);
    }
}

/*
 * Stateless RxJava Action that, whenever run, calls ContentPreloader.logLookComplete, with one
 * shared instance exposed through INSTANCE and getInstance.
 */
package com.renvivel.perfectlib;

public final class ContentPreloadLookDoneRunnable implements io.reactivex.functions.Action {
    public static final ContentPreloadLookDoneRunnable INSTANCE = new ContentPreloadLookDoneRunnable();

    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        ContentPreloader.logLookComplete();
    }
}

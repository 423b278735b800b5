/*
 * Shared, stateless RxJava Action whose run only calls CollectionHelper.logTransformEnd, so one
 * instance serves every use.
 */
package com.renvivel.perfectlib;

public final class FlushAction implements io.reactivex.functions.Action {

    public static final FlushAction instance = new FlushAction();

    public static io.reactivex.functions.Action getInstance() {
        return instance;
    }

    @Override
    public final void run() {
        CollectionHelper.logTransformEnd();
    }
}

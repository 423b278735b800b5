/*
 * Exposes AbstractNailVtoApplier.applySkusTask as an RxJava Function. The applier and int mode are
 * fixed at creation, and each emitted value is cast to List and passed with them.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListApplyNailSkusFunction implements io.reactivex.functions.Function {
    public final AbstractNailVtoApplier target;
    public final int mode;

    public ListApplyNailSkusFunction(final AbstractNailVtoApplier target, final int mode) {
        this.target = target;
        this.mode = mode;
    }

    public static io.reactivex.functions.Function create(final AbstractNailVtoApplier target, final int mode) {
        return new ListApplyNailSkusFunction(target, mode);
    }

    @Override
    public final Object apply(Object t) {
        // A value that is not a List throws ClassCastException, which RxJava passes on as the
        // stream's error.
        return AbstractNailVtoApplier.applySkusTask(target, mode, (List) t);
    }
}

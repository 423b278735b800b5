package com.renvivel.perfectlib;

import java.util.List;

public final class ListApplyFunction2 implements io.reactivex.functions.Function {
    public final MakeupUtils target;
    public final int mode;

    public ListApplyFunction2(final MakeupUtils target, final int mode) {
        this.target = target;
        this.mode = mode;
    }

    public static io.reactivex.functions.Function create(final MakeupUtils target, final int mode) {
        return new ListApplyFunction2(target, mode);
    }

    @Override
    public final Object apply(Object t) {
        return MakeupUtils.applySkusTask(target, mode, (List) t);
    }
}

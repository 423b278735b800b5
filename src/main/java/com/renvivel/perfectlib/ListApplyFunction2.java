package com.renvivel.perfectlib;

import java.util.List;

public final class ListApplyFunction2 implements iu.e_2 {
    public final MakeupUtils target;
    public final int mode;

    public ListApplyFunction2(final MakeupUtils target, final int mode) {
        this.target = target;
        this.mode = mode;
    }

    public static iu.e_2 create(final MakeupUtils target, final int mode) {
        return new ListApplyFunction2(target, mode);
    }

    @Override
    public final Object apply(Object t) {
        return MakeupUtils.applySkusTask(target, mode, (List) t);
    }
}

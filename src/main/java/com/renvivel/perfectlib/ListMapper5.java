package com.renvivel.perfectlib;

import java.util.List;

public final class ListMapper5 implements io.reactivex.functions.Function {
    public static final ListMapper5 INSTANCE = new ListMapper5();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return com.renvivel.perfectlib.ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.firstLookOf((List) t);
    }
}

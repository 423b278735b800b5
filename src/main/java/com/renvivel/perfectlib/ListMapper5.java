package com.renvivel.perfectlib;

import java.util.List;

public final class ListMapper5 implements iu.e_2 {
    public static final ListMapper5 INSTANCE = new ListMapper5();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return CollectionHelper.LookCacheFirstThenUpdateStrategy.firstLookOf((List) t);
    }
}

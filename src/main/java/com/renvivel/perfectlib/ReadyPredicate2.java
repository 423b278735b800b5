package com.renvivel.perfectlib;

public final class ReadyPredicate2 implements io.reactivex.functions.Predicate {
    public ReadyPredicate2() {
    }

    public static io.reactivex.functions.Predicate getInstance() {
        return INSTANCE;
    }

    public static final ReadyPredicate2 INSTANCE = new ReadyPredicate2();

    /**
     * Lets through only Results whose isReady is true. Holds no state and is shared through
     * INSTANCE.
     */
    @Override
    public final boolean test(java.lang.Object p0) {
        return ((Transforms.Result) p0).isReady();
    }
}

package com.renvivel.perfectlib;

public final class NailLookSupplier implements FunctionTypes.Function {
    public static final NailLookSupplier INSTANCE;

    public static FunctionTypes.Function instance() {
        return NailLookSupplier.INSTANCE;
    }

    /**
     * Input is ignored; every call returns NailLookHandler.emptyCompletable() whatever value
     * arrives.
     */
    @Override
    public final Object apply(final Object object) {
        return NailLookHandler.emptyCompletable();
    }

    static {
        INSTANCE = new NailLookSupplier();
    }
}

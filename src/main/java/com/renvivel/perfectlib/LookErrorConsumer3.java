package com.renvivel.perfectlib;

public final class LookErrorConsumer3 implements iu.d_2 {
    public static final LookErrorConsumer3 INSTANCE = new LookErrorConsumer3();

    public static iu.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object t) {
        LookHandler.onDeleteLooksError((Throwable) t);
    }
}

package com.renvivel.perfectlib;

public final class NailLookMapper2 implements com.google.common.base.Function {
    public static final NailLookMapper2 INSTANCE = new NailLookMapper2();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return NailLookHandler.getLookGuid((app.look.LookListResponse.LookEntry) t);
    }
}

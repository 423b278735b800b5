package com.renvivel.perfectlib;

import app.makeup.metadata.AlviRelMetadata;

/**
 * Maps each AlviRelMetadata through NailLookHandler.createLookInfo for the captured handler,
 * giving one result per item.
 */
public final class NailLookMapper implements io.reactivex.functions.Function {
    public final NailLookHandler handler;

    public NailLookMapper(NailLookHandler handler) {
        this.handler = handler;
    }

    public static io.reactivex.functions.Function create(NailLookHandler handler) {
        return new NailLookMapper(handler);
    }

    @Override
    public final Object apply(Object obj) {
        return NailLookHandler.createLookInfo(handler, (AlviRelMetadata) obj);
    }
}

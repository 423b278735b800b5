/*
 * Stateless RxJava Function that casts each item to a NailLookStore.Query.Entry and maps it to
 * NailLookHandler.getLookGuidForDelete's result.
 */
package com.renvivel.perfectlib;

public final class NailLookResultMapper
        implements io.reactivex.functions.Function {
    public static final NailLookResultMapper INSTANCE = new NailLookResultMapper();
    
    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }
    
    @Override
    public final Object apply(Object lookResult) {
        return NailLookHandler.getLookGuidForDelete((NailLookStore.Query.Entry) lookResult);
    }
}

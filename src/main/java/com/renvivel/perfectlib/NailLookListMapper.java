/*
 * Stateless RxJava Function that casts each emitted List and maps it to
 * NailLookHandler.fetchLooksByGuids's result, reusing one shared INSTANCE.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class NailLookListMapper
        implements io.reactivex.functions.Function {
    public static final NailLookListMapper INSTANCE = new NailLookListMapper();
    
    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }
    
    @Override
    public final Object apply(Object guids) {
        return NailLookHandler.fetchLooksByGuids((List) guids);
    }
}

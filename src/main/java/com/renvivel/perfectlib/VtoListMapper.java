/*
 * Stateless shared RxJava Function that casts each item to List and maps it through
 * MakeupCamInternal.keepConfig, emitting that call's result.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class VtoListMapper implements io.reactivex.functions.Function {
    public static final VtoListMapper INSTANCE = new VtoListMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        return MakeupCamInternal.keepConfig((List) item);
    }
}

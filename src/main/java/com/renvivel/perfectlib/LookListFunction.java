/*
 * Stateless mapper shared through one INSTANCE that passes each emitted list of records to
 * requestLookMetadata and emits its result.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class LookListFunction implements io.reactivex.functions.Function {
    public static final LookListFunction INSTANCE = new LookListFunction();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object records) {
        return LookHandler.requestLookMetadata((List) records);
    }
}

package com.renvivel.perfectlib;

import java.util.List;

public final class LookListFunction3
        implements io.reactivex.functions.Function {

    public static final LookListFunction3 INSTANCE = new LookListFunction3();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object lookIds) {
        // Deletes the given look ids on the server; the input must be a List.
        return LookHandler.fetchLookMetadata((List) lookIds);
    }
}

package com.renvivel.perfectlib;

import java.util.List;

public final class LookListMetadataFunction
        implements io.reactivex.functions.Function {

    public static final LookListMetadataFunction INSTANCE = new LookListMetadataFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object lookIds) {
        // Fetches the metadata of the given look ids from the server; the input must be a List.
        return LookHandler.fetchLookMetadata((List) lookIds);
    }
}

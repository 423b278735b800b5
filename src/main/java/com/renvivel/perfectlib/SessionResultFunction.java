/*
 * Ignores the emitted value and returns CollectionHelper.getLookRecord for the AlviRelMetadata
 * bound at construction, so every element of a stream maps to a lookup on that same metadata.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import app.makeup.metadata.AlviRelMetadata;

public final class SessionResultFunction implements Function {
    public final AlviRelMetadata metadata;

    public SessionResultFunction(AlviRelMetadata alviRelMetadata) {
        this.metadata = alviRelMetadata;
    }

    public static Function create(AlviRelMetadata alviRelMetadata) {
        return new SessionResultFunction(alviRelMetadata);
    }

    @Override
    public final Object apply(Object obj) {
        return CollectionHelper.getLookRecord(this.metadata);
    }
}

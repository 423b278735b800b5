/*
 * Shared stateless mapping function that gets a look GUID from each AlviRelMetadata through
 * ContentPreloader.getLookGuid.
 */
package com.renvivel.perfectlib;

import app.makeup.metadata.AlviRelMetadata;

public final class PreloadMapper implements io.reactivex.functions.Function {
    public static final PreloadMapper INSTANCE = new PreloadMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        // Other emission types throw ClassCastException.
        return ContentPreloader.getLookGuid((AlviRelMetadata) object);
    }
}

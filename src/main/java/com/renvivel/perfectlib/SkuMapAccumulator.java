/*
 * BiConsumer for collecting into a Map: each SkuEntries.ResultHolder.Entry is handed with the
 * target Map to SkuHandler.putSkuEntry, which decides the key and any duplicate handling.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuMapAccumulator implements io.reactivex.functions.BiConsumer {
    public SkuMapAccumulator() {
    }

    public static io.reactivex.functions.BiConsumer getInstance() {
        return INSTANCE;
    }

    public static final SkuMapAccumulator INSTANCE = new SkuMapAccumulator();

    @Override
    public final void accept(java.lang.Object p0, java.lang.Object p1) {
        SkuHandler.putSkuEntry((Map) p0, (SkuEntries.ResultHolder.Entry) p1);
    }
}

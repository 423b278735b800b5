/*
 * Stateless RxJava BiConsumer, shared through INSTANCE, that calls SkuHandler.putPair with a Map
 * first and an android.util.Pair second; this is the argument shape RxJava's collect operator uses
 * for its collector.
 */
package com.renvivel.perfectlib;

import android.util.Pair;
import java.util.Map;

public final class PairConsumer implements io.reactivex.functions.BiConsumer {
    public static final PairConsumer INSTANCE = new PairConsumer();

    public static io.reactivex.functions.BiConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object t1, Object t2) {
        SkuHandler.putPair((Map) t1, (Pair) t2);
    }
}

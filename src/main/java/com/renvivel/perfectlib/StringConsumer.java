/*
 * RxJava consumer that marks the captured key as updated through
 * LookCacheFirstThenUpdateStrategy.markLookUpdated for every emitted look metadata value, ignoring
 * the value itself.
 */
package com.renvivel.perfectlib;

public final class StringConsumer implements io.reactivex.functions.Consumer {

    public final String key;

    public StringConsumer(String key) {
        this.key = key;
    }

    public static io.reactivex.functions.Consumer create(String key) {
        return new StringConsumer(key);
    }

    @Override
    public final void accept(Object lookMetadata) {
        ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.markLookUpdated(key);
    }
}

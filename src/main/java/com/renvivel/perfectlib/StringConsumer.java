package com.renvivel.perfectlib;

/**
 * Marks the captured look key as updated. The accepted look metadata itself is ignored.
 */
public final class StringConsumer implements iu.d_2 {

    public final String key;

    public StringConsumer(String key) {
        this.key = key;
    }

    public static iu.d_2 create(String key) {
        return new StringConsumer(key);
    }

    @Override
    public final void accept(Object lookMetadata) {
        ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.markLookUpdated(key);
    }
}

/*
 * Callable that holds one String and, when called, returns ProductMappingUtility.getMappedShadeId
 * for it; the lookup runs only on call, not at construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class MappedShadeIdCallable
        implements Callable {
    public final String value;

    public MappedShadeIdCallable(String value) {
        this.value = value;
    }

    public static Callable create(String value) {
        return new MappedShadeIdCallable(value);
    }

    @Override
    public final Object call() {
        return ProductMappingUtility.getMappedShadeId(value);
    }
}

/*
 * Defers loadMappingTable until call() runs, then passes it the inner Callable and key stored at
 * construction. The inner task is only handed on here and never run.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class PreloadMappingTableCallable implements Callable {
    public final Callable task;
    public final String key;

    public PreloadMappingTableCallable(Callable task, String key) {
        this.task = task;
        this.key = key;
    }

    public static Callable create(Callable task, String key) {
        return new PreloadMappingTableCallable(task, key);
    }

    @Override
    public Object call() {
        return ContentPreloader.loadMappingTable(task, key);
    }
}

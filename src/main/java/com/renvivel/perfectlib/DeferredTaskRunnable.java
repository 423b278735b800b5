/*
 * Stateless RxJava Action that calls SettingHelper.saveSkuSettings each time it runs; it sees no
 * stream value and is shared through INSTANCE.
 */
package com.renvivel.perfectlib;

public final class DeferredTaskRunnable
        implements io.reactivex.functions.Action {
    public static final DeferredTaskRunnable INSTANCE = new DeferredTaskRunnable();

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        app.util.SettingHelper.saveSkuSettings();
    }
}

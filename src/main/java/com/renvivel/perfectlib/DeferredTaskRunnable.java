package com.renvivel.perfectlib;

/**
 * Stateless action that saves the SKU settings when the stream completes.
 */
public final class DeferredTaskRunnable
        implements StreamFunctions.Action2 {
    public static final DeferredTaskRunnable INSTANCE = new DeferredTaskRunnable();

    public static StreamFunctions.Action2 instance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        AppSettings.SettingHelper.saveSkuSettings();
    }
}

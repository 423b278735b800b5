/*
 * RxJava Action singleton that, when run, persists SKU settings through
 * SettingHelper.saveSkuSettings.
 */
package com.renvivel.perfectlib;

import app.util.SettingHelper;
import io.reactivex.functions.Action;

public final class FlushRunnable implements Action {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final FlushRunnable instance = new FlushRunnable();

    public static Action getInstance() {
        return instance;
    }

    @Override
    public final void run() {
        SettingHelper.saveSkuSettings();
    }
}

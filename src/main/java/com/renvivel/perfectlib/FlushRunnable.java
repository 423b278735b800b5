package com.renvivel.perfectlib;

import app.util.SettingHelper;
import functions.Action2;

public final class FlushRunnable implements Action2 {
    public static final FlushRunnable instance = new FlushRunnable();

    public static Action2 getInstance() {
        return instance;
    }

    @Override
    public final void run() {
        // Takes no input, so one shared instance serves every hook.
        SettingHelper.saveSkuSettings();
    }
}

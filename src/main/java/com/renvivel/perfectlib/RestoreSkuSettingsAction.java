/*
 * Stateless action, shared through one static instance, that calls
 * SettingHelper.restoreSkuSettings every time it runs, so the same object can be attached to
 * several streams.
 */
package com.renvivel.perfectlib;

import app.util.SettingHelper;
import io.reactivex.functions.Action;

public final class RestoreSkuSettingsAction implements Action {
    public static final RestoreSkuSettingsAction instance = new RestoreSkuSettingsAction();

    public RestoreSkuSettingsAction() {
    }

    public static Action get() {
        return instance;
    }

    @Override // io.reactivex.functions.Action
    public void run() {
        SettingHelper.restoreSkuSettings();
    }
}

package com.renvivel.perfectlib;

import app.util.SettingHelper;
import functional.Action2;

/**
 * Shared stateless action. Each run calls SettingHelper.restoreSkuSettings with no arguments.
 */
public final class RestoreSkuSettingsAction implements Action2 {
    public static final RestoreSkuSettingsAction instance = new RestoreSkuSettingsAction();

    public RestoreSkuSettingsAction() {
    }

    public static Action2 get() {
        return instance;
    }

    @Override // functional.Action2
    public void run() {
        SettingHelper.restoreSkuSettings();
    }
}

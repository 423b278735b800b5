/*
 * The default path is the locale string that SettingHelper.getLocale returns.
 */
package app.storage2;

import app.util.SettingHelper;

public abstract class DefaultPaths {

    public static String getDefaultPath() {
        return SettingHelper.getLocale();
    }
}

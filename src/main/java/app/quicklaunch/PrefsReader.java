package app.quicklaunch;

import app.core.DatabasePreferences;

/**
 * The SDK's server settings: the init domains it was given and whether preview mode is on.
 */
public final class PrefsReader extends DatabasePreferences {

    private static final PrefsReader INSTANCE = new PrefsReader();

    private PrefsReader() {
        super("YCMKSDK_ANDROID_SERVER_SETTING");
    }

    public static PrefsReader getInstance() {
        return INSTANCE;
    }

    /** Preview mode asks for fresh answers, not cached ones. */
    public boolean shouldBypassCache() {
        return getBoolean("ENABLE_PREVIEW_MODE", false);
    }
}

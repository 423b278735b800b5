package app.quicklaunch;

import app.config.ServerConfig;
import app.core.DatabasePreferences;
import app.core.Logger;

import org.json.JSONObject;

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

    /** The cache size limit set through PerfectLib.setMaxCacheSize, in megabytes. */
    public int getMaxCacheSizeInMb() {
        return getInt("MAX_CACHE_SIZE_IN_MB", 500);
    }

    /** Keeps the server's init answer; the feature schedule and settings below are read from it. */
    public void saveConfig(ServerConfig config) {
        putStringIfChanged("SERVER_CONFIG", config.getRawJson());
    }

    private ServerConfig savedConfig() {
        String raw = getString("SERVER_CONFIG", null);
        try {
            return raw == null ? null : new ServerConfig(raw);
        } catch (Throwable t) {
            Logger.error("PrefsReader", "stored server config unreadable", t);
            return null;
        }
    }

    /** The licensed periods of each feature, or null before the first successful init. */
    public ServerConfig.FeatureSchedule getFeatureSchedule() {
        ServerConfig config = savedConfig();
        return config == null ? null : config.getPeriod();
    }

    public ServerConfig.AdvSetting getAdvSetting() {
        ServerConfig config = savedConfig();
        return config == null ? null : config.getAdvSetting();
    }

    private boolean sdkSettingFlag(String name) {
        ServerConfig config = savedConfig();
        JSONObject sdkSetting = config == null ? null : config.getJson().optJSONObject("sdkSetting");
        return sdkSetting != null && sdkSetting.optBoolean(name, false);
    }

    public boolean getMakeupPrimaryFlag() {
        return sdkSettingFlag("makeupPrimaryFlag");
    }

    public boolean getMakeupSecondaryFlag() {
        return sdkSettingFlag("makeupSecondaryFlag");
    }

    public boolean getMakeupTertiaryFlag() {
        return sdkSettingFlag("makeupTertiaryFlag");
    }
}

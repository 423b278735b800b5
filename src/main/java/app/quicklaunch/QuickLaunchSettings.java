/*
 * Keeps quick-launch settings as strings in one DatabasePreferences store. These are a built-in
 * content version, plus a country code and a language locale code, each in a general, a "for look"
 * and a "for sku" variant. Every variant has its own key, so setting one leaves the others as they
 * are. Getters default to an empty string, so an unset value and a stored empty value look the
 * same to callers. Most setters go through putSetting. The content version is the one exception,
 * written by an edit chain of its own.
 */
package app.quicklaunch;

import app.core.DatabasePreferences;

public abstract class QuickLaunchSettings {
    public static final DatabasePreferences SETTINGS = new DatabasePreferences("YCMKSDK_ANDROID_QUICK_LAUNCH_SETTING");

    public static void putSetting(final String key, final String value) {
        // Every setter except setBuiltInContentVersion writes through this method.
        SETTINGS.putStringIfChanged(key, value);
    }

    public static String getSetting(final String key, final String defValue) {
        return SETTINGS.getString(key, defValue);
    }

    public static String getBuiltInContentVersion() {
        return getSetting("BUILT_IN_CONTENT_VERSION_STRING", "");
    }

    public static String getCountryCode() {
        return getSetting("SETTING_COUNTRY_CODE", "");
    }

    public static String getCountryCodeForLook() {
        return getSetting("SETTING_COUNTRY_CODE_FOR_LOOK", "");
    }

    public static String getCountryCodeForSku() {
        return getSetting("SETTING_COUNTRY_CODE_FOR_SKU", "");
    }

    public static String getLanguageLocaleCode() {
        return getSetting("SETTING_LANGUAGE_LOCALE_CODE", "");
    }

    public static String getLanguageLocaleCodeForLook() {
        return getSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_LOOK", "");
    }

    public static String getLanguageLocaleCodeForSku() {
        return getSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_SKU", "");
    }

    public static void setBuiltInContentVersion(final String builtInContentVersion) {
        // In one edit this removes the "KEY_BUILT_IN_CONTENT_VERSION" entry and writes the value
        // under "BUILT_IN_CONTENT_VERSION_STRING", which is the key the getter reads.
        SETTINGS.edit().remove("KEY_BUILT_IN_CONTENT_VERSION").putString("BUILT_IN_CONTENT_VERSION_STRING", builtInContentVersion).apply();
    }

    public static void setCountryCode(final String countryCode) {
        putSetting("SETTING_COUNTRY_CODE", countryCode);
    }

    public static void setCountryCodeForLook(final String countryCode) {
        putSetting("SETTING_COUNTRY_CODE_FOR_LOOK", countryCode);
    }

    public static void setCountryCodeForSku(final String countryCode) {
        putSetting("SETTING_COUNTRY_CODE_FOR_SKU", countryCode);
    }

    public static void setLanguageLocaleCode(final String languageLocaleCode) {
        putSetting("SETTING_LANGUAGE_LOCALE_CODE", languageLocaleCode);
    }

    public static void setLanguageLocaleCodeForLook(final String languageLocaleCode) {
        putSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_LOOK", languageLocaleCode);
    }

    public static void setLanguageLocaleCodeForSku(final String languageLocaleCode) {
        putSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_SKU", languageLocaleCode);
    }
}

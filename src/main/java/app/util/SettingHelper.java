/*
 * Checks and stores the user's locale and country codes in QuickLaunchSettings, comparing the
 * current codes with copies saved for looks and for SKUs. The check methods first require
 * non-empty current codes, then return false when no copy has been saved, and otherwise report
 * whether either code differs. saveSkuSettings fills the look copy that isSettingChanged reads,
 * while setLocaleForSku and setCountryForSku fill the SKU copy that isSkuLanguageChanged reads.
 */
package app.util;

import android.text.TextUtils;

import app.core.HttpRequest;
import app.core.Logger;
import app.quicklaunch.QuickLaunchSettings;

import com.renvivel.perfectlib.exceptions.CountryCodeNotSetException;
import com.renvivel.perfectlib.exceptions.LocaleCodeNotSetException;

import java.util.Objects;

public abstract class SettingHelper {
    /**
     * The locale is checked before the country, so when both are empty the locale exception is the
     * one thrown. TextUtils.isEmpty treats null and "" alike.
     */
    public static void ensureLocaleAndCountryNotEmpty() {
        final String TAG = "SettingHelper";
        Logger.debug(TAG, "[ensureLocaleAndCountryNotEmpty] start");

        String locale = getLocale();
        Logger.debug(TAG, "[ensureLocaleAndCountryNotEmpty] locale=" + locale);
        if (TextUtils.isEmpty(locale)) {
            throw new LocaleCodeNotSetException();
        }

        String country = getCountry();
        Logger.debug(TAG, "[ensureLocaleAndCountryNotEmpty] country=" + country);
        if (TextUtils.isEmpty(country)) {
            throw new CountryCodeNotSetException();
        }

        Logger.debug(TAG, "[ensureLocaleAndCountryNotEmpty] end");
    }

    public static boolean isSettingChanged() {
        // This runs before the saved-copy check, so unset current codes throw even when nothing
        // has been saved yet.
        SettingHelper.ensureLocaleAndCountryNotEmpty();
        // 如果從未設定過setting，不需要判斷設定是否變更
        if (TextUtils.isEmpty(QuickLaunchSettings.getLanguageLocaleCodeForLook())
                || TextUtils.isEmpty(QuickLaunchSettings.getCountryCodeForLook())) {
            return false;
        }

        // Objects.equals tolerates null. For example, current "en"/"US" against saved "zh"/"TW"
        // gives true, and a country-only difference is enough.
        return !Objects.equals(getLocale(), QuickLaunchSettings.getLanguageLocaleCodeForLook()) ||
                !Objects.equals(getCountry(), QuickLaunchSettings.getCountryCodeForLook());
    }

    public static boolean isSkuLanguageChanged() {
        final String TAG = "SettingHelper";
        Logger.debug(TAG, "[isSkuLanguageChanged] start");


        SettingHelper.ensureLocaleAndCountryNotEmpty();

        Logger.debug(TAG, "[isSkuLanguageChanged] checking isSkuLanguageEmpty");

        String localeForSku = QuickLaunchSettings.getLanguageLocaleCodeForSku();
        String countryForSku = QuickLaunchSettings.getCountryCodeForSku();
        Logger.debug(TAG, "[isSkuLanguageEmpty] locale=" + localeForSku +
                ", country=" + countryForSku);

        // An empty saved SKU code means the comparison has never been set up, so no change is
        // reported.
        if (TextUtils.isEmpty(localeForSku) || TextUtils.isEmpty(countryForSku)) {
            Logger.debug(TAG, "[isSkuLanguageChanged] empty setting");
            return false;
        }

        String locale = getLocale();
        String country = getCountry();
        Logger.debug(TAG, "[isSkuLanguageChanged] locale=" + locale + ", country=" + country);


        // The SKU codes are read again after the current codes, and the comparison below uses this
        // second read.
        localeForSku = QuickLaunchSettings.getLanguageLocaleCodeForSku();
        countryForSku = QuickLaunchSettings.getCountryCodeForSku();
        Logger.debug(TAG, "[isSkuLanguageChanged] localeForSku=" + localeForSku +
                ", countryForSku=" + countryForSku);

        boolean result = !Objects.equals(locale, localeForSku) ||
                !Objects.equals(country, countryForSku);
        Logger.debug(TAG, "[isSkuLanguageChanged] end. result=" + result);
        return result;
    }

    public static void setLocaleForSku(String localeForSku) {
        QuickLaunchSettings.setLanguageLocaleCodeForSku(localeForSku);
    }

    public static void setCountryForSku(String countryForSku) {
        QuickLaunchSettings.setCountryCodeForSku(countryForSku);
    }

    public static String getCountry() {
        return QuickLaunchSettings.getCountryCode();
    }

    /**
     * Throws before touching the request, so an empty country never reaches it as a parameter;
     * putLocale behaves the same way for the locale.
     */
    public static void putCountry(HttpRequest request, String countryParamName) {
        String country = getCountry();
        if (TextUtils.isEmpty(country)) {
            throw new CountryCodeNotSetException();
        }
        request.addParam(countryParamName, country);
    }

    public static String getLocale() {
        return QuickLaunchSettings.getLanguageLocaleCode();
    }

    public static void putLocale(HttpRequest request, String localeParamName) {
        String locale = getLocale();
        if (TextUtils.isEmpty(locale)) {
            throw new LocaleCodeNotSetException();
        }
        request.addParam(localeParamName, locale);
    }

    /**
     * Copies the current codes into the look fields, not the SKU fields, so afterwards
     * isSettingChanged returns false until the current codes change.
     */
    public static void saveSkuSettings() {
        String localeForLook = getLocale();
        String countryForLook = getCountry();
        QuickLaunchSettings.setLanguageLocaleCodeForLook(localeForLook);
        QuickLaunchSettings.setCountryCodeForLook(countryForLook);
    }

    /**
     * Copies the saved SKU codes into the current codes, with no empty check.
     */
    public static void restoreSkuSettings() {
        String locale = QuickLaunchSettings.getLanguageLocaleCodeForSku();
        String country = QuickLaunchSettings.getCountryCodeForSku();
        QuickLaunchSettings.setLanguageLocaleCode(locale);
        QuickLaunchSettings.setCountryCode(country);
    }

}

/*
 * Keeps session and app state in Android SharedPreferences: the signed-in user object, home and
 * checkout addresses, GUID, security token, advertising id, a customer/restore-id pair, and
 * assorted flags and counters. Most calls use the file named by preferencesName; the min-version
 * check and the skip-button counter use the remote-config files instead. Objects are written as
 * Gson JSON strings and parsed back by the matching getter, which yields null when the key is
 * absent. Several methods depend on the stored user object: getUserCustomerId and isUserDataValid
 * read it, and saveFreshChatToken writes nothing until it is saved and valid. Some writes commit
 * synchronously, others apply asynchronously.
 */
package app.session;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.UserObject;

import java.util.Objects;

import kotlin.text.StringsKt;

import session.UserSession;

import com.google.gson.Gson;

public final class SugarPreferences {

    public static final SugarPreferences instance;

    /**
     * Set in the static block to the class's fully qualified name, app.session.SugarPreferences,
     * which names the main preferences file; renaming or moving the class points every method that
     * uses it at a new, empty file.
     */
    public static final String preferencesName;

    /* Remote preferences name */
    public static final String remoteConfigPrefsName = "PreferenceRemoteConfig";

    public static final String loginRemoteConfigPrefsName = "PreferenceRemoteConfigForLogin";

    public static final String configVersion = "61";

    static {
        // instance has to exist before the next line, which takes preferencesName from its class.
        instance = new SugarPreferences();
        preferencesName = instance.getClass().getName();
    }

    /**
     * Reads a flag from the remote config file under the min-version key with the version number
     * appended; e.g. version 5 looks up that key followed by "5". Returns false when the flag was
     * never written.
     */
    public static final boolean isMinVersionSet(@NonNull Context context, int version) {
        SharedPreferences prefs = context.getSharedPreferences(remoteConfigPrefsName, MODE_PRIVATE);
        String preferenceKey = Constants.Preferences.INSTANCE.getMinVersion() + version;
        return prefs.getBoolean(preferenceKey, false);
    }

    /*
     *Stores advertising id in the preferences
     * @param context  context of the application
     * @param id advertising id
     */
    public static final void saveAdvertisingId(@NonNull Context context, @NonNull String id) {
        // Written with apply, so the call returns before the disk write; getAdvertisingId still
        // sees the value at once from memory.
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        prefs.edit().putString("AdvertisingId", id).apply();
    }


    /*
     *Sets the home page cart message flag to false in the preferences
     * @param context  context of the application
     */
    public static final void resetCartMessageFlag(@NonNull Context context, @Nullable Boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        // Stores false with commit, leaving the key present; clearCartMessageOnHomePage removes
        // the key instead, so readers then fall back to their own default.
        prefs.edit().putBoolean(Constants.Preferences.INSTANCE.getCartMessageOnHomePage(), false).commit();
    }


    /*
     *Stores user address in the preferences
     * @param context  context of the application
     * @param address address of the user
     */
    public static final void saveAddress(@NonNull Context context,
                                  @NonNull Address address) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        Gson gson = new Gson();
        // Serialized with Gson under "Address" and parsed back by getAddress; clearAddress and
        // clearUserData remove it.
        prefs.edit().putString("Address", gson.toJson(address)).apply();
    }

    public static final void saveCheckOutAddress(@NonNull Context context,
                                          @NonNull Address address) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        Gson gson = new Gson();
        // Uses commit, unlike saveAddress, so the checkout address is on disk when the call
        // returns.
        prefs.edit().putString("CheckOutAddress", gson.toJson(address)).commit();
    }


    /*
     *saveGuid in the preferences
     * @param context  context of the application
     * @param guid  guid of the user
     */
    public static final void saveGuid(@NonNull Context context, @Nullable String guid) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        // A null guid is allowed: SharedPreferences treats putString with null as removing the
        // key, so getGuid then returns an empty string.
        prefs.edit().putString(Constants.Preferences.INSTANCE.getGUID(), guid).commit();
    }

    /*
     *saveGuid in the preferences
     * @param context  context of the application
     * @param guid  guid of the user
     */
    public static final void saveGuidCopy(@NonNull Context context, @Nullable String guid) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        prefs.edit().putString(Constants.Preferences.INSTANCE.getGUID(), guid).commit();
    }

    /*
     *Disables in-app update in the preferences
     * @param context  context of the application
     */
    public static final void disableInAppUpdate(@NonNull Context context, @NonNull String id) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        // Only ever writes false; isInAppUpdateEnabled defaults to true, so in-app update counts
        // as enabled until this has been called.
        prefs.edit().putBoolean("InAppUpdate", false).apply();
    }

    public static final void incrementUserSkipButtonCount(@NonNull Context context) {

        // The counter lives in the login remote-config file, not the main file, so clearUserData
        // leaves it untouched.
        SharedPreferences prefs = context.getSharedPreferences(loginRemoteConfigPrefsName, MODE_PRIVATE);

        String preferenceKey = Constants.Preferences.INSTANCE.getUserSkipButtonCount();
        // A missing counter starts at 0, so the first call stores 1; canShowSkipButton compares
        // its limit against this value.
        int count = prefs.getInt(preferenceKey, 0);
        count = count + 1;
        prefs.edit().putInt(preferenceKey, count).commit();
    }


    /*
     *Stores User Referral Mapping Boolean in the preferences
     * @param context  context of the application
     */
    public static final void saveReferralMappingAvailable(@NonNull Context context, boolean isAvailable) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        prefs.edit().putBoolean("isReferralMappingWithCustomerIdAvailable", isAvailable).commit();
    }


    /*
     *Stores fresh chat token in the preferences
     * @param context  context of the application
     * @param restoreId restore id of the fresh chat user
     */
    public static final void saveFreshChatToken(@NonNull Context context, @NonNull String restoreId) {
        // Nothing is written, and any earlier pair stays, when isUserDataValid fails or
        // getUserCustomerId is null; e.g. a restoreId of three spaces trims to empty, so the call
        // does nothing. isUserDataValid may also notify UserSession of an invalid user on the way.
        if (isUserDataValid(context)) {
            String customerId = getUserCustomerId(context);

            // Both ids must give a non-empty string after trimming. The "^ true" negates the restore
            // id emptiness check.
            if (customerId != null && !StringsKt.trim((CharSequence) customerId).toString().isEmpty() && StringsKt.trim((CharSequence) restoreId).toString().isEmpty() ^ true) {
                SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
                Gson gson = new Gson();
                // The customer id comes from the stored user, not from the caller, and both ids
                // are stored untrimmed.
                CustomerRestoreId value = new CustomerRestoreId(customerId, restoreId);
                // The pair is stored as the string from Gson.toJson under the FreshChatToken key.
                // getFreshChatTokenPair reads it back with Gson.fromJson.
                prefs.edit().putString(Constants.Preferences.INSTANCE.getFreshChatToken(), gson.toJson(value)).commit();
            }
        }
    }

    public static final void saveSecurityToken(@NonNull Context context,
                                        @NonNull SecurityToken securityToken) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        Gson gson = new Gson();
        prefs.edit().putString(Constants.Preferences.INSTANCE.getSecurityTokenObject(), gson.toJson(securityToken)).commit();
        // UserSession is told only after commit has returned, so the new token is already readable
        // when it reacts.
        UserSession.INSTANCE.onSecurityTokenSaved(context);
    }

    /*
     *Stores User Sugar Streaming Option Boolean in the preferences
     * @param context  context of the application
     */
    public static final void saveSugarStreamingCategoryAvailable(@NonNull Context context, boolean isAvailable) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        prefs.edit().putBoolean("isSugarStreamingCategoryAvailable", isAvailable).commit();
    }

    public static final void getWebEngagePreferences(@NonNull Context context) {
        // Opens the separate webEngage preferences file; nothing is read from it or returned.
        // WebEngageUserSync calls this at the end of a sync.
        SharedPreferences prefs = context.getSharedPreferences("webEngage",
                MODE_PRIVATE);
    }

    /*
     *Stores user object in the preferences
     * @param context  context of the application
     * @param userObject userObject with customer id
     */

    public static final void saveUserObject(@NonNull Context context, @NonNull UserObject userObject) {
        // The WebEngage sync runs first; it catches its own exceptions, so a failed sync still
        // lets the user object be stored below.
        WebEngageUserSync.instance.syncWebEngageUser(context, userObject);
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        Gson gson = new Gson();
        // Committed synchronously, so the user is on disk before getUserCustomerId,
        // isUserDataValid or saveFreshChatToken read it.
        prefs.edit().putString("UserObject", gson.toJson(userObject)).commit();
    }

    public static final boolean canShowSkipButton(@NonNull Context context, @Nullable Integer numberOfTimesToShow) {
        SharedPreferences prefs = context.getSharedPreferences(loginRemoteConfigPrefsName, MODE_PRIVATE);
        String preferenceKey = Constants.Preferences.INSTANCE.getUserSkipButtonCount();
        // True only while the stored count is below the limit; with numberOfTimesToShow 3, counts
        // 0, 1 and 2 give true and 3 or more give false. A null limit always gives false.
        int count = prefs.getInt(preferenceKey, 0);
        if(numberOfTimesToShow != null && count < numberOfTimesToShow)
            return true;
        else return false;
    }

    public static final void setCustomerFlag(@NonNull Context context, @NonNull String customerId) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        // The customer id itself is the key, one boolean per customer in the main file;
        // clearUserData does not remove these keys.
        prefs.edit().putBoolean(customerId, true).commit();
    }

    public static final void saveCollectionId(@NonNull Context context, long collectionId) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        // getCollectionId returns 0 when nothing was saved.
        prefs.edit().putLong("CollectionId", collectionId).apply();
    }

    public static final void clearCartMessageOnHomePage(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        prefs.edit().remove(Constants.Preferences.INSTANCE.getCartMessageOnHomePage()).commit();
    }

    public static final void clearAddress(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        prefs.edit().remove("Address").commit();
    }

    public static final void clearCheckOutAddress(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        prefs.edit().remove("CheckOutAddress").commit();
    }

    /*
     *Remove fresh chat user from the preferences
     * @param context  context of the application
     */
    public static final void clearFreshChatToken(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        // Afterwards getRestoreId returns null and hasRestoreId returns false.
        prefs.edit().remove(Constants.Preferences.INSTANCE.getFreshChatToken()).commit();
    }

    public static final void clearGuid(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        prefs.edit().remove(Constants.Preferences.INSTANCE.getGUID()).commit();
    }

    /*
     *Remove user data from the preferences
     * @param context  context of the application
     */
    public static final void clearUserData(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        getUserObject(context);
        // Removes the user object, the fresh chat pair and both addresses, each in its own commit;
        // GUID, security token, advertising id, collection id and flags stay stored.
        prefs.edit().remove("UserObject").commit();
        clearFreshChatToken(context);
        clearAddress(context);
        clearCheckOutAddress(context);
    }


    /*
     *Returns saved advertising id
     * @param context  context of the application
     */
    @Nullable
    public static final String getAdvertisingId(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        return prefs.getString("AdvertisingId", null);
    }

    public static final long getCollectionId(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        return prefs.getLong("CollectionId", 0L);
    }

    /*
     *Returns saved user address
     * @param context  context of the application
     */
    public static final Address getAddress(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("Address", null);
        // Gson returns null for a null string, so this is null when no address is saved or after
        // clearAddress.
        Object address = gson.fromJson(json, Address.class);
        return (Address) address;
    }


    public static final Address getCheckOutAddress(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("CheckOutAddress", null);
        String out = "AddressSugarPref: " + json;
        System.out.println(out);
        // Null when nothing is saved, for the same reason as in getAddress.
        Object address = gson.fromJson(json, Address.class);
        return (Address) address;
    }

    @Nullable
    public static final CustomerRestoreId getFreshChatTokenPair(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(Constants.Preferences.INSTANCE.getFreshChatToken(), null);
        // Null when no pair is stored; saveFreshChatToken writes it and clearFreshChatToken or
        // clearUserData removes it.
        return gson.fromJson(json, CustomerRestoreId.class);
    }

    @Nullable
    public static final String getRestoreId(@NonNull Context context) {
        CustomerRestoreId token = getFreshChatTokenPair(context);
        return token == null ? null : token.getRestoreId();
    }

    public static final String getGuid(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        String guid = Constants.Preferences.INSTANCE.getGUID();
        // Returns an empty string instead of null when no GUID is stored, e.g. after clearGuid or
        // saveGuid with null.
        return prefs.getString(guid, "");
    }

    public static final String getGuidOrEmpty(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        String guid = Constants.Preferences.INSTANCE.getGUID();
        // Reads the same key with the same empty-string default as getGuid.
        return prefs.getString(guid, "");
    }

    /*
     *Returns whether in-app update is enabled
     * @param context  context of the application
     */
    public static final Boolean isInAppUpdateEnabled(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        return prefs.getBoolean("InAppUpdate", true);
    }

    /*
     *Returns the preferences name
     */
    public static final String getPreferencesName() {
        return preferencesName;
    }


    /*
     *Retrieves User Referral Mapping Boolean from the preferences
     * @param context  context of the application
     */
    public static final boolean isReferralMappingAvailable(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        return prefs.getBoolean("isReferralMappingWithCustomerIdAvailable", false);
    }

    @Nullable
    public static final String getSecurityTokenId(@NonNull Context context) {
        SecurityToken securityToken = getSecurityToken(context);
        // Returns the stored token's refresh_token field, or null when no token is stored.
        return securityToken == null ? null : securityToken.getRefresh_token();
    }

    @Nullable
    public static final SecurityToken getSecurityToken(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(Constants.Preferences.INSTANCE.getSecurityTokenObject(), null);
        return gson.fromJson(json, SecurityToken.class);
    }

    /*
     *Retrieves User Sugar Streaming Boolean from the preferences
     * @param context  context of the application
     */
    public static final boolean isSugarStreamingCategoryAvailable(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        return prefs.getBoolean("isSugarStreamingCategoryAvailable", false);
    }

    /*
     *Returns saved security token
     * @param context  context of the application
     */
    @Nullable
    public static final String getSecurityTokenValue(@NonNull Context context) {
        SecurityToken securityToken = getSecurityToken(context);
        // Returns the stored token's token field, or null when none is stored; getSecurityTokenId
        // returns the refresh token instead.
        return securityToken == null ? null : securityToken.getToken();
    }

    /*
     *Returns saved userCustomerId
     * @param context  context of the application
     * @return userCustomerId
     */
    @Nullable
    public static final String getUserCustomerId(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("UserObject", null);
        UserObject userObject = gson.fromJson(json, UserObject.class);
        String userId = null;
        // A user id is returned only for login types equal to the NORMAL, FACEBOOK or GOOGLE
        // constants; any other login type, including null, gives null even when the stored user
        // has an id. Objects.equals keeps a null login type from throwing.
        if (userObject != null) {
            String loginType = userObject.getLoginType();
            Constants.LoginType loginTypes = Constants.LoginType.INSTANCE;
            if (Objects.equals(loginType, loginTypes.getNORMAL())) {
                userId = userObject.getUserId();
            } else if (Objects.equals(loginType, loginTypes.getFACEBOOK())) {
                userId = userObject.getUserId();
            } else if (Objects.equals(loginType, loginTypes.getGOOGLE())) {
                userId = userObject.getUserId();
            }
        }
        return userId;
    }

    @Nullable
    public static final UserObject getUserObject(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("UserObject", null);
        // Null when no user has been saved or after clearUserData.
        return gson.fromJson(json, UserObject.class);
    }

    /** The stored user under the name some screens call. */
    @Nullable
    public static final UserObject getUser(@NonNull Context context) {
        return getUserObject(context);
    }

    /** The signed-in customer's id under the name some screens call. */
    @Nullable
    public static final String getUserId(@NonNull Context context) {
        return getUserCustomerId(context);
    }

    public static final boolean hasRestoreId(@NonNull Context context) {
        // Reads through getFreshChatTokenPair without comparing the stored customer id to the
        // current user, so a pair saved under another customer still counts.
        String restoreId = getRestoreId(context);
        // True only when a restore id is stored and is non-empty after trimming.
        return restoreId != null && !StringsKt.trim((CharSequence) restoreId).toString().isEmpty();
    }

    public static final boolean isUserDataValid(@NonNull Context context) {
        UserObject user;
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("UserObject", null);
        user = gson.fromJson(json, UserObject.class);
        // A missing user returns false without calling UserSession.onInvalidUser; every later
        // failure does call it.
        if(user != null){
            String firstName;
            String phoneNumber;
            String customerId;

            user.getEmail();

            firstName = user.getFirstName();
            // Only null is rejected here and for the phone number; an empty first name or phone
            // number passes.
            if(firstName == null){
                UserSession.INSTANCE.onInvalidUser(context);
                return false;
            }

            phoneNumber = user.getPhoneNumber();
            if(phoneNumber == null){
                UserSession.INSTANCE.onInvalidUser(context);
                return false;
            }

            // Also null when the login type is not one of the three known constants, so such a
            // user is reported invalid.
            customerId= getUserCustomerId(context);
            if(customerId == null){
                UserSession.INSTANCE.onInvalidUser(context);
                return false;
            }

            // The customer id must be numeric
            try {
                customerId = getUserCustomerId(context);
                if (customerId != null) {
                    // Long.parseLong throws NumberFormatException for empty, non-digit or
                    // out-of-range text, caught below; e.g. "12345" passes, while "12a" and a
                    // 20-digit id fail. A leading minus sign is accepted.
                    Long.parseLong(customerId);
                }
                return true;
            } catch (Exception e) {
                UserSession.INSTANCE.onInvalidUser(context);
                return false;
            }

        }
        return false;
    }
}

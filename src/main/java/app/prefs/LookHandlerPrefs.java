/*
 * Keeps the look handler's saved state in two database-backed preference stores, both opened once
 * at class load. The look list's message digest lives in the status store under
 * LOOK_LIST_MESSAGE_DIGEST.
 */
package app.prefs;

import app.core.DatabasePreferences;

import com.renvivel.common.utility.DatabaseSharedPreferences;

/**
 * This class includes the data information handled by the look handler in shared preferences.
 */

public abstract class LookHandlerPrefs {
    public static final DatabasePreferences statusPrefs;
    public static final DatabasePreferences modifiedDatePrefs;

    static {
        statusPrefs = new DatabasePreferences(DatabaseSharedPreferences.getInstance("LookHandlerStatusPreferences"));
        modifiedDatePrefs = new DatabasePreferences(DatabaseSharedPreferences.getInstance("LookHandlerLookModifiedDatePreferences"));
    }

    public static String getMessageDigest() {
        // An empty string stands for no saved digest.
        return statusPrefs.getString("LOOK_LIST_MESSAGE_DIGEST", "");
    }

    /**
     * Only the status store is cleared; modifiedDatePrefs keeps its entries.
     */
    public static void clear() {
        statusPrefs.clearAll();
    }

    public static void setMessageDigest(String s) {
        statusPrefs.edit().putString("LOOK_LIST_MESSAGE_DIGEST", s).commit();
    }
}

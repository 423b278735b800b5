/*
 * Keeps the nail look list in a database-backed preference store, with its digest and its items
 * side by side under two keys. A second store is kept for modified dates, and both stores open
 * once at class load.
 */
package app.prefs;

import androidx.annotation.NonNull;

import app.core.DatabasePreferences;

import com.renvivel.common.utility.DatabaseSharedPreferences;

/**
 * This class includes the data information handled by the nail look handler in shared preferences.
 */

public abstract class NailLookPrefs {
    public static final DatabasePreferences treePrefs;
    public static final DatabasePreferences modifiedDatePrefs;

    static {
        treePrefs = new DatabasePreferences(DatabaseSharedPreferences.getInstance("NailLookTreePreferences"));
        modifiedDatePrefs = new DatabasePreferences(DatabaseSharedPreferences.getInstance("NailLookHandlerLookModifiedDatePreferences"));
    }

    public static void clearAll() {
        treePrefs.clearAll();
        modifiedDatePrefs.clearAll();
    }

    public static String getMessageDigest() {
        // Returns an empty string when no digest is saved, while getLookItems returns null in the
        // same case.
        return treePrefs.getString("LOOK_LIST_MESSAGE_DIGEST", "");
    }

    public static String getLookItems() {
        return treePrefs.getString("LOOK_LIST_ITEMS", null);
    }

    public static void removeMessageDigest() {
        // Drops only the digest; the saved items stay.
        treePrefs.removeKey("LOOK_LIST_MESSAGE_DIGEST");
    }

    public static void saveLookList(@NonNull String s, String s1) {
        // Digest and items go into one edit and one commit, so they are written together.
        treePrefs.edit().putString("LOOK_LIST_MESSAGE_DIGEST", s).putString("LOOK_LIST_ITEMS", s1).commit();
    }
}

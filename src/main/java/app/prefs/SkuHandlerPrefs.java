/*
 * Stores one message digest per list name in a database-backed preference store. Each digest sits
 * under the key KEY_LIST_MESSAGE_DIGEST_ followed by the name.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.core.DatabasePreferences;

import com.renvivel.common.utility.DatabaseSharedPreferences;

import java.util.Map;
import java.util.Objects;

public abstract class SkuHandlerPrefs {
    public static final DatabasePreferences skuPrefs;

    static {
        skuPrefs = new DatabasePreferences(DatabaseSharedPreferences.getInstance("SKU_HANDLER_STATUS_PREFERENCES"));
    }

    public static String getMessageDigest(@NonNull String s) {
        Objects.requireNonNull(s);
        // For s = "lip" the key is KEY_LIST_MESSAGE_DIGEST_lip; a name with no saved digest yields
        // an empty string.
        return skuPrefs.getString("KEY_LIST_MESSAGE_DIGEST_" + s, "");
    }

    public static void clear() {
        skuPrefs.clearAll();
    }

    public static void saveMessageDigests(@NonNull Map<String, String> digests) {
        Objects.requireNonNull(digests);
        final SharedPreferences.Editor editor = skuPrefs.edit();
        for (Map.Entry<String, String> entry : digests.entrySet()) {
            // All entries share one editor and a single commit at the end; an empty map adds
            // nothing.
            editor.putString("KEY_LIST_MESSAGE_DIGEST_" + entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}

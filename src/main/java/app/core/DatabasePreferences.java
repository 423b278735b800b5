/*
 * Backs BasePreferences with a DatabaseSharedPreferences, which is either looked up by name
 * through getInstance or passed in directly. getObject and getPreferences both expose that same
 * instance.
 */
package app.core;

import android.content.SharedPreferences;

import com.renvivel.common.utility.DatabaseSharedPreferences;

public class DatabasePreferences extends BasePreferences {

    public final SharedPreferences preferences;

    public DatabasePreferences(final String name) {
        this.preferences = DatabaseSharedPreferences.getInstance(name);
    }

    @Override
    public Object getObject() {
        return preferences;
    }

    public DatabasePreferences(final DatabaseSharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final SharedPreferences getPreferences() {
        return preferences;
    }
}

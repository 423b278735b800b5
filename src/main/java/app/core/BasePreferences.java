/*
 * Implements SharedPreferences by forwarding reads, edits and listener calls to whatever
 * getPreferences returns. The typed getters reject null keys, and the put helpers write only when
 * the stored value differs. Subclasses supply the backing store.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import rt.ManagedObject;

/**
 * The shared preferences base class. All operations are delegated to
 * the preferences returned by {@link #getPreferences()}.
 *
 * @see DatabasePreferences
 */
@SuppressWarnings("ConstantConditions")
public abstract class BasePreferences extends ManagedObject implements SharedPreferences {
    /**
     * Backing store for every operation here. It is called again on each access rather than
     * cached, so it must return a usable instance every time.
     */
    public abstract SharedPreferences getPreferences();

    //<editor-fold desc="Operations">
    public final boolean clearAll() {
        // Uses commit, unlike the put helpers, so the clear is written synchronously and the
        // returned flag reports whether it succeeded.
        return edit().clear().commit();
    }

    /**
     * Checks if has the preference with the specified key.
     *
     * @param key the key to check if the preference exists.
     * @return true if the preference exists, or false otherwise.
     */
    @Override
    public final boolean contains(final String key) {
        return getPreferences().contains(key);
    }

    @Override
    public final Editor edit() {
        return getPreferences().edit();
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        getPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }
    //</editor-fold>

    //<editor-fold desc="Getters">
    @Override
    public final Map<String, ?> getAll() {
        return getPreferences().getAll();
    }

    public final boolean getBoolean(final String key, final boolean defValue) {
        return getPreferences().getBoolean(requireKey(key), defValue);
    }

    public final float getFloat(final String key, final float defValue) {
        return getPreferences().getFloat(requireKey(key), defValue);
    }

    public final int getInt(final String key, final int defValue) {
        return getPreferences().getInt(requireKey(key), defValue);
    }

    public final long getLong(final String key, final long defValue) {
        return getPreferences().getLong(requireKey(key), defValue);
    }

    @Override
    public final String getString(final String key, final String defValue) {
        return getPreferences().getString(requireKey(key), defValue);
    }

    @Override
    public final Set<String> getStringSet(final String key, final Set<String> defValues) {
        final Set<String> set = getPreferences().getStringSet(requireKey(key), defValues);
        // A null result, which is possible when defValues is null and the key is absent, is passed
        // through. Any other result is wrapped read-only, so callers can't modify the returned
        // set.
        return set == null ? null : Collections.unmodifiableSet(set);
    }
    //</editor-fold>

    //<editor-fold desc="Setters">
    public final void putBooleanIfChanged(final String key, final boolean value) {
        requireKey(key);
        // contains is checked first because otherwise the false default would make an absent key
        // look equal to a value of false, and the write would be skipped.
        if (contains(key) && getBoolean(key, false) == value) {
            return;
        }
        edit().putBoolean(key, value).apply();
    }

    public final void putIntIfChanged(final String key, final int value) {
        requireKey(key);
        // Same reasoning as the boolean helper: without contains, an absent key read as 0 would
        // block writing 0.
        if (contains(key) && getInt(key, 0) == value) {
            return;
        }
        edit().putInt(key, value).apply();
    }

    public final void putStringIfChanged(final String key, final String value) {
        requireKey(key);
        final String oldValue;
        // Returns early only when the key exists and the old and new values are both null or are
        // equal. For example, stored "a" with value "a" returns, while stored "a" with value null
        // writes null.
        if (contains(key) && ((oldValue = getString(key, null)) == null && value == null || oldValue != null && oldValue.equals(value))) {
            return;
        }
        edit().putString(key, value).apply();
    }
    //</editor-fold>

    public final void removeKey(final String key) {
        // Unlike the getters, this does not check the key, and the removal is applied
        // asynchronously.
        edit().remove(key).apply();
    }

    public static String requireKey(final String key) {
        // Returns the key itself, so getters can check it and pass it on in one expression.
        return Objects.requireNonNull(key, "key can't be null");
    }
}

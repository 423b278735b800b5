/*
 * Creates a new DatabaseSharedPreferences for a name on a Guava cache miss, so a cache built with
 * it makes one instance per name when that name is first requested.
 */
package app.core;

import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.google.common.cache.CacheLoader;

/**
 * The preferences cache loader.
 */
public final class PreferencesCacheLoader extends CacheLoader<String, DatabaseSharedPreferences> {
	@Override
	public final DatabaseSharedPreferences load(String name) {
		return new DatabaseSharedPreferences(name);
	}
}

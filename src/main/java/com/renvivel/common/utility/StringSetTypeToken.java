package com.renvivel.common.utility;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * Define {@link Set}&lt;String&gt; as a type token.
 */
public final class StringSetTypeToken extends TypeToken<Set<String>> {
}

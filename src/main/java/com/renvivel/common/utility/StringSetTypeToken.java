package com.renvivel.common.utility;

import app.typetoken.TypeToken2;

import java.util.Set;

/**
 * Define {@link Set}&lt;String&gt; as a type token.
 */
public final class StringSetTypeToken extends TypeToken2<Set<String>> {
}

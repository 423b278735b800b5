/*
 * Captures the generic type List of Payload.Item for Gson, since type erasure would otherwise lose
 * the element type.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListTypeToken extends com.google.gson.reflect.TypeToken<List<JsonModels.Payload.Item>> {
}

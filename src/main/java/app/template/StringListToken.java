/*
 * Captures the generic List<String> type for Gson (de)serialization.
 */
package app.template;

import java.util.List;

public final class StringListToken extends com.google.gson.reflect.TypeToken<List<String>> {
}

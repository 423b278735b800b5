package app.sku;

import sku.AppContext;

/**
 * The key a session registers a prepared mask under (MakeupConverter's item cache): a record that carries only the
 * guid it was made from.
 */
public final class EffectKeys {
    private EffectKeys() {
    }

    public static AppContext fromString(String guid) {
        return new AppContext(guid == null ? "" : guid, "", "", "", "", "", 0L, "", "");
    }
}

package app.sku;

import sku.SkuRecord;

/**
 * The key a session registers a prepared mask under (MakeupConverter's item cache): a record that carries only the
 * guid it was made from.
 */
public final class EffectKeys {
    private EffectKeys() {
    }

    public static SkuRecord fromString(String guid) {
        return new SkuRecord(guid == null ? "" : guid, "", "", "", "", "", 0L, "", "");
    }
}

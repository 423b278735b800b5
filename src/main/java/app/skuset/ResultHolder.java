package app.skuset;

import app.api.ResponseV1;

/**
 * The server's answer for SKU sets, held per set: SkuCacheStrategyHelper keeps a set the server
 * sent in a newer version (as JSON in the cache strategy table) until the next SDK init stores it.
 */
public final class ResultHolder {
    private ResultHolder() {
    }

    /** One SKU set of the server's answer: its guid and its record. */
    public static final class SkuSet {
        public final String guid;
        public final ResponseV1.SkuSetResult payload;

        public SkuSet(ResponseV1.SkuSetResult payload) {
            this.guid = payload.skuSetId;
            this.payload = payload;
        }
    }
}

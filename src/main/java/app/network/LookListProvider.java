/*
 * Supplies LookListRequest's HttpRequest by calling its static buildRequest with the stored
 * request on every get; nothing is cached here.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class LookListProvider implements ResultSupplier {

    public final LookListRequest source;

    public LookListProvider(LookListRequest source) {
        this.source = source;
    }

    public static ResultSupplier create(LookListRequest source) {
        return new LookListProvider(source);
    }

    @Override
    public HttpRequest get() {
        return LookListRequest.buildRequest(source);
    }
}

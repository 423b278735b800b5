/*
 * Rebuilds SkuSetRequest's HttpRequest through its static buildRequest on every get call, and is
 * the supplier that SkuSetRequest.fetch wraps.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class SkuSetProvider implements ResultSupplier {

    public final SkuSetRequest source;

    public SkuSetProvider(SkuSetRequest source) {
        this.source = source;
    }

    public static ResultSupplier create(SkuSetRequest source) {
        return new SkuSetProvider(source);
    }

    @Override
    public HttpRequest get() {
        return SkuSetRequest.buildRequest(source);
    }
}

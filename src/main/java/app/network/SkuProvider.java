/*
 * Supplies BackgroundRequest's content HttpRequest by calling BackgroundRequest.buildRequest with
 * the stored request on every get; BackgroundRequest.fetch uses this supplier.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class SkuProvider implements ResultSupplier {

    public final BackgroundRequest source;

    public SkuProvider(BackgroundRequest source) {
        this.source = source;
    }

    public static ResultSupplier create(BackgroundRequest source) {
        return new SkuProvider(source);
    }

    @Override
    public HttpRequest get() {
        return BackgroundRequest.buildRequest(source);
    }
}

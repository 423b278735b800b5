/*
 * Supplies ProductTypeRequest's HttpRequest by calling ProductTypeRequest.buildRequest with the
 * stored request each time get runs; nothing is cached between calls.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class SkuSetRequestProvider implements ResultSupplier {

    public final ProductTypeRequest source;

    public SkuSetRequestProvider(ProductTypeRequest source) {
        this.source = source;
    }

    public static ResultSupplier create(ProductTypeRequest source) {
        return new SkuSetRequestProvider(source);
    }

    @Override
    public HttpRequest get() {
        return ProductTypeRequest.buildRequest(source);
    }
}

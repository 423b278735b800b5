/*
 * Adapts a TypedVersionRequest to ResultSupplier: every get call rebuilds the HttpRequest through
 * TypedVersionRequest.buildRequest from the stored request, and nothing is cached here.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class ItemParserProvider implements ResultSupplier {

    public final TypedVersionRequest source;

    public ItemParserProvider(TypedVersionRequest source) {
        this.source = source;
    }

    public static ResultSupplier create(TypedVersionRequest source) {
        return new ItemParserProvider(source);
    }

    @Override
    public HttpRequest get() {
        return TypedVersionRequest.buildRequest(source);
    }
}

/*
 * Turns a TypedDigestRequest into a ResultSupplier by passing it to
 * TypedDigestRequest.buildRequest on every get; nothing is cached here.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class ParserProvider implements ResultSupplier {

    public final TypedDigestRequest source;

    public ParserProvider(TypedDigestRequest source) {
        this.source = source;
    }

    public static ResultSupplier create(TypedDigestRequest source) {
        return new ParserProvider(source);
    }

    @Override
    public HttpRequest get() {
        return TypedDigestRequest.buildRequest(source);
    }
}

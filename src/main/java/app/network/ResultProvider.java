/*
 * Supplies the HttpRequest for an IdListRequest by calling IdListRequest.buildRequest on every
 * get; no request is cached.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class ResultProvider implements ResultSupplier {

    public final IdListRequest source;

    public ResultProvider(IdListRequest source) {
        this.source = source;
    }

    public static ResultSupplier create(IdListRequest source) {
        return new ResultProvider(source);
    }

    @Override
    public HttpRequest get() {
        return IdListRequest.buildRequest(source);
    }
}

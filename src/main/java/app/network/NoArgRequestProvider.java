/*
 * Shared single supplier: each get calls the argument-less SkuSetInfoRequest.buildRequest, so
 * every call builds from no per-instance state.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class NoArgRequestProvider implements ResultSupplier {

    public static ResultSupplier getInstance() {
        return INSTANCE;
    }

    public static final NoArgRequestProvider INSTANCE = new NoArgRequestProvider();

    public NoArgRequestProvider() {}

    @Override
    public HttpRequest get() {
        return SkuSetInfoRequest.buildRequest();
    }
}

package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class AlviRelProvider implements ResultSupplier {

    public final AlviRelRequest source;

    public AlviRelProvider(AlviRelRequest source) {
        this.source = source;
    }

    public static ResultSupplier create(AlviRelRequest source) {
        return new AlviRelProvider(source);
    }

    /**
     * Rebuilds the HttpRequest from the AlviRelRequest on every call; nothing is cached here.
     */
    @Override
    public HttpRequest get() {
        return AlviRelRequest.buildRequest(source);
    }
}

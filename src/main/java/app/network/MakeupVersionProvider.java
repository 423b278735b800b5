/*
 * Builds a SKU-by-GUIDs HttpRequest for the stored MakeupVersionRequest through its static
 * buildRequest each time get is called; no request is kept between calls.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class MakeupVersionProvider implements ResultSupplier {

    public final MakeupVersionRequest source;

    public MakeupVersionProvider(MakeupVersionRequest source) {
        this.source = source;
    }

    public static ResultSupplier create(MakeupVersionRequest source) {
        return new MakeupVersionProvider(source);
    }

    @Override
    public HttpRequest get() {
        return MakeupVersionRequest.buildRequest(source);
    }
}

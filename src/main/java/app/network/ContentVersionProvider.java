/*
 * Supplies a newly built template-list HttpRequest for a ContentVersionRequest on each get call by
 * calling its static buildRequest; no request is cached.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class ContentVersionProvider implements ResultSupplier {

    public final ContentVersionRequest source;

    public ContentVersionProvider(ContentVersionRequest source) {
        this.source = source;
    }

    public static ResultSupplier create(ContentVersionRequest source) {
        return new ContentVersionProvider(source);
    }

    @Override
    public HttpRequest get() {
        return ContentVersionRequest.buildRequest(source);
    }
}

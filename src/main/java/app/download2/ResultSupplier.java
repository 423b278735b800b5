/*
 * Declares a single-method source that supplies an HttpRequest.
 */
package app.download2;

import app.core.HttpRequest;

public interface ResultSupplier {
    HttpRequest get();
}

/*
 * Builds the high-priority HTTP task for the SDK init call on one domain: a supplier that makes
 * the request when asked, and a converter that parses the body into a ServerConfig. The caller
 * gets the builder rather than a built task.
 */
package app.requests;

import org.json.JSONException;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import app.config.ServerConfig;
import app.core.Exceptions;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.download2.NetworkTaskManager;
import app.download2.ResponseConverter;
import app.download2.ResultSupplier;
import app.storage2.ManagedRequestProvider;

/**
 * The init call: asked of one init domain, it answers with the domains and settings the SDK works
 * with ({@link ServerConfig}).
 */
public final class InitRequests {

    private InitRequests() {
    }

    public static HttpRequestTask.Builder<ServerConfig> newInitRequest(final String domain, final boolean previewMode) {
        // The request is made only when the supplier's get is called, not when the builder is
        // made.
        ResultSupplier request = new ResultSupplier() {
            @Override
            public HttpRequest get() {
                // The trailing slash is trimmed first, so a domain given with or without one gets
                // a single slash before /ymk/init.
                HttpRequest httpRequest = new HttpRequest(trimSlash(domain) + "/ymk/init");
                NetworkManager.addDefaultParams(httpRequest);
                httpRequest.addParam("preview", previewMode);
                return httpRequest;
            }
        };
        ResponseConverter<ServerConfig> converter = new ResponseConverter<ServerConfig>() {
            @Override
            public ServerConfig convert(String jsonString) {
                try {
                    return new ServerConfig(jsonString);
                } catch (JSONException e) {
                    // A body that isn't valid JSON is rethrown unchecked, so the task fails rather
                    // than converting to null.
                    throw Exceptions.propagate(e);
                }
            }
        };
        return new HttpRequestTask.Builder<ServerConfig>(new ManagedRequestProvider(request), converter)
                .setPriority(NetworkTaskManager.Priority.HIGH);
    }

    /**
     * Removes one trailing slash only, so a domain ending in two slashes keeps one; a null domain
     * throws NullPointerException.
     */
    static String trimSlash(String domain) {
        return domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
    }
}

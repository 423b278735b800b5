package base;

import androidx.lifecycle.LiveData;

import app.network.ApiServiceProvider;
import session.UserSession;

/**
 * One call of the shop's REST API. A subclass names the resource its endpoints live under
 * (resourcePath(), e.g. "cart") and sends its body through ApiServiceProvider.create(this, ...),
 * which builds the service for {base}/{env}/{resource}/.
 */
public abstract class BaseRequest<Request, Response> {

    public abstract String resourcePath();

    /** Base URL of the service; the API's own unless a request talks to another host. */
    public String getBaseUrl() {
        return ApiServiceProvider.INSTANCE.getApiBaseUrl();
    }

    /** Value of the Authorization header: the signed-in customer's token, empty for a guest. */
    public String getHeaders() {
        String token = UserSession.getToken();
        return token == null ? "" : "Bearer " + token;
    }

    /** Sends the request; the reply arrives in the returned LiveData. */
    public LiveData<Response> request(Request request) {
        return null;
    }

    /** Sends a request that has no body (Request is Void); the reply arrives in the returned LiveData. */
    public LiveData<Response> request() {
        return null;
    }

    /** Sends the request on the calling thread and returns the reply. */
    public Response requestWithOutReactive(Request request) {
        return null;
    }
}

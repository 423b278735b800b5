/*
 * An RxJava Function that passes one domain's init HTTP response to InitRequest.checkResponse and
 * returns that domain paired with the response. An exception thrown there fails that domain's
 * stream, the usual RxJava behaviour for a map.
 */
package app.sdkinit;

import android.util.Pair;

import app.config.ServerConfig;
import app.download2.HttpRequestTask;
import io.reactivex.functions.Function;

/**
 * Checks one domain's init answer and pairs it with the domain.
 */
public final class ResultMapper implements Function<HttpRequestTask.HttpResponse<ServerConfig>, Pair<String, HttpRequestTask.HttpResponse<ServerConfig>>> {
    private final SdkInitHandler.InitRequest request;

    public ResultMapper(SdkInitHandler.InitRequest request) {
        this.request = request;
    }

    public static ResultMapper of(SdkInitHandler.InitRequest request) {
        return new ResultMapper(request);
    }

    @Override
    public Pair<String, HttpRequestTask.HttpResponse<ServerConfig>> apply(HttpRequestTask.HttpResponse<ServerConfig> response) {
        return SdkInitHandler.InitRequest.checkResponse(request, response);
    }
}

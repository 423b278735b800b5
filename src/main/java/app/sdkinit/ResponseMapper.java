/*
 * A stateless singleton map step that turns the winning (domain, HTTP response) pair into its
 * ServerConfig through SdkInitHandler.validateResponse. That method throws on codes of 400 or more
 * or on a null result, which turns the stream into an error.
 */
package app.sdkinit;

import android.util.Pair;

import app.config.ServerConfig;
import app.download2.HttpRequestTask;
import io.reactivex.functions.Function;

public final class ResponseMapper implements Function<Pair<String, HttpRequestTask.HttpResponse<ServerConfig>>, ServerConfig>
{
    private static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper()
    {
    }

    public static Function<Pair<String, HttpRequestTask.HttpResponse<ServerConfig>>, ServerConfig> get()
    {
        return INSTANCE;
    }

    @Override
    public final ServerConfig apply(Pair<String, HttpRequestTask.HttpResponse<ServerConfig>> output)
    {
        return SdkInitHandler.validateResponse(output);
    }
}

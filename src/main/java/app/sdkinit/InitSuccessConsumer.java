/*
 * The success side of the init subscription: it holds the future that startInit returns and, on
 * accept, passes the final server config to SdkInitHandler.onInitComplete, which logs the config
 * and completes that future with it.
 */
package app.sdkinit;

import app.config.ServerConfig;
import io.reactivex.functions.Consumer;
import com.google.common.util.concurrent.SettableFuture;

public final class InitSuccessConsumer implements Consumer<ServerConfig>
{
    private final SettableFuture<ServerConfig> emitter;

    public InitSuccessConsumer(SettableFuture<ServerConfig> emitter)
    {
        this.emitter = emitter;
    }

    public static Consumer<ServerConfig> create(SettableFuture<ServerConfig> emitter)
    {
        return new InitSuccessConsumer(emitter);
    }

    @Override
    public final void accept(ServerConfig data)
    {
        SdkInitHandler.onInitComplete(emitter, data);
    }
}

package app.sdkinit;

import app.config.ServerConfig;
import io.reactivex.functions.Consumer;
import app.future.Callback;

/**
 * Completes the callback that execute hands out as the init future.
 */
public final class InitSuccessConsumer implements Consumer<ServerConfig>
{
    private final Callback<ServerConfig> emitter;

    public InitSuccessConsumer(Callback<ServerConfig> emitter)
    {
        this.emitter = emitter;
    }

    public static Consumer<ServerConfig> create(Callback<ServerConfig> emitter)
    {
        return new InitSuccessConsumer(emitter);
    }

    @Override
    public final void accept(ServerConfig data)
    {
        SdkInitHandler.onInitComplete(emitter, data);
    }
}

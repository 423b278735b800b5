package app.sdkinit;

import io.reactivex.functions.Consumer;
import app.future.Callback;

public final class InitErrorConsumer implements Consumer<Throwable>
{
    private final Callback emitter;

    public InitErrorConsumer(Callback emitter)
    {
        this.emitter = emitter;
    }

    public static Consumer<Throwable> create(Callback emitter)
    {
        return new InitErrorConsumer(emitter);
    }

    @Override
    public final void accept(Throwable throwable)
    {
        // Any error in the chain, including response checks and domain updates, is logged and
        // fails the callback.
        SdkInitHandler.onInitFailure(emitter, throwable);
    }
}

package app.sdkinit;

import app.functions.Receiver;
import app.future.Callback;

public final class InitErrorConsumer implements Receiver<Throwable>
{
    private final Callback emitter;

    public InitErrorConsumer(Callback emitter)
    {
        this.emitter = emitter;
    }

    public static Receiver<Throwable> create(Callback emitter)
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

/*
 * Connects an init failure to the future that startInit hands out: accept passes the throwable to
 * SdkInitHandler.onInitFailure, which logs it and completes that future exceptionally.
 */
package app.sdkinit;

import io.reactivex.functions.Consumer;
import com.google.common.util.concurrent.SettableFuture;

public final class InitErrorConsumer implements Consumer<Throwable>
{
    private final SettableFuture emitter;

    public InitErrorConsumer(SettableFuture emitter)
    {
        this.emitter = emitter;
    }

    public static Consumer<Throwable> create(SettableFuture emitter)
    {
        return new InitErrorConsumer(emitter);
    }

    @Override
    public final void accept(Throwable throwable)
    {
        SdkInitHandler.onInitFailure(emitter, throwable);
    }
}

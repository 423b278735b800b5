package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer2 implements Consumer {
    public final EffectSession owner;
    public final EffectSession.ApplyListener listener;

    public ErrorConsumer2(final EffectSession owner, final EffectSession.ApplyListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public static Consumer create(final EffectSession owner, final EffectSession.ApplyListener listener) {
        return new ErrorConsumer2(owner, listener);
    }

    @Override
    public final void accept(final Object object) {
        EffectSession.handleApplyError(owner, listener, (Throwable) object);
    }
}

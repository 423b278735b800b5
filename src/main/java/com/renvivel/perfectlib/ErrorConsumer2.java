package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer2 implements Consumer {
    public final AbstractEffectApplier owner;
    public final AbstractEffectApplier.BitmapCallback listener;

    public ErrorConsumer2(final AbstractEffectApplier owner, final AbstractEffectApplier.BitmapCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public static Consumer create(final AbstractEffectApplier owner, final AbstractEffectApplier.BitmapCallback listener) {
        return new ErrorConsumer2(owner, listener);
    }

    @Override
    public final void accept(final Object object) {
        AbstractEffectApplier.onDownloadApplySkusError(owner, listener, (Throwable) object);
    }
}

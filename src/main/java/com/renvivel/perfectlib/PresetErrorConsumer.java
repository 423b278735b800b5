package com.renvivel.perfectlib;

/**
 * Error handler for applying SKUs: hands the Throwable to EffectSession.onApplySkusError with the
 * session and listener captured at construction.
 */
public final class PresetErrorConsumer implements io.reactivex.functions.Consumer {

    public final EffectSession effectSession;

    public final EffectSession.ApplyListener applyListener;

    public PresetErrorConsumer(EffectSession effectSession, EffectSession.ApplyListener applyListener) {
        this.effectSession = effectSession;
        this.applyListener = applyListener;
    }

    public static io.reactivex.functions.Consumer create(EffectSession effectSession, EffectSession.ApplyListener applyListener) {
        return new PresetErrorConsumer(effectSession, applyListener);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        EffectSession.onApplySkusError(this.effectSession, this.applyListener, (Throwable) obj);
    }
}

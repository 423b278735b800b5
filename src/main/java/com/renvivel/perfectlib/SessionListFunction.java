package com.renvivel.perfectlib;

/**
 * Applies each emitted settings list synchronously on the bound session, with the index fixed at
 * creation, through runApplySettings.
 */
public final class SessionListFunction implements io.reactivex.functions.Function {
    public final AbstractEffectApplier session;
    public final int index;

    public SessionListFunction(AbstractEffectApplier session, int index) {
        this.session = session;
        this.index = index;
    }

    public static io.reactivex.functions.Function create(AbstractEffectApplier session, int index) {
        return new SessionListFunction(session, index);
    }

    @Override
    public final Object apply(Object settings) {
        return AbstractEffectApplier.runApplySettings(this.session, this.index, (java.util.List) settings);
    }
}

/*
 * RxJava Consumer that passes each emitted List to the static
 * AbstractEffectApplier.onGetEffectIdsComplete, along with the AbstractEffectApplier and
 * EffectIdsCallback captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListConsumer implements io.reactivex.functions.Consumer {
    public final AbstractEffectApplier owner;
    public final AbstractEffectApplier.EffectIdsCallback listener;

    public ListConsumer(final AbstractEffectApplier owner, final AbstractEffectApplier.EffectIdsCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public static io.reactivex.functions.Consumer create(final AbstractEffectApplier owner, final AbstractEffectApplier.EffectIdsCallback listener) {
        return new ListConsumer(owner, listener);
    }

    @Override
    public final void accept(Object t) {
        // The owner is passed explicitly because the target method is static.
        AbstractEffectApplier.onGetEffectIdsComplete(owner, listener, (List) t);
    }
}

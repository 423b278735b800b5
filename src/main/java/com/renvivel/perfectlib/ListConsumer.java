package com.renvivel.perfectlib;

import java.util.List;

public final class ListConsumer implements io.reactivex.functions.Consumer {
    public final EffectSession owner;
    public final EffectSession.EffectIdListener listener;

    public ListConsumer(final EffectSession owner, final EffectSession.EffectIdListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public static io.reactivex.functions.Consumer create(final EffectSession owner, final EffectSession.EffectIdListener listener) {
        return new ListConsumer(owner, listener);
    }

    @Override
    public final void accept(Object t) {
        EffectSession.onGetEffectIdsSuccess(owner, listener, (List) t);
    }
}

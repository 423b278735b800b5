package com.renvivel.perfectlib;

import java.util.List;
import io.reactivex.functions.Consumer;

/**
 * Delivers each emitted List to PhotoMakeupInternal.onEffectIdsSuccess with the stored effect-id
 * callback. Non-List input fails the cast.
 */
public final class EffectIdListConsumer implements Consumer {
    public final VtoApplier.EffectIdCallback callback;

    public EffectIdListConsumer(VtoApplier.EffectIdCallback effectIdCallback) {
        this.callback = effectIdCallback;
    }

    public static Consumer create(VtoApplier.EffectIdCallback effectIdCallback) {
        return new EffectIdListConsumer(effectIdCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        PhotoMakeupInternal.onGetEffectIdsSuccess(this.callback, (List) obj);
    }
}

/*
 * RxJava function that turns an effect id into an Observable which loads that effect. A failed
 * load is caught by EffectNotFoundHandler, which logs the look id and emits the fallback effect
 * instead of an error.
 */
package app.panel;

import app.makeup2.MakeupData.Effect;
import app.makeup2.MakeupData.LookCollection;

public final class EffectLookup implements io.reactivex.functions.Function {
    public final LookCollection look;
    public final Effect fallback;

    public EffectLookup(LookCollection look, Effect fallback) {
        this.look = look;
        this.fallback = fallback;
    }

    public final Object apply(Object obj) {
        String effectId = (String) obj;
        // subscribeOn sets where the fromCallable source runs, so the ItemUtils lookup happens on
        // PanelDataCenter's scheduler rather than on the subscribing thread.
        return io.reactivex.Observable.fromCallable(new EffectLoadTask(this, effectId)).onErrorReturn(new EffectNotFoundHandler(this, effectId)).subscribeOn(PanelDataCenter.getScheduler());
    }
}

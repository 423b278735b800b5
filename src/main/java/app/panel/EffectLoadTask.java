/*
 * Callable that looks up one effect by id through ItemUtils.findEffect when invoked. EffectLookup
 * wraps it in an Observable, so a failed lookup reaches EffectNotFoundHandler as an error.
 */
package app.panel;

import java.util.concurrent.Callable;

public final class EffectLoadTask implements Callable {
    public EffectLookup parent;
    public String effectId;

    public EffectLoadTask(EffectLookup parent, String effectId) {
        this.parent = parent;
        this.effectId = effectId;
    }

    public final Object call() {
        return ItemUtils.findEffect(this.effectId);
    }
}

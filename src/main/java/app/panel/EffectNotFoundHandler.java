/*
 * Error handler for the Observable that EffectLookup builds. Any throwable from loading the effect
 * becomes a warning log entry, and the lookup's fallback effect is emitted instead, so the stream
 * completes normally rather than failing.
 */
package app.panel;

import app.core.Logger;

public final class EffectNotFoundHandler implements io.reactivex.functions.Function {
    public EffectLookup parent;
    public String effectId;

    public EffectNotFoundHandler(EffectLookup parent, String effectId) {
        this.parent = parent;
        this.effectId = effectId;
    }

    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EffectInfo doesn't exist in the Look. ");
        stringBuilder.append("Look id=");
        stringBuilder.append(parent.look.getId());
        stringBuilder.append(", ");
        stringBuilder.append("effect id=");
        stringBuilder.append(effectId);
        // For look id L1 and effect id E7 the message reads "EffectInfo doesn't exist in the Look.
        // Look id=L1, effect id=E7", and the throwable is attached to the log entry.
        Logger.warn("PanelDataCenter", stringBuilder.toString(), th);
        return parent.fallback;
    }
}

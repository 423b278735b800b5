/*
 * Callable that yields the GUID for an effect id, chosen by the id's beauty mode.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public class EffectIdCallable implements Callable {
    public EffectId effectId;

    public EffectIdCallable(EffectId effectId) {
        this.effectId = effectId;
    }

    public final String getGuid() {
        // Earrings give the fixed text "N/A"; nail, pattern-first and face-based modes give
        // subItemGuid; every other mode gives skuGuid. The checks run in that order, so earrings
        // yield "N/A" even if another check would also match.
        return this.effectId.type.beautyMode == beauty.MakeupType.EARRINGS?"N/A":(this.effectId.type.beautyMode == beauty.MakeupType.NAIL?this.effectId.subItemGuid:(panel.SkuConfigHelper.isPatternFirst(this.effectId.type.beautyMode)?this.effectId.subItemGuid:(SubItemInfo.isFaceBased(this.effectId.type.beautyMode)?this.effectId.subItemGuid:this.effectId.skuGuid)));
    }

    @Override
    public Object call() {
        return this.getGuid();
    }
}

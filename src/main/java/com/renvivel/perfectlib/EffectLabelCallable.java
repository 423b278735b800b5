/*
 * Picks the label id for an EffectId by its makeup type: earrings use subItemGuid, nails the
 * literal "N/A", pattern-first types skuGuid, and the rest subSubItemGuid when face based, else
 * subItemGuid.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public class EffectLabelCallable implements Callable {
    public EffectId effectId;

    public EffectLabelCallable(EffectId effectId) {
        this.effectId = effectId;
    }

    @Override
    public Object call() {
        return resolveLabel();
    }

    public final String resolveLabel() {
        beauty.MakeupType beautyMode = this.effectId.type.beautyMode;
        // Order matters: EARRINGS and NAIL are settled before isPatternFirst or isFaceBased is
        // asked, so those helpers never affect them.
        if (beautyMode == beauty.MakeupType.EARRINGS) {
            return this.effectId.subItemGuid;
        } else if (beautyMode == beauty.MakeupType.NAIL) {
            return "N/A";
        } else if (panel.SkuConfigHelper.isPatternFirst(beautyMode)) {
            return this.effectId.skuGuid;
        } else {
            return SubItemInfo.isFaceBased(this.effectId.type.beautyMode) ? this.effectId.subSubItemGuid : this.effectId.subItemGuid;
        }
    }
}

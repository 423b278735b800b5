package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * <p>Representing an product valid ids and each product is identified by <code>productGuid+skuGuid(if has)
 * +patternGuid(if has)+paletteGuid(if has)</code>.</p>
 * @see #toString()
 */
@Keep
@KeepPublicClassMembers
public final class ProductId {
    /**
     * Every getter delegates here. The constructor does not check for null, so a null effectId
     * fails at the first getter.
     */
    public final EffectId effectId;

    public ProductId(EffectId effectId) {
        this.effectId = effectId;
    }

    /**
     * @return The guid of sku set.
     */
    public final String getSkuSetGuid() {
        return effectId.getSkuSetGuid();
    }

    /**
     * @return The guid of product.
     */
    public final String getProductGuid() {
        return effectId.getProductGuid();
    }

    /**
     * @return The guid of sku.
     */
    public final String getSkuGuid() {
        return effectId.getSkuGuid();
    }

    /**
     * @return The palette guid of product.
     */
    public final String getPaletteGuid() {
        return effectId.getPaletteGuid();
    }

    /**
     * @return The pattern guid of product.
     */
    public final String getPatternGuid() {
        return effectId.getPatternGuid();
    }

    /**
     * @return The wearing style guid of product.
     */
    public final String getWearingStyleGuid() {
        return effectId.getWearingStyleGuid();
    }

    /**
     * @return The nail position of the product.
     */
    public final NailPosition getNailPosition() {
        return effectId.getNailPosition();
    }

    /**
     * @return The type of product that is identified by {@linkplain PerfectEffect}.
     */
    public final PerfectEffect getType() {
        return effectId.getType();
    }

    @Override
    public final String toString() {
        // getType().name() requires a non-null type. The remaining fields are passed as returned
        // and may be null when a product has no such guid.
        return com.google.common.base.MoreObjects.toStringHelper(ProductId.class).add("type", getType().name()).add("skuSetGuid", getSkuSetGuid())
                .add("productGuid", getProductGuid()).add("skuGuid", getSkuGuid()).add("paletteGuid", getPaletteGuid())
                .add("patternGuid", getPatternGuid()).add("wearingStyleGuid", getWearingStyleGuid())
                .add("nailPosition", getNailPosition()).toString();
    }
}

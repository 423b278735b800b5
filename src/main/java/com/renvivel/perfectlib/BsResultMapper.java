package com.renvivel.perfectlib;

/**
 * Stateless RxJava function, shared through one static instance, that maps each sku.SkuItem to the
 * value ApplyEffectUtility.getSkuItemGuid returns for it.
 */
public final class BsResultMapper implements io.reactivex.functions.Function {
    public static final BsResultMapper INSTANCE;

    public static io.reactivex.functions.Function instance() {
        return BsResultMapper.INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        return ApplyEffectUtility.getSkuItemGuid((sku.SkuItem)object);
    }

    static {
        INSTANCE = new BsResultMapper();
    }
}

/*
 * Stateless mapper shared through one INSTANCE that turns each Record into the SKU GUID returned
 * by getSkuGuidFromRecord.
 */
package com.renvivel.perfectlib;

public final class LookMapper implements io.reactivex.functions.Function {
    public static final LookMapper INSTANCE = new LookMapper();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object record) {
        return ApplyEffectUtility.getSkuGuidFromRecord((RecordModels.ResultHolder.Record) record);
    }
}

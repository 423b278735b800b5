/*
 * Turns a mapping-database VtoSettingResult into a resolved effect id by passing it to
 * toResolvedEffectId together with the EffectId stored at construction.
 */
package com.renvivel.perfectlib;

public final class ApplyFunction implements io.reactivex.functions.Function {
    public final EffectId id;

    public ApplyFunction(EffectId id) {
        this.id = id;
    }

    public static io.reactivex.functions.Function create(EffectId id) {
        return new ApplyFunction(id);
    }

    @Override
    public Object apply(Object result) {
        return PhotoMakeupInternal.toResolvedEffectId(id, (mapping.ProductMappingDatabase.VtoSettingResult) result);
    }
}

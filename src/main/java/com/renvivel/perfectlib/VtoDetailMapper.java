/*
 * Maps each emitted SubItemInfo to a palette through VtoDetail.VtoDetailHelper.toPalette, using
 * the detail helper captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class VtoDetailMapper implements Function {
    public final VtoDetail.VtoDetailHelper detail;

    public VtoDetailMapper(VtoDetail.VtoDetailHelper detail) {
        this.detail = detail;
    }

    public static Function create(VtoDetail.VtoDetailHelper detail) {
        return new VtoDetailMapper(detail);
    }

    @Override
    public final Object apply(final Object object) {
        // The same helper serves every item; other input types fail the cast.
        return VtoDetail.VtoDetailHelper.toPalette(detail, (SubItemInfo) object);
    }
}

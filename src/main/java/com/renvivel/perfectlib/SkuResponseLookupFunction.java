/*
 * Maps each HttpRequestTask.HttpResponse to SkuHandler.lookupSku for the SKU GUID string bound at
 * construction, so one instance resolves every response in a stream against that GUID.
 */
package com.renvivel.perfectlib;

import app.download2.HttpRequestTask;
import io.reactivex.functions.Function;

public final class SkuResponseLookupFunction implements Function {
    public final String skuGuid;

    public SkuResponseLookupFunction(String str) {
        this.skuGuid = str;
    }

    public static Function create(String str) {
        return new SkuResponseLookupFunction(str);
    }

    @Override
    public final Object apply(Object obj) {
        return SkuHandler.lookupSku(this.skuGuid, (HttpRequestTask.HttpResponse) obj);
    }
}

/*
 * Mapping step that turns each List from the stream into the result of SkuHandler.mapSkuList,
 * passing the captured SkuHandler, boolean flag and AtomicReference before the list.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class SkuListMapper2 implements io.reactivex.functions.Function {

    public final SkuHandler skuHandler;

    public final boolean flag;

    /**
     * Held by reference, so the caller's AtomicReference and this function share one slot, which
     * mapSkuList receives on every call.
     */
    public final AtomicReference reference;

    public SkuListMapper2(SkuHandler skuHandler, boolean flag, AtomicReference atomicReference) {
        this.skuHandler = skuHandler;
        this.flag = flag;
        this.reference = atomicReference;
    }

    public static io.reactivex.functions.Function create(SkuHandler skuHandler, boolean flag, AtomicReference atomicReference) {
        return new SkuListMapper2(skuHandler, flag, atomicReference);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return SkuHandler.mapSkuList(this.skuHandler, this.flag, this.reference, (List) obj);
    }
}

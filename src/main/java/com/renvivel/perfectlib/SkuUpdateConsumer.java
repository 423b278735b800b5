/*
 * Delivers a Boolean result to a SkuHandler.CheckNeedToUpdateCallback through
 * SkuHandler.deliverNeedToUpdate. The input is cast to the Boolean wrapper and not unboxed here,
 * so a null value would reach deliverNeedToUpdate as null.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class SkuUpdateConsumer
    implements Consumer
{
    public final SkuHandler.CheckNeedToUpdateCallback callback;

    public SkuUpdateConsumer(SkuHandler.CheckNeedToUpdateCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(SkuHandler.CheckNeedToUpdateCallback callback)
    {
        return new SkuUpdateConsumer(callback);
    }

    @Override
    public final void accept(Object input)
    {
        SkuHandler.deliverNeedToUpdate(this.callback, (Boolean)input);
    }
}

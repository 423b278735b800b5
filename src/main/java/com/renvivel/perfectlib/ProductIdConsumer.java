package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Delivers a received list of product IDs to the stored callback through PhotoMakeupInternal.
 */
public final class ProductIdConsumer
    implements Consumer
{
    public final VtoApplier.ProductIdCallback callback;

    public ProductIdConsumer(VtoApplier.ProductIdCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ProductIdCallback callback)
    {
        return new ProductIdConsumer(callback);
    }

    @Override
    public final void accept(Object input)
    {
        PhotoMakeupInternal.onGetProductIdsSuccess(this.callback, (List)input);
    }
}

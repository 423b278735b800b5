package com.renvivel.perfectlib;

/**
 * Reports a successful SKU apply for the captured owner and callback. The result must be a com.google.common.base.Optional,
 * otherwise ClassCastException.
 */
public final class PhotoResultConsumer implements io.reactivex.functions.Consumer {
    public final AbstractNailVtoApplier mOwner;
    public final NailVtoApplier.ApplyCallback mCallback;

    public PhotoResultConsumer(AbstractNailVtoApplier owner, NailVtoApplier.ApplyCallback callback) {
        mOwner = owner;
        mCallback = callback;
		
    }

    public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier owner, NailVtoApplier.ApplyCallback callback) {
        return new PhotoResultConsumer(owner, callback);
    }

    @Override
    public void accept(Object result) {
        AbstractNailVtoApplier.onApplyCachedSkusSuccess(mOwner, mCallback, (com.google.common.base.Optional) result);
   
	}
}

package com.renvivel.perfectlib;

/**
 * Reports a successful SKU apply for the captured owner and callback. The result must be a pt.d_2,
 * otherwise ClassCastException.
 */
public final class PhotoResultConsumer implements iu.d_2 {
    public final AbstractNailVtoApplier mOwner;
    public final NailVtoApplier.ApplyCallback mCallback;

    public PhotoResultConsumer(AbstractNailVtoApplier owner, NailVtoApplier.ApplyCallback callback) {
        mOwner = owner;
        mCallback = callback;
		
    }

    public static iu.d_2 create(AbstractNailVtoApplier owner, NailVtoApplier.ApplyCallback callback) {
        return new PhotoResultConsumer(owner, callback);
    }

    @Override
    public void accept(Object result) {
        AbstractNailVtoApplier.onApplySkusSuccess(mOwner, mCallback, (pt.d_2) result);
   
	}
}

/*
 * Runnable that keeps a Throwable and a ProductIdCallback together so that
 * PhotoMakeupInternal.postGetProductIdsFailure receives both when the runnable executes, on
 * whichever thread runs it.
 */
package com.renvivel.perfectlib;

public final class ProductIdErrorRunnable implements Runnable {
    public final Throwable mError;
    public final VtoApplier.ProductIdCallback mCallback;

    public ProductIdErrorRunnable(Throwable error, VtoApplier.ProductIdCallback callback) {
        mError = error;
        mCallback = callback;
    }

    public static Runnable create(Throwable error, VtoApplier.ProductIdCallback callback) {
        return new ProductIdErrorRunnable(error, callback);
    }

    @Override
    public void run() {
        PhotoMakeupInternal.postGetProductIdsFailure(mError, mCallback);
    }
}

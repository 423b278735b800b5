/*
 * Shared stateless error handler: each Throwable it receives goes to
 * ProductMaskHelper.logSyncFailure, and a value of any other type fails the cast.
 */
package com.renvivel.perfectlib;

public final class ErrorLogSyncFailureConsumer
        implements io.reactivex.functions.Consumer {
    public static final ErrorLogSyncFailureConsumer INSTANCE = new ErrorLogSyncFailureConsumer();
    
    public static io.reactivex.functions.Consumer instance() {
        return INSTANCE;
    }
    
    @Override
    public final void accept(Object throwable) {
        ProductMaskHelper.logSyncFailure((Throwable) throwable);
    }
}

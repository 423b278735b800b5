package com.renvivel.perfectlib;

/**
 * Stateless error sink that logs sync failures and does not rethrow them.
 */
public final class ErrorLogConsumer3
        implements io.reactivex.functions.Consumer {
    public static final ErrorLogConsumer3 INSTANCE = new ErrorLogConsumer3();
    
    public static io.reactivex.functions.Consumer instance() {
        return INSTANCE;
    }
    
    /**
     * The emitted value must be a Throwable.
     */
    @Override
    public final void accept(Object throwable) {
        ProductMaskHelper.logSyncFailure((Throwable) throwable);
    }
}

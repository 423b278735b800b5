/*
 * RxJava Consumer that forwards each Throwable to PhotoMakeupInternal.onSkuMappingError, along
 * with a ListConverter and an ApplyCallback captured at construction.
 */
package com.renvivel.perfectlib;

public final class ErrorForwardConsumer implements io.reactivex.functions.Consumer {
    public final app.collect.ListConverter source;
    public final VtoApplier.ApplyCallback callback;

    public ErrorForwardConsumer(app.collect.ListConverter listConverter, VtoApplier.ApplyCallback applyCallback) {
        this.source = listConverter;
        this.callback = applyCallback;
    }

    public static io.reactivex.functions.Consumer create(app.collect.ListConverter listConverter, VtoApplier.ApplyCallback applyCallback) {
        return new ErrorForwardConsumer(listConverter, applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Both captured objects reach the handler by reference; input that is not a Throwable
        // throws ClassCastException before the handler is called.
        PhotoMakeupInternal.onSkuMappingError(this.source, this.callback, (Throwable) obj);
    }
}

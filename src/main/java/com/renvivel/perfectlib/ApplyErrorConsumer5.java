/*
 * RxJava error consumer that passes each Throwable to MakeupCamInternal.handleMappingError,
 * together with the ListConverter and ApplyCallback captured at construction; create returns a new
 * instance on each call.
 */
package com.renvivel.perfectlib;

public final class ApplyErrorConsumer5 implements io.reactivex.functions.Consumer {

    /**
     * Final and set once in the constructor, so every error this instance handles goes with this
     * same converter.
     */
    public final app.collect.ListConverter listConverter;

    public final VtoApplier.ApplyCallback applyCallback;

    public ApplyErrorConsumer5(app.collect.ListConverter listConverter, VtoApplier.ApplyCallback applyCallback) {
        this.listConverter = listConverter;
        this.applyCallback = applyCallback;
    }

    public static io.reactivex.functions.Consumer create(app.collect.ListConverter listConverter, VtoApplier.ApplyCallback applyCallback) {
        return new ApplyErrorConsumer5(listConverter, applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        MakeupCamInternal.handleMappingError(this.listConverter, this.applyCallback, (Throwable) obj);
    }
}

/*
 * RxJava error consumer that hands a failed stream's Throwable, with the captured effect list and
 * apply callback, to PhotoMakeupInternal.onFindProductGuidsFailed. It keeps no state beyond its
 * two final fields.
 */
package com.renvivel.perfectlib;

public final class ApplyNrErrorConsumer implements io.reactivex.functions.Consumer {
    public final com.google.common.collect.ImmutableList effect;
    public final com.renvivel.perfectlib.VtoApplier.ApplyCallback callback;

    public ApplyNrErrorConsumer(com.google.common.collect.ImmutableList effect, com.renvivel.perfectlib.VtoApplier.ApplyCallback callback) {
        this.effect = effect;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(com.google.common.collect.ImmutableList effect, com.renvivel.perfectlib.VtoApplier.ApplyCallback callback) {
        return new ApplyNrErrorConsumer(effect, callback);
    }

    @Override
    public final void accept(Object error) {
        // The cast expects each delivered object to be a Throwable; any other type throws
        // ClassCastException before the handler is reached.
        com.renvivel.perfectlib.PhotoMakeupInternal.onFindProductGuidsFailed(effect, this.callback, (Throwable) error);
    }
}

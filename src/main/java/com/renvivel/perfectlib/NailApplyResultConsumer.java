/*
 * RxJava success Consumer that binds an AbstractNailVtoApplier and an ApplyCallback; each emitted
 * Guava Optional is passed with both to AbstractNailVtoApplier.onDownloadAndApplySkusSuccess.
 */
package com.renvivel.perfectlib;

public final class NailApplyResultConsumer
        implements io.reactivex.functions.Consumer {
    public final AbstractNailVtoApplier owner;
    public final NailVtoApplier.ApplyCallback callback;

    public NailApplyResultConsumer(AbstractNailVtoApplier owner, NailVtoApplier.ApplyCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier owner, NailVtoApplier.ApplyCallback callback) {
        return new NailApplyResultConsumer(owner, callback);
    }

    @Override
    public final void accept(Object result) {
        // The cast requires the stream to emit com.google.common.base.Optional; a
        // java.util.Optional would fail here with ClassCastException.
        AbstractNailVtoApplier.onDownloadAndApplySkusSuccess(owner, callback, (com.google.common.base.Optional) result);
    }
}

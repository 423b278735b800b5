package com.renvivel.perfectlib;

public final class VtoErrorConsumer4 implements io.reactivex.functions.Consumer {
    public final VtoObject.Callback callback;

    public VtoErrorConsumer4(final VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback) {
        return new VtoErrorConsumer4(callback);
    }

    @Override
    public final void accept(Object t) {
        VtoPattern.PaletteMajor.onGetPalettesFailure(callback, (Throwable) t);
    }
}

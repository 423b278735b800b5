package com.renvivel.perfectlib;

public final class ErrorForwardConsumer implements FunctionalTypes.Consumer {
    public final Converters.ListConverter source;
    public final VtoApplier.ApplyCallback callback;

    public ErrorForwardConsumer(Converters.ListConverter listConverter, VtoApplier.ApplyCallback applyCallback) {
        this.source = listConverter;
        this.callback = applyCallback;
    }

    public static FunctionalTypes.Consumer create(Converters.ListConverter listConverter, VtoApplier.ApplyCallback applyCallback) {
        return new ErrorForwardConsumer(listConverter, applyCallback);
    }

    @Override // FunctionalTypes.Consumer
    public final void accept(Object obj) {
        // Runs when sku mapping fails. The input must be a Throwable, and it is passed with the
        // captured converter and callback to onSkuMappingError.
        PhotoMakeupInternal.onSkuMappingError(this.source, this.callback, (Throwable) obj);
    }
}

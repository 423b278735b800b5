/*
 * Zero-argument factory that builds a new UpdateSwatchesInCartRequest on each invoke, used once
 * per CartViewModel by its lazy swatchesRepository delegate.
 */
package app.cart3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cart2.UpdateSwatchesInCartRequest;

public final class SwatchesRepositoryProvider extends Lambda<UpdateSwatchesInCartRequest> implements Function0<UpdateSwatchesInCartRequest> {
    public static final SwatchesRepositoryProvider INSTANCE = new SwatchesRepositoryProvider();

    public SwatchesRepositoryProvider() {
        super(0);
    }

    @Override
    public final UpdateSwatchesInCartRequest invoke() {
        return new UpdateSwatchesInCartRequest();
    }
}

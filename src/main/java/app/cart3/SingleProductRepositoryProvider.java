/*
 * Zero-argument factory that builds a new UpdateCartItemRequest on each invoke, used once per
 * CartViewModel by its lazy singleProductRepository delegate.
 */
package app.cart3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cart2.UpdateCartItemRequest;

public final class SingleProductRepositoryProvider extends Lambda<UpdateCartItemRequest> implements Function0<UpdateCartItemRequest> {
    public static final SingleProductRepositoryProvider INSTANCE = new SingleProductRepositoryProvider();

    public SingleProductRepositoryProvider() {
        super(0);
    }

    @Override
    public final UpdateCartItemRequest invoke() {
        return new UpdateCartItemRequest();
    }
}

package app.cart;

import mz.t_2;

import app.cart.requests.AddProductWithSwatchesToCartRequest;

import lz.a_2;

/**
 * Holds no state, so the single INSTANCE is shared. Each invoke() builds a new
 * AddProductWithSwatchesToCartRequest.
 */
public final class SwatchRepoFactory extends t_2<AddProductWithSwatchesToCartRequest> implements a_2<AddProductWithSwatchesToCartRequest> {
    public static final SwatchRepoFactory INSTANCE = new SwatchRepoFactory();

    public SwatchRepoFactory() {
        super(0);
    }

    @Override
    public final AddProductWithSwatchesToCartRequest invoke() {
        return new AddProductWithSwatchesToCartRequest();
    }
}

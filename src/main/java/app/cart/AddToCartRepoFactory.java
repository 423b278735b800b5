package app.cart;

import app.cart.requests.AddSingleProductToCartRequest;

import mz.t_2;

import lz.a_2;

/**
 * Holds no state, so the single INSTANCE is shared. Each invoke() still builds a new
 * AddSingleProductToCartRequest.
 */
public final class AddToCartRepoFactory extends t_2<AddSingleProductToCartRequest> implements a_2<AddSingleProductToCartRequest> {
    public static final AddToCartRepoFactory INSTANCE = new AddToCartRepoFactory();

    public AddToCartRepoFactory() {
        super(0);
    }

    @Override
    public final AddSingleProductToCartRequest invoke() {
        return new AddSingleProductToCartRequest();
    }
}

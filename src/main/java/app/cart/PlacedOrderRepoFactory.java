package app.cart;

import mz.t_2;

import app.cart.requests.DraftOrderStatusRequest;

import lz.a_2;

/**
 * Shared stateless INSTANCE. Each invoke() returns a new DraftOrderStatusRequest for the
 * placed-order lookups.
 */
public final class PlacedOrderRepoFactory extends t_2<DraftOrderStatusRequest> implements a_2<DraftOrderStatusRequest> {
    public static final PlacedOrderRepoFactory INSTANCE = new PlacedOrderRepoFactory();

    public PlacedOrderRepoFactory() {
        super(0);
    }

    @Override
    public final DraftOrderStatusRequest invoke() {
        return new DraftOrderStatusRequest();
    }
}

package app.cart;

import mz.t_2;

import app.cart.requests.LootEligibilityRequest;

import lz.a_2;

/**
 * Shared stateless INSTANCE. Each invoke() returns a new LootEligibilityRequest.
 */
public final class CatalogRepoFactory extends t_2<LootEligibilityRequest> implements a_2<LootEligibilityRequest> {
    public static final CatalogRepoFactory INSTANCE = new CatalogRepoFactory();

    public CatalogRepoFactory() {
        super(0);
    }

    @Override
    public final LootEligibilityRequest invoke() {
        return new LootEligibilityRequest();
    }
}

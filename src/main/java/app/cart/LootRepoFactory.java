package app.cart;

import mz.t_2;

import app.cart.requests.LootTimerRequest;

import lz.a_2;

/**
 * Shared stateless INSTANCE. Each invoke() returns a new LootTimerRequest.
 */
public final class LootRepoFactory extends t_2<LootTimerRequest> implements a_2<LootTimerRequest> {
    public static final LootRepoFactory INSTANCE = new LootRepoFactory();

    public LootRepoFactory() {
        super(0);
    }

    @Override
    public final LootTimerRequest invoke() {
        return new LootTimerRequest();
    }
}

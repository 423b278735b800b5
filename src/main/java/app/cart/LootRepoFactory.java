/*
 * Builds a new LootTimerRequest on each invoke; CartViewModel's lazy delegate calls it on the
 * first getLootRepo() and caches the result.
 */
package app.cart;

import kotlin.jvm.internal.Lambda;

import app.cart.requests.LootTimerRequest;

import kotlin.jvm.functions.Function0;

public final class LootRepoFactory extends Lambda<LootTimerRequest> implements Function0<LootTimerRequest> {
    public static final LootRepoFactory INSTANCE = new LootRepoFactory();

    public LootRepoFactory() {
        super(0);
    }

    @Override
    public final LootTimerRequest invoke() {
        return new LootTimerRequest();
    }
}

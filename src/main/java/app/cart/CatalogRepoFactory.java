/*
 * A zero-argument function that builds a new LootEligibilityRequest on each invoke; CartViewModel
 * hands the shared INSTANCE to a lazy delegate that calls it at most once.
 */
package app.cart;

import kotlin.jvm.internal.Lambda;

import app.cart.requests.LootEligibilityRequest;

import kotlin.jvm.functions.Function0;

public final class CatalogRepoFactory extends Lambda<LootEligibilityRequest> implements Function0<LootEligibilityRequest> {
    public static final CatalogRepoFactory INSTANCE = new CatalogRepoFactory();

    public CatalogRepoFactory() {
        super(0);
    }

    @Override
    public final LootEligibilityRequest invoke() {
        return new LootEligibilityRequest();
    }
}

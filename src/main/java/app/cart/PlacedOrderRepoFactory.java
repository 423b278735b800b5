/*
 * Builds a new DraftOrderStatusRequest on each invoke; CartViewModel's lazy delegate calls it on
 * the first getPlacedOrderRepo(), which fetchOrderDetails uses, and keeps that one instance.
 */
package app.cart;

import kotlin.jvm.internal.Lambda;

import app.cart.requests.DraftOrderStatusRequest;

import kotlin.jvm.functions.Function0;

public final class PlacedOrderRepoFactory extends Lambda<DraftOrderStatusRequest> implements Function0<DraftOrderStatusRequest> {
    public static final PlacedOrderRepoFactory INSTANCE = new PlacedOrderRepoFactory();

    public PlacedOrderRepoFactory() {
        super(0);
    }

    @Override
    public final DraftOrderStatusRequest invoke() {
        return new DraftOrderStatusRequest();
    }
}

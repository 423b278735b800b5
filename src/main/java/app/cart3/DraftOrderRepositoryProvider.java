/*
 * Builds a new DraftOrderRequest on each invoke, serving as the initializer of HomeViewModel's
 * lazy draftOrderRepository delegate behind createDraftOrder.
 */
package app.cart3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cart.requests.DraftOrderRequest;

public final class DraftOrderRepositoryProvider extends Lambda<DraftOrderRequest> implements Function0<DraftOrderRequest> {
    public static final DraftOrderRepositoryProvider INSTANCE = new DraftOrderRepositoryProvider();

    public DraftOrderRepositoryProvider() {
        super(0);
    }

    @Override
    public final DraftOrderRequest invoke() {
        return new DraftOrderRequest();
    }
}

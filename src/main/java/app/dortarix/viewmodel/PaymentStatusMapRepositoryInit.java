/*
 * Factory given to LazyKt.lazy for the LootOrderStatusRequest behind fetchPaymentStatus. Each
 * invoke builds a new request, and the ViewModel's Lazy keeps the first one.
 */
package app.dortarix.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import requests.LootOrderStatusRequest;

public final class PaymentStatusMapRepositoryInit extends Lambda<LootOrderStatusRequest> implements Function0<LootOrderStatusRequest> {
    public static final PaymentStatusMapRepositoryInit INSTANCE;

    @Override
    public final LootOrderStatusRequest invoke() {
        return new LootOrderStatusRequest();
    }

    public PaymentStatusMapRepositoryInit() {
        super(0);
    }

    static {
        INSTANCE = new PaymentStatusMapRepositoryInit();
    }
}

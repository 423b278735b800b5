package app.dortarix.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import requests.OrderStatusRequest2;

/**
 * Singleton factory passed to lazy. It builds the OrderStatusRequest2 used by
 * fetchPaymentStatusWithRetry.
 */
public final class PaymentStatusRepositoryInit extends Lambda<OrderStatusRequest2> implements Function0<OrderStatusRequest2> {
    public static final PaymentStatusRepositoryInit INSTANCE;

    @Override
    public final OrderStatusRequest2 invoke() {
        return new OrderStatusRequest2();
    }

    public PaymentStatusRepositoryInit() {
        super(0);
    }

    static {
        INSTANCE = new PaymentStatusRepositoryInit();
    }
}

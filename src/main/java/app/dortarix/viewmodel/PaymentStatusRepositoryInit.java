/*
 * Each invoke returns a new DortaRixOrderStatusRequest. The ViewModel's Lazy calls it at most
 * once, on the first fetchPaymentStatusWithRetry, and keeps that request for later calls, while
 * super(0) gives the Lambda base an arity of zero.
 */
package app.dortarix.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import requests.DortaRixOrderStatusRequest;

/**
 * Singleton factory passed to lazy. It builds the DortaRixOrderStatusRequest used by
 * fetchPaymentStatusWithRetry.
 */
public final class PaymentStatusRepositoryInit extends Lambda<DortaRixOrderStatusRequest> implements Function0<DortaRixOrderStatusRequest> {
    public static final PaymentStatusRepositoryInit INSTANCE;

    @Override
    public final DortaRixOrderStatusRequest invoke() {
        return new DortaRixOrderStatusRequest();
    }

    public PaymentStatusRepositoryInit() {
        super(0);
    }

    static {
        INSTANCE = new PaymentStatusRepositoryInit();
    }
}

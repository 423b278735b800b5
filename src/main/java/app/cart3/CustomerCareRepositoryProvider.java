/*
 * Zero-argument factory that builds a new CustomerCareRequest on each invoke, used as the
 * initializer of CustomerCareViewModel's lazy delegate.
 */
package app.cart3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cart2.CustomerCareRequest;

public final class CustomerCareRepositoryProvider extends Lambda<CustomerCareRequest> implements Function0<CustomerCareRequest> {
    public static final CustomerCareRepositoryProvider INSTANCE = new CustomerCareRepositoryProvider();

    public CustomerCareRepositoryProvider() {
        super(0);
    }

    @Override
    public final CustomerCareRequest invoke() {
        return new CustomerCareRequest();
    }
}

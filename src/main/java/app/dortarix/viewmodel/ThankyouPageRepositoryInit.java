/*
 * Factory given to LazyKt.lazy for the ThankYouOrderRequest that fetchThankyouPage sends its
 * string through. Each invoke makes a new request, built only when first needed.
 */
package app.dortarix.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import requests.ThankYouOrderRequest;

public final class ThankyouPageRepositoryInit extends Lambda<ThankYouOrderRequest> implements Function0<ThankYouOrderRequest> {
    public static final ThankyouPageRepositoryInit INSTANCE;

    @Override
    public final ThankYouOrderRequest invoke() {
        return new ThankYouOrderRequest();
    }

    public ThankyouPageRepositoryInit() {
        super(0);
    }

    static {
        INSTANCE = new ThankyouPageRepositoryInit();
    }
}

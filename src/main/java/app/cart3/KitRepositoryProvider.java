/*
 * Zero-argument factory that builds a new UpdateKitInCartRequest on each invoke, used by
 * CartViewModel's lazy kitRepository delegate.
 */
package app.cart3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cart2.UpdateKitInCartRequest;

public final class KitRepositoryProvider extends Lambda<UpdateKitInCartRequest> implements Function0<UpdateKitInCartRequest> {
    public static final KitRepositoryProvider INSTANCE = new KitRepositoryProvider();

    public KitRepositoryProvider() {
        super(0);
    }

    @Override
    public final UpdateKitInCartRequest invoke() {
        return new UpdateKitInCartRequest();
    }
}

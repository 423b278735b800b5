/*
 * Zero-argument Kotlin function used as the lazy initializer for the fetch-card source. Each
 * invoke returns a new FetchCardDataSource, and PaymentViewModel's lazy holder uses the shared
 * INSTANCE.
 */
package app.payment.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FetchCardSourceInitializer extends Lambda<FetchCardDataSource> implements Function0<FetchCardDataSource> {
    public static final FetchCardSourceInitializer INSTANCE = new FetchCardSourceInitializer();

    @Override
    public final FetchCardDataSource invoke() {
        return new FetchCardDataSource();
    }

    public FetchCardSourceInitializer() {
        super(0);
    }
}

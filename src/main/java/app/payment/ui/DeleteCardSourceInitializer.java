/*
 * Zero-argument Kotlin function that serves as the lazy initializer for the delete-card source.
 * Each invoke builds a new DeleteCardDataSource, and PaymentViewModel's lazy holder uses the
 * shared INSTANCE.
 */
package app.payment.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteCardSourceInitializer extends Lambda<DeleteCardDataSource> implements Function0<DeleteCardDataSource> {
    public static final DeleteCardSourceInitializer INSTANCE = new DeleteCardSourceInitializer();

    @Override
    public final DeleteCardDataSource invoke() {
        return new DeleteCardDataSource();
    }

    public DeleteCardSourceInitializer() {
        super(0);
    }
}

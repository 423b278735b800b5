/*
 * Zero-argument factory that builds a new ApplyDiscountRequest on each invoke; DiscountViewModel's
 * lazy cartDiscountRepository delegate calls it once per view model.
 */
package app.cart3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cart2.ApplyDiscountRequest;

public final class CartDiscountRepositoryProvider extends Lambda<ApplyDiscountRequest> implements Function0<ApplyDiscountRequest> {
    public static final CartDiscountRepositoryProvider INSTANCE = new CartDiscountRepositoryProvider();

    public CartDiscountRepositoryProvider() {
        // Arity 0 tells the Kotlin Lambda base class that this function takes no arguments.
        super(0);
    }

    @Override
    public final ApplyDiscountRequest invoke() {
        return new ApplyDiscountRequest();
    }
}

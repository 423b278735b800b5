/*
 * Builds a new RemoveDiscountRequest on each invoke; DiscountViewModel's lazy discountRepository
 * delegate, which applyDiscount uses, calls it once per view model.
 */
package app.cart3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.cart2.RemoveDiscountRequest;

public final class DiscountRepositoryProvider extends Lambda<RemoveDiscountRequest> implements Function0<RemoveDiscountRequest> {
    public static final DiscountRepositoryProvider INSTANCE = new DiscountRepositoryProvider();

    public DiscountRepositoryProvider() {
        super(0);
    }

    @Override
    public final RemoveDiscountRequest invoke() {
        return new RemoveDiscountRequest();
    }
}

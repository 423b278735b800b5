/*
 * Supplies a new AddToCartRequest on each invoke; HomeViewModel's lazy addToCartRepository
 * delegate calls the shared INSTANCE once per view model.
 */
package app.cart3;

import app.repository.AddToCartRequest;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AddToCartRepositoryProvider extends Lambda<AddToCartRequest> implements Function0<AddToCartRequest> {
    public static final AddToCartRepositoryProvider INSTANCE = new AddToCartRepositoryProvider();

    public AddToCartRepositoryProvider() {
        super(0);
    }

    @Override
    public final AddToCartRequest invoke() {
        return new AddToCartRequest();
    }
}

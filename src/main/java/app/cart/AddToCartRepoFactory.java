/*
 * Supplies a fresh AddSingleProductToCartRequest each time it is invoked; CartViewModel passes the
 * shared INSTANCE to a Kotlin lazy delegate, so it runs at most once per view model.
 */
package app.cart;

import app.cart.requests.AddSingleProductToCartRequest;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class AddToCartRepoFactory extends Lambda<AddSingleProductToCartRequest> implements Function0<AddSingleProductToCartRequest> {
    public static final AddToCartRepoFactory INSTANCE = new AddToCartRepoFactory();

    public AddToCartRepoFactory() {
        super(0);
    }

    @Override
    public final AddSingleProductToCartRequest invoke() {
        return new AddSingleProductToCartRequest();
    }
}

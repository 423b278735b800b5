/*
 * Builds a new AddProductWithSwatchesToCartRequest on each invoke; CartViewModel's lazy delegate
 * calls it when addSwatchProductToCart first reaches getSwatchRepo() and reuses that instance
 * afterwards.
 */
package app.cart;

import kotlin.jvm.internal.Lambda;

import app.cart.requests.AddProductWithSwatchesToCartRequest;

import kotlin.jvm.functions.Function0;

public final class SwatchRepoFactory extends Lambda<AddProductWithSwatchesToCartRequest> implements Function0<AddProductWithSwatchesToCartRequest> {
    public static final SwatchRepoFactory INSTANCE = new SwatchRepoFactory();

    public SwatchRepoFactory() {
        super(0);
    }

    @Override
    public final AddProductWithSwatchesToCartRequest invoke() {
        return new AddProductWithSwatchesToCartRequest();
    }
}

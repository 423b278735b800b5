/*
 * Delivers the result of adding a single product to the cart. Success and failure both write the
 * ProductAddToCartResponse into the shared live data, so an observer cannot tell the two apart by
 * which hook fired.
 */
package app.cart.requests;

import com.app.sugarcosmetics.entity.ProductAddToCartResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class AddSingleProductToCartCallback extends SugarCallback<ProductAddToCartResponse> {
    public final SugarNetworkLiveData<ProductAddToCartResponse> data;

    @Override
    public final void response(ProductAddToCartResponse result) {
        this.data.setValue(result);
    }

    @Override
    public final void fail(ProductAddToCartResponse value) {
        this.data.setValue(value);
    }

    public AddSingleProductToCartCallback(SugarNetworkLiveData<ProductAddToCartResponse> data, Class<ProductAddToCartResponse> targetClass) {
        super(targetClass);
        this.data = data;
    }
}

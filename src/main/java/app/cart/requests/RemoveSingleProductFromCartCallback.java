/*
 * Writes the cart detail returned after removing a single product into the live data given at
 * construction. Success and failure are handled identically, so observers receive the parsed reply
 * either way.
 */
package app.cart.requests;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class RemoveSingleProductFromCartCallback extends SugarCallback<CartDetailResponse> {
    public final SugarNetworkLiveData<CartDetailResponse> data;

    @Override
    public final void response(CartDetailResponse result) {
        this.data.setValue(result);
    }

    @Override
    public final void fail(CartDetailResponse value) {
        this.data.setValue(value);
    }

    public RemoveSingleProductFromCartCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> targetClass) {
        super(targetClass);
        this.data = data;
    }
}

/*
 * Pushes a CartDetailResponse into the live data given at construction. This happens in the same
 * way on both the success and the failure path, so observers always receive the parsed reply,
 * including a null one.
 */
package app.cart.requests;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class CartDetailCallback extends SugarCallback<CartDetailResponse> {
    public final SugarNetworkLiveData<CartDetailResponse> data;

    @Override
    public final void response(CartDetailResponse result) {
        this.data.setValue(result);
    }

    @Override
    public final void fail(CartDetailResponse value) {
        this.data.setValue(value);
    }

    public CartDetailCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> targetClass) {
        super(targetClass);
        this.data = data;
    }
}

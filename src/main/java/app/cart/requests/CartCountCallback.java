/*
 * Forwards the cart-count reply into the live data supplied at construction. The CartCountReponse
 * is stored whether the base class routes it to the success hook or the failure hook.
 */
package app.cart.requests;

import com.app.sugarcosmetics.entity.CartCountReponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class CartCountCallback extends SugarCallback<CartCountReponse> {
    public final SugarNetworkLiveData<CartCountReponse> data;

    @Override
    public final void response(CartCountReponse result) {
        this.data.setValue(result);
    }

    @Override
    public final void fail(CartCountReponse value) {
        this.data.setValue(value);
    }

    public CartCountCallback(SugarNetworkLiveData<CartCountReponse> data, Class<CartCountReponse> targetClass) {
        super(targetClass);
        this.data = data;
    }
}

/*
 * Sends a SingleProduct, with the base headers, to the cart item-update call and returns a
 * LiveData before the call finishes. UpdateCartItemCallback fills that LiveData with the resulting
 * CartDetailResponse, whether the call succeeds or fails.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class UpdateCartItemRequest extends TypedRequest<SingleProduct, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(SingleProduct request) {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        // The product is passed through unchanged. Until the callback runs, the LiveData returned
        // below holds no cart.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).updateitemincart(getHeaders(), request).enqueue(new UpdateCartItemCallback(liveData, CartDetailResponse.class));
        return liveData;
    }
}

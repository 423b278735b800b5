/*
 * Sends a Discount, with the base headers, to the cart discount-removal call and returns a
 * LiveData immediately. RemoveDiscountCallback later fills that LiveData with the resulting
 * CartDetailResponse, on success or failure.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.Discount;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class RemoveDiscountRequest extends TypedRequest<Discount, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(Discount request) {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        // The Discount is forwarded unchanged. The cart state arrives only once the enqueued call
        // completes.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).removeapplydiscount(getHeaders(), request).enqueue(new RemoveDiscountCallback(liveData, CartDetailResponse.class));
        return liveData;
    }
}

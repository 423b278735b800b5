/*
 * Requests the full cart detail with a CartQuantity body plus headers. It returns live data that
 * CartDetailCallback fills when the asynchronous getCartDetailForLoot call completes.
 */
package app.cart.requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.CartQuantity;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.Map;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class CartDetailRequest extends TypedSugarRequest<CartQuantity, CartDetailResponse> {
    @Override
    public LiveData<CartDetailResponse> request(CartQuantity request) {
        // This object is returned before any reply exists, and each call makes its own, so results
        // from separate requests never mix.
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        SugarCosmeticService service = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);

        String requestHeaders = getHeaders();

        // The callback shares the data object returned below.
        service.getCartDetailForLoot(requestHeaders, request).enqueue(new CartDetailCallback(data, CartDetailResponse.class));

        return data;
    }

    @Override
    public String resourcePath() {
        return "cart";
    }
}

/*
 * Removes a SingleProduct from the cart through removeitemfromLootcart with the header string. It
 * returns live data that RemoveSingleProductFromCartCallback updates with the new cart detail when
 * the reply arrives.
 */
package app.cart.requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.Map;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class RemoveSingleProductFromCartRequest extends TypedSugarRequest<SingleProduct, CartDetailResponse> {
    @Override
    public LiveData<CartDetailResponse> request(SingleProduct request) {
        // The returned object is filled asynchronously, so callers must observe it.
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        SugarCosmeticService service = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);

        String requestHeaders = getHeaders();

        // This shares its service method with the swatched-product removal. The callback writes
        // into the same data object returned below.
        service.removeitemfromLootcart(requestHeaders, request).enqueue(
                new RemoveSingleProductFromCartCallback(data, CartDetailResponse.class));

        return data;
    }

    @Override
    public String resourcePath() {
        return "cart";
    }
}

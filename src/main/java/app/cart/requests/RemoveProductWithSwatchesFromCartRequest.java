/*
 * Removes a ProductWithSwatches from the cart through removeitemfromLootcart. It returns live data
 * that RemoveProductWithSwatchesFromCartCallback fills with the resulting cart detail once the
 * asynchronous call ends.
 */
package app.cart.requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.Map;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class RemoveProductWithSwatchesFromCartRequest extends TypedSugarRequest<ProductWithSwatches, CartDetailResponse> {
    @Override
    public LiveData<CartDetailResponse> request(ProductWithSwatches request) {
        // Each call makes its own data object, which is returned before the network reply arrives.
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        SugarCosmeticService service = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);

        String requestHeaders = getHeaders();

        // The same service method also serves the single-product removal. Only the body type
        // differs, so both replies parse as CartDetailResponse.
        service.removeitemfromLootcart(requestHeaders, request).enqueue(
                new RemoveProductWithSwatchesFromCartCallback(data, CartDetailResponse.class));

        return data;
    }

    @Override
    public String resourcePath() {
        return "cart";
    }
}

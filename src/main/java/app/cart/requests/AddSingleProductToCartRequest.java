/*
 * Sends a SingleProduct through the service's addLootItemtocart call with the headers from
 * getHeaders. It returns live data that AddSingleProductToCartCallback updates when the
 * asynchronous call finishes.
 */
package app.cart.requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.ProductAddToCartResponse;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.Map;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class AddSingleProductToCartRequest extends TypedSugarRequest<SingleProduct, ProductAddToCartResponse> {
    @Override
    public LiveData<ProductAddToCartResponse> request(SingleProduct request) {
        // A new live data object is made for each call, so every request has its own result stream
        // and an observer of one call never sees a later call's result.
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        SugarCosmeticService service = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);

        String requestHeaders = getHeaders();

        // The call runs asynchronously, so the returned live data may hold no value yet when this
        // method returns.
        service.addLootItemtocart(requestHeaders, request).enqueue(new AddSingleProductToCartCallback(data, ProductAddToCartResponse.class));

        return data;
    }

    @Override
    public String resourcePath() {
        return "cart";
    }
}

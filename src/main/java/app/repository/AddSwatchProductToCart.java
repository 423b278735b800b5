/*
 * Adds a product with chosen swatches to the cart through additemtocart, with the getHeaders
 * headers. The method returns before the network answers, and the callback then posts the response
 * into the returned LiveData. resourcePath returns "cart".
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.ProductAddToCartResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import app.cart2.TypedSugarRequest;

public final class AddSwatchProductToCart extends TypedSugarRequest<ProductWithSwatches, ProductAddToCartResponse> {
    @Override
    public LiveData<ProductAddToCartResponse> request(ProductWithSwatches productWithSwatches) {
        // A new holder is made for each request, so an observer attached to it sees only this
        // call's result.
        final SugarNetworkLiveData<ProductAddToCartResponse> sugarNetworkLiveData = new SugarNetworkLiveData<>();
        SugarCosmeticService sugarCosmeticService = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);
        // The same setValue runs on failure and on success, so the response object itself must
        // carry the outcome.
        sugarCosmeticService.additemtocart(getHeaders(), productWithSwatches).enqueue(new SugarCallback<ProductAddToCartResponse>(ProductAddToCartResponse.class) {

            @Override
            public void fail(ProductAddToCartResponse productAddToCartResponse) {
                sugarNetworkLiveData.setValue(productAddToCartResponse);
            }

            @Override
            public void response(ProductAddToCartResponse productAddToCartResponse) {
                sugarNetworkLiveData.setValue(productAddToCartResponse);
            }
        });
        return sugarNetworkLiveData;
    }

    @Override
    public String resourcePath() {
        return "cart";
    }
}

/*
 * Posts a product with its kit contents to the additemtocart endpoint, the same one the gift card
 * and swatch requests use, with the getHeaders headers. The returned LiveData starts empty and
 * gets a value only when the asynchronous call ends. resourcePath returns "cart".
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.ProductAddToCartResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import app.cart2.TypedSugarRequest;

public final class AddKitProductToCart extends TypedSugarRequest<ProductWithKit, ProductAddToCartResponse> {
    @Override
    public LiveData<ProductAddToCartResponse> request(ProductWithKit productWithKit) {
        // A fresh holder for each call, so results of separate add requests never mix.
        final SugarNetworkLiveData<ProductAddToCartResponse> sugarNetworkLiveData = new SugarNetworkLiveData<>();
        SugarCosmeticService sugarCosmeticService = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);
        // Both outcomes post a ProductAddToCartResponse, so observers must check its contents to
        // know whether the add worked.
        sugarCosmeticService.additemtocart(getHeaders(), productWithKit).enqueue(new SugarCallback<ProductAddToCartResponse>(ProductAddToCartResponse.class) {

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

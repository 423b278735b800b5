/*
 * Submits a single product to the add-to-cart endpoint and returns a live data that later receives
 * the response. request returns at once with an empty live data, and AddToCartCallback sets its
 * value when the enqueued call completes, whether it succeeds or fails. The resource path it
 * reports is "cart".
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.ProductAddToCartResponse;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;

import app.network.ApiServiceProvider;

import kotlin.jvm.internal.Intrinsics;

public final class AddToCartRequest extends TypedSugarRequest<SingleProduct, ProductAddToCartResponse> {

    @Override
    public LiveData<ProductAddToCartResponse> request(SingleProduct request) {
        // Rejects a null product before any network object is built.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData<ProductAddToCartResponse> liveData = new SugarNetworkLiveData<>();
        // The headers are read from the base request at call time. A new live data and callback
        // pair is created per call, so concurrent requests never share results.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).additemtocart(getHeaders(), request).enqueue(new AddToCartCallback(liveData, ProductAddToCartResponse.class));
        return liveData;
    }

    @Override
    public String resourcePath() {
        return "cart";
    }
}

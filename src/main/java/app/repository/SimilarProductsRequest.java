/*
 * Fetches similar products through the service's getSimilarProducts call and returns a live data
 * that stays empty until SimilarProductsCallback posts the response. It reports the same
 * "products" resource path as SimilarProductsByIdRequest; only the service method it calls
 * differs.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.product.SimilarProductResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import base.BaseRequest;

public final class SimilarProductsRequest extends BaseRequest<String, SimilarProductResponse> {

    @Override
    public LiveData<SimilarProductResponse> request(String request) {
        SugarNetworkLiveData<SimilarProductResponse> liveData = new SugarNetworkLiveData<>();
        // The live data and callback are fresh for each call, and the headers are read when the
        // call is built.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getSimilarProducts(getHeaders(), request).enqueue(new SimilarProductsCallback(liveData, SimilarProductResponse.class));
        return liveData;
    }

    @Override
    public String resourcePath() {
        return "products";
    }
}

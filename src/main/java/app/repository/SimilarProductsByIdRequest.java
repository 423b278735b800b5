/*
 * Fetches similar products for the given string through the service's getSimilarProductsById call
 * and returns a live data that is empty until SimilarProductsByIdCallback posts the result. It
 * shares the "products" resource path with SimilarProductsRequest and differs only in the service
 * method it calls.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.product.SimilarProductResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import base.BaseRequest;

public final class SimilarProductsByIdRequest extends BaseRequest<String, SimilarProductResponse> {

    @Override
    public LiveData<SimilarProductResponse> request(String request) {
        SugarNetworkLiveData<SimilarProductResponse> liveData = new SugarNetworkLiveData<>();
        // Each call builds its own live data and callback, and the request string is passed
        // straight through with the headers.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getSimilarProductsById(getHeaders(), request).enqueue(new SimilarProductsByIdCallback(liveData, SimilarProductResponse.class));
        return liveData;
    }

    @Override
    public String resourcePath() {
        return "products";
    }
}

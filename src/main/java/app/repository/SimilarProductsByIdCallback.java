/*
 * Forwards a similar-products response into a LiveData. The success and failure paths both post
 * the received response to the same live data, so an observer sees a single response value either
 * way and has to inspect it to judge the outcome.
 */
package app.repository;

import com.app.sugarcosmetics.entity.product.SimilarProductResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class SimilarProductsByIdCallback extends SugarCallback<SimilarProductResponse> {
    public final SugarNetworkLiveData<SimilarProductResponse> data;

    public SimilarProductsByIdCallback(SugarNetworkLiveData<SimilarProductResponse> data, Class<SimilarProductResponse> type) {
        // The class token goes to the base callback, which uses it to handle the body as
        // SimilarProductResponse.
        super(type);
        this.data = data;
    }

    @Override
    public void response(SimilarProductResponse response) {
        data.setValue(response);
    }

    @Override
    public void fail(SimilarProductResponse response) {
        data.setValue(response);
    }
}

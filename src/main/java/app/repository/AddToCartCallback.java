/*
 * Passes the add-to-cart response into a LiveData. The success path and the failure path both post
 * the received response to the same live data, so observers get exactly one kind of value and must
 * inspect the response itself to tell the outcomes apart.
 */
package app.repository;

import com.app.sugarcosmetics.entity.ProductAddToCartResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class AddToCartCallback extends SugarCallback<ProductAddToCartResponse> {
    public final SugarNetworkLiveData<ProductAddToCartResponse> data;

    public AddToCartCallback(SugarNetworkLiveData<ProductAddToCartResponse> data, Class<ProductAddToCartResponse> type) {
        // The class token goes to the base callback, which uses it to handle the response body as
        // ProductAddToCartResponse.
        super(type);
        this.data = data;
    }

    @Override
    public void response(ProductAddToCartResponse response) {
        data.setValue(response);
    }

    @Override
    public void fail(ProductAddToCartResponse response) {
        data.setValue(response);
    }
}

/*
 * Fetches a CartBestsellerResponse through getBestsellersProducts with no request body, which is
 * why it extends BaseRequest with Void and overrides the no-argument request().
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import base.BaseRequest;

public final class GetBestsellersRequest extends BaseRequest<Void, CartBestsellerResponse> {
    @Override
    public String resourcePath() {
        // Returns "appconfig" rather than the "cart" path the sibling requests use.
        return "appconfig";
    }

    @Override
    public LiveData<CartBestsellerResponse> request() {
        SugarNetworkLiveData<CartBestsellerResponse> data = new SugarNetworkLiveData<>();
        // Only the headers are sent; the enqueued call fills the LiveData returned on the next
        // line when it finishes.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getBestsellersProducts(getHeaders()).enqueue(new GetBestsellersCallback(data, CartBestsellerResponse.class));
        return data;
    }

    public static final class GetBestsellersCallback extends SugarCallback<CartBestsellerResponse> {
        public final SugarNetworkLiveData<CartBestsellerResponse> data;

        public GetBestsellersCallback(SugarNetworkLiveData<CartBestsellerResponse> data, Class<CartBestsellerResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartBestsellerResponse response) {
            // A failed fetch still publishes whatever response object the callback received, so a
            // non-null value does not by itself mean success.
            this.data.setValue(response);
        }

        @Override
        public void response(CartBestsellerResponse response) {
            this.data.setValue(response);
        }
    }
}

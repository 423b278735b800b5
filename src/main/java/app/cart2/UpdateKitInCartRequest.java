/*
 * Updates a kit in the cart by sending a ProductWithKit to updateitemincart and exposing the
 * result as LiveData.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class UpdateKitInCartRequest extends TypedSugarRequest<ProductWithKit, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(ProductWithKit request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // Enqueued asynchronously; the returned LiveData holds no value until one of the callback
        // hooks runs.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).updateitemincart(getHeaders(), request).enqueue(new UpdateKitInCartCallback(data, CartDetailResponse.class));
        return data;
    }

    public static final class UpdateKitInCartCallback extends SugarCallback<CartDetailResponse> {
        public final SugarNetworkLiveData<CartDetailResponse> data;

        /**
         * classOfT goes to SugarCallback; request() passes CartDetailResponse.class.
         */
        public UpdateKitInCartCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            // Discards the failure body and publishes null, so observers must treat a null
            // CartDetailResponse as the failure signal for this request.
            this.data.setValue(null);
        }

        @Override
        public void response(CartDetailResponse response) {
            // Success passes the response through unchanged.
            this.data.setValue(response);
        }
    }
}

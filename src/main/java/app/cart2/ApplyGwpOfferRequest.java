/*
 * Applies a GiftWithProducts offer via applygwpoffer and returns a LiveData that later carries the
 * updated CartDetailResponse.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class ApplyGwpOfferRequest extends TypedSugarRequest<GiftWithProducts, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(GiftWithProducts request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // The service proxy is created per call from ApiServiceProvider with this request passed
        // in, then the call is enqueued and the still-empty LiveData is returned immediately.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).applygwpoffer(getHeaders(), request).enqueue(new ApplyGwpOfferCallback(data, CartDetailResponse.class));
        return data;
    }

    public static final class ApplyGwpOfferCallback extends SugarCallback<CartDetailResponse> {
        /**
         * Same instance that request() returned to the caller; being final, it cannot be rebound
         * and detach observers from the result.
         */
        public final SugarNetworkLiveData<CartDetailResponse> data;

        public ApplyGwpOfferCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            this.data.setValue(response);
        }

        @Override
        public void response(CartDetailResponse response) {
            // LiveData.setValue must be called on the main thread.
            this.data.setValue(response);
        }
    }
}

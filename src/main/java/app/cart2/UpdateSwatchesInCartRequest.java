/*
 * Updates a swatches product via updateitemincart with a ProductWithSwatches payload, returning
 * LiveData that the nested callback fills.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class UpdateSwatchesInCartRequest extends TypedSugarRequest<ProductWithSwatches, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(ProductWithSwatches request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // Each call creates a fresh LiveData; getHeaders() is evaluated at this moment, and the
        // result lands asynchronously.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).updateitemincart(getHeaders(), request).enqueue(new UpdateSwatchesInCartCallback(data, CartDetailResponse.class));
        return data;
    }

    public static final class UpdateSwatchesInCartCallback extends SugarCallback<CartDetailResponse> {
        /**
         * Holds the exact LiveData instance the caller is observing, so both hooks write into it.
         */
        public final SugarNetworkLiveData<CartDetailResponse> data;

        public UpdateSwatchesInCartCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            // Publishes null on failure rather than the failure response, the same choice as
            // UpdateKitInCartRequest, so code observing this LiveData needs a null check before
            // reading the cart.
            this.data.setValue(null);
        }

        @Override
        public void response(CartDetailResponse response) {
            this.data.setValue(response);
        }
    }
}

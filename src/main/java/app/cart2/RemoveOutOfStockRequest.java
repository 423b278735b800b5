/*
 * Sends a RemoveOOS payload to removeOutOfStock and exposes the returned cart through LiveData
 * that the nested callback sets.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class RemoveOutOfStockRequest extends TypedSugarRequest<RemoveOOS, CartDetailResponse> {
    @Override
    public String resourcePath() {
        // Targets "cart", whereas AddMultipleItemsToCartRequest uses "wishlist" for the same
        // RemoveOOS payload type.
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(RemoveOOS request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // The LiveData returned next is not yet populated; observe it rather than reading
        // getValue() right after this call.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).removeOutOfStock(getHeaders(), request).enqueue(new RemoveOutOfStockCallback(data, CartDetailResponse.class));
        return data;
    }

    public static final class RemoveOutOfStockCallback extends SugarCallback<CartDetailResponse> {
        public final SugarNetworkLiveData<CartDetailResponse> data;

        public RemoveOutOfStockCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            this.data.setValue(response);
        }

        @Override
        public void response(CartDetailResponse response) {
            // setValue notifies active observers synchronously, so their handlers run inside this
            // callback.
            this.data.setValue(response);
        }
    }
}

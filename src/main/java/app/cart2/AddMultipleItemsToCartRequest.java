/*
 * Sends a RemoveOOS payload through the service's addMultipleItemsToCart call and exposes the
 * returned CartDetailResponse as LiveData; request() hands its fresh SugarNetworkLiveData to the
 * nested callback, which fills it when the enqueued call finishes, on success or failure.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class AddMultipleItemsToCartRequest extends TypedSugarRequest<RemoveOOS, CartDetailResponse> {
    @Override
    public String resourcePath() {
        // Returns "wishlist", while the other cart requests in this package return "cart"; create
        // receives this object when it builds the service.
        return "wishlist";
    }

    @Override
    public LiveData<CartDetailResponse> request(RemoveOOS request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // enqueue returns at once, so the LiveData returned below stays empty until the callback
        // sets it; because each call makes a new instance, observers of an earlier call never see
        // later results.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).addMultipleItemsToCart(getHeaders(), request).enqueue(new AddMultipleItemsToCartCallback(data, CartDetailResponse.class));
        return data;
    }

    public static final class AddMultipleItemsToCartCallback extends SugarCallback<CartDetailResponse> {
        public final SugarNetworkLiveData<CartDetailResponse> data;

        public AddMultipleItemsToCartCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            this.data.setValue(response);
        }

        @Override
        public void response(CartDetailResponse response) {
            this.data.setValue(response);
        }
    }
}

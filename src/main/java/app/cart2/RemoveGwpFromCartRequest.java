/*
 * Sends a RemoveGWPProduct to removeitemGWPfromcart and returns a LiveData carrying the resulting
 * cart.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class RemoveGwpFromCartRequest extends TypedSugarRequest<RemoveGWPProduct, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(RemoveGWPProduct request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // Unlike the other removals, which share removeitemfromcart, this one uses its own service
        // method; the call runs asynchronously and the LiveData starts empty.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).removeitemGWPfromcart(getHeaders(), request).enqueue(new RemoveGwpFromCartCallback(data, CartDetailResponse.class));
        return data;
    }

    public static final class RemoveGwpFromCartCallback extends SugarCallback<CartDetailResponse> {
        /**
         * Shared with the caller: request() returns this same object, so setValue here is what
         * observers see.
         */
        public final SugarNetworkLiveData<CartDetailResponse> data;

        public RemoveGwpFromCartCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            // The received failure response passes straight through, exactly as on success.
            this.data.setValue(response);
        }

        @Override
        public void response(CartDetailResponse response) {
            this.data.setValue(response);
        }
    }
}

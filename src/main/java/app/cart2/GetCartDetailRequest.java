/*
 * Loads cart details by posting a CartQuantity to getCartDetail, returning a LiveData that the
 * nested callback fills once the network call completes.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.CartQuantity;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class GetCartDetailRequest extends TypedSugarRequest<CartQuantity, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(CartQuantity request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // Each call builds a new LiveData and callback pair, so two overlapping requests report
        // into separate streams and the caller must observe the one returned here.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getCartDetail(getHeaders(), request).enqueue(new GetCartDetailCallback(data, CartDetailResponse.class));
        return data;
    }

    /**
     * Forwards both outcomes unchanged into the LiveData it was constructed with; classOfT is
     * passed to SugarCallback for its own handling of the response type.
     */
    public static final class GetCartDetailCallback extends SugarCallback<CartDetailResponse> {
        public final SugarNetworkLiveData<CartDetailResponse> data;

        public GetCartDetailCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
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

/*
 * Removes one SingleProduct from the cart through removeitemfromcart, returning a LiveData that
 * the nested callback later fills with the service's CartDetailResponse.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class RemoveSingleProductFromCartRequest extends TypedSugarRequest<SingleProduct, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(SingleProduct request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // The service proxy comes from ApiServiceProvider.INSTANCE with this request passed to
        // create; removeitemfromcart then takes the headers first and the payload second.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).removeitemfromcart(getHeaders(), request).enqueue(new RemoveSingleProductFromCartCallback(data, CartDetailResponse.class));
        return data;
    }

    public static final class RemoveSingleProductFromCartCallback extends SugarCallback<CartDetailResponse> {
        /**
         * Public and final, so the LiveData handed back by request() stays the one this callback
         * writes to.
         */
        public final SugarNetworkLiveData<CartDetailResponse> data;

        public RemoveSingleProductFromCartCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            // Both outcomes end in the same setValue, so at this level a failure cannot be told
            // apart from a success.
            this.data.setValue(response);
        }

        @Override
        public void response(CartDetailResponse response) {
            this.data.setValue(response);
        }
    }
}

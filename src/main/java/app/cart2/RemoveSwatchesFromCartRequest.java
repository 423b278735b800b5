/*
 * Removes a swatches product by posting a ProductWithSwatches to removeitemfromcart and returning
 * LiveData for the resulting cart.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class RemoveSwatchesFromCartRequest extends TypedSugarRequest<ProductWithSwatches, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(ProductWithSwatches request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // Shares the removal call with the gift card, kit and single-product requests; the
        // enqueued call completes later and reports through the callback below.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).removeitemfromcart(getHeaders(), request).enqueue(new RemoveSwatchesFromCartCallback(data, CartDetailResponse.class));
        return data;
    }

    /**
     * Adapts SugarCallback's fail and response hooks into LiveData updates for a single call.
     */
    public static final class RemoveSwatchesFromCartCallback extends SugarCallback<CartDetailResponse> {
        public final SugarNetworkLiveData<CartDetailResponse> data;

        public RemoveSwatchesFromCartCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            // Forwards the failure response, unlike UpdateSwatchesInCartRequest, whose failure
            // hook publishes null, so observers here may get a failure body rather than null.
            this.data.setValue(response);
        }

        @Override
        public void response(CartDetailResponse response) {
            this.data.setValue(response);
        }
    }
}

/*
 * Removes a gift-card product by sending a ProductWithGiftCard to removeitemfromcart and surfacing
 * the updated cart as LiveData.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class RemoveGiftCardFromCartRequest extends TypedSugarRequest<ProductWithGiftCard, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(ProductWithGiftCard request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // Uses the same removeitemfromcart service call as the kit, swatches and single-product
        // removals; only the payload type differs.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).removeitemfromcart(getHeaders(), request).enqueue(new RemoveGiftCardFromCartCallback(data, CartDetailResponse.class));
        return data;
    }

    public static final class RemoveGiftCardFromCartCallback extends SugarCallback<CartDetailResponse> {
        public final SugarNetworkLiveData<CartDetailResponse> data;

        /**
         * Stores the caller's LiveData and nothing else, so one callback instance serves one call.
         */
        public RemoveGiftCardFromCartCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            // Failures are published, not swallowed: the LiveData receives the failure's response,
            // so the UI gets a value on every completion that reaches this callback.
            this.data.setValue(response);
        }

        @Override
        public void response(CartDetailResponse response) {
            this.data.setValue(response);
        }
    }
}

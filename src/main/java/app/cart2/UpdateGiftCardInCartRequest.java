/*
 * Updates a gift-card product in the cart via updateitemincart and returns LiveData that the
 * callback sets to the server's CartDetailResponse.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class UpdateGiftCardInCartRequest extends TypedSugarRequest<ProductWithGiftCard, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(ProductWithGiftCard request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // Uses the same updateitemincart call as the kit and swatches updates; ProductWithGiftCard
        // is also the payload that RemoveGiftCardFromCartRequest sends to removeitemfromcart.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).updateitemincart(getHeaders(), request).enqueue(new UpdateGiftCardInCartCallback(data, CartDetailResponse.class));
        return data;
    }

    public static final class UpdateGiftCardInCartCallback extends SugarCallback<CartDetailResponse> {
        public final SugarNetworkLiveData<CartDetailResponse> data;

        public UpdateGiftCardInCartCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            // Failure publishes the received response, while the kit and swatches updates publish
            // null instead, so observers of this request should not treat a non-null value as
            // success.
            this.data.setValue(response);
        }

        @Override
        public void response(CartDetailResponse response) {
            this.data.setValue(response);
        }
    }
}

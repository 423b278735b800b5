/*
 * Removes a kit from the cart by sending a ProductWithKit to removeitemfromcart; the result,
 * success or failure, arrives later through the returned LiveData.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class RemoveKitFromCartRequest extends TypedSugarRequest<ProductWithKit, CartDetailResponse> {
    @Override
    public String resourcePath() {
        // Same "cart" path as the other cart mutations in this package.
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(ProductWithKit request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // Service creation, the getHeaders() call and enqueue all happen on each call; this
        // request object keeps no fields between calls.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).removeitemfromcart(getHeaders(), request).enqueue(new RemoveKitFromCartCallback(data, CartDetailResponse.class));
        return data;
    }

    public static final class RemoveKitFromCartCallback extends SugarCallback<CartDetailResponse> {
        public final SugarNetworkLiveData<CartDetailResponse> data;

        public RemoveKitFromCartCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            // Forwards the failure response, whereas UpdateKitInCartRequest clears the value to
            // null on failure.
            this.data.setValue(response);
        }

        @Override
        public void response(CartDetailResponse response) {
            this.data.setValue(response);
        }
    }
}

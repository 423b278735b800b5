/*
 * Sends a Discount through applydiscount and publishes the returned cart as LiveData. Results flow
 * from request() to the service call, then to the callback, then to observers; the callback holds
 * only the LiveData it was given plus whatever SugarCallback keeps from classOfT.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.Discount;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class ApplyDiscountRequest extends TypedSugarRequest<Discount, CartDetailResponse> {
    @Override
    public String resourcePath() {
        return "cart";
    }

    @Override
    public LiveData<CartDetailResponse> request(Discount request) {
        SugarNetworkLiveData<CartDetailResponse> data = new SugarNetworkLiveData<>();
        // getHeaders() is evaluated when request() runs, so header changes affect only later
        // calls.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).applydiscount(getHeaders(), request).enqueue(new ApplyDiscountCallback(data, CartDetailResponse.class));
        return data;
    }

    public static final class ApplyDiscountCallback extends SugarCallback<CartDetailResponse> {
        public final SugarNetworkLiveData<CartDetailResponse> data;

        public ApplyDiscountCallback(SugarNetworkLiveData<CartDetailResponse> data, Class<CartDetailResponse> classOfT) {
            super(classOfT);
            this.data = data;
        }

        @Override
        public void fail(CartDetailResponse response) {
            // The failure body is published exactly like a success body, so observers must tell
            // the two apart from the CartDetailResponse itself.
            this.data.setValue(response);
        }

        @Override
        public void response(CartDetailResponse response) {
            this.data.setValue(response);
        }
    }
}

/*
 * Sends an estimated-delivery request and exposes the answer as LiveData. request makes a new
 * SugarNetworkLiveData on each call, enqueues the asynchronous service call and returns at once,
 * so the holder gets its value only later, when SugarCallback reports failure or success.
 * resourcePath returns "pincode" to meet the TypedSugarRequest contract.
 */
package app.outofstock;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.network.ApiServiceProvider;
import app.cart2.TypedSugarRequest;

public final class EstimatedDeliveryDateRepository extends TypedSugarRequest<EstimatedDeliveryRequest, SugarResponse> {
    @Override
    public LiveData<SugarResponse> request(EstimatedDeliveryRequest estimatedDeliveryRequest) {
        // A new holder on each call means an observer of one request never sees the result of a
        // later one.
        final SugarNetworkLiveData<SugarResponse> sugarNetworkLiveData = new SugarNetworkLiveData<>();
        SugarCosmeticService sugarCosmeticService = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);
        // Both callbacks post the same SugarResponse type, so observers can tell failure from
        // success only by the response's contents.
        sugarCosmeticService.getDateOfDelivery(estimatedDeliveryRequest).enqueue(new SugarCallback<SugarResponse>(SugarResponse.class) {

            @Override
            public void fail(SugarResponse sugarResponse) {
                sugarNetworkLiveData.setValue(sugarResponse);
            }

            @Override
            public void response(SugarResponse sugarResponse) {
                sugarNetworkLiveData.setValue(sugarResponse);
            }
        });
        return sugarNetworkLiveData;
    }

    @Override
    public String resourcePath() {
        return "pincode";
    }
}

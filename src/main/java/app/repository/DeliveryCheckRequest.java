/*
 * Checks delivery by passing a map of string parameters to getDeliveryCheck with the getHeaders
 * headers. It extends BaseRequest, not TypedSugarRequest. The returned LiveData is filled later by
 * the callback, on failure or success. resourcePath returns "sugar-reviews".
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.Map;

import app.network.ApiServiceProvider;
import base.BaseRequest;

public final class DeliveryCheckRequest extends BaseRequest<Map<String, String>, DeliveryCheckResponse> {
    @Override
    public LiveData<DeliveryCheckResponse> request(Map<String, String> queryMap) {
        // This holder is the one the callbacks write to and the one returned.
        SugarNetworkLiveData<DeliveryCheckResponse> data = new SugarNetworkLiveData<>();
        new SugarNetworkLiveData<DeliveryCheckResponse>();
        // The service is built on each call with this request passed to create; both callbacks
        // post the delivered response unchanged.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getDeliveryCheck(getHeaders(), queryMap)
                .enqueue(new SugarCallback<DeliveryCheckResponse>(DeliveryCheckResponse.class) {
                    @Override
                    public void fail(DeliveryCheckResponse response) {
                        data.setValue(response);
                    }
                    @Override
                    public void response(DeliveryCheckResponse response) {
                        data.setValue(response);
                    }
                });
        return data;
    }
    @Override
    public String resourcePath() {
        return "sugar-reviews";
    }
}

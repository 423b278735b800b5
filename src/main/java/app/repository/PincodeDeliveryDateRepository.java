/*
 * Gets a delivery date for a PincodeReq through pincodeDateOfDelivery and exposes the answer as
 * LiveData that the asynchronous callback fills. It sends only the request body, with no
 * getHeaders headers. It extends BaseRequest, and resourcePath returns "pincode".
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.product.PincodeReq;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.network.ApiServiceProvider;
import base.BaseRequest;

public final class PincodeDeliveryDateRepository extends BaseRequest<PincodeReq, SugarResponse> {
    @Override
    public LiveData<SugarResponse> request(PincodeReq pincodeReq) {
        // A new holder on each call; it stays empty until the enqueued call ends.
        SugarNetworkLiveData<SugarResponse> data = new SugarNetworkLiveData<>();
        // Both failure and success post a SugarResponse, so observers check its contents for the
        // outcome.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).pincodeDateOfDelivery(pincodeReq)
                .enqueue(new SugarCallback<SugarResponse>(SugarResponse.class) {
                    @Override
                    public void fail(SugarResponse response) {
                        data.setValue(response);
                    }

                    @Override
                    public void response(SugarResponse response) {
                        data.setValue(response);
                    }
                });
        return data;
    }

    @Override
    public String resourcePath() {
        return "pincode";
    }
}

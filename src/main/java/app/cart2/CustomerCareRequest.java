/*
 * Queues a customer-care detail call with the base request headers and returns a LiveData
 * immediately. CustomerCareCallback fills that LiveData when the call completes, on success or
 * failure.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CustomerCare;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import base.BaseRequest;
import app.network.ApiServiceProvider;

public final class CustomerCareRequest extends BaseRequest<Void, CustomerCare> {
    @Override
    public String resourcePath() {
        return "appconfig";
    }

    @Override
    public LiveData<CustomerCare> request() {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        // Nothing is set synchronously, so the returned LiveData stays empty until the callback
        // fires.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getCustomerCareDetail(getHeaders()).enqueue(new CustomerCareCallback(liveData, CustomerCare.class));
        return liveData;
    }
}

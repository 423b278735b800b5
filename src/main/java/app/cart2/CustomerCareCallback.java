/*
 * Posts the customer-care details result into the LiveData supplied by CustomerCareRequest.
 * Success and failure set it identically, so observers distinguish them by the body alone.
 */
package app.cart2;

import com.app.sugarcosmetics.entity.CustomerCare;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class CustomerCareCallback extends SugarCallback<CustomerCare> {
    public final SugarNetworkLiveData<CustomerCare> liveData;

    public CustomerCareCallback(SugarNetworkLiveData<CustomerCare> liveData, Class<CustomerCare> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(CustomerCare resBody) {
        this.liveData.setValue(resBody);
    }

    @Override
    public void fail(CustomerCare resBody) {
        this.liveData.setValue(resBody);
    }
}

/*
 * Fetches the customer's addresses: request passes the headers and the given string to the
 * service's getCustomerAddress and routes the reply to a GetAddressesCallback.
 */
package app.address2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.address.GetAddresses;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import base.BaseRequest;

public final class GetAddressesRequest extends BaseRequest<String, GetAddresses> {

    @Override
    public String resourcePath() {
        return "users";
    }

    @Override
    public LiveData<GetAddresses> request(String request) {
        // A fresh live data per call, empty until the callback sets it; callers observe the
        // returned instance.
        final SugarNetworkLiveData data = new SugarNetworkLiveData();
        ApiServiceProvider.INSTANCE.create(GetAddressesRequest.this, SugarCosmeticService.class).getCustomerAddress(GetAddressesRequest.this.getHeaders(), request)
                .enqueue(new GetAddressesCallback(data, GetAddresses.class));
        return data;
    }
}

/*
 * Publishes the result of a fetch of the customer's addresses into the live data its request
 * returned.
 */
package app.address2;

import com.app.sugarcosmetics.entity.address.GetAddresses;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class GetAddressesCallback extends SugarCallback<GetAddresses> {

    public final SugarNetworkLiveData<GetAddresses> data;

    public GetAddressesCallback(SugarNetworkLiveData<GetAddresses> data, Class<GetAddresses> clazz) {
        super(clazz);
        this.data = data;
    }

    @Override
    public void response(GetAddresses response) {
        // Success and failure post the same way, with no null check, so a null body reaches
        // observers unchanged.
        this.data.setValue(response);
    }

    @Override
    public void fail(GetAddresses response) {
        this.data.setValue(response);
    }
}

/*
 * Publishes an address-update result into the live data its request returned; success and failure
 * both post the body unchanged, with no null check.
 */
package app.address2;

import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class UpdateAddressCallback extends SugarCallback<CreateAddressReponse> {

    public final SugarNetworkLiveData<CreateAddressReponse> data;

    public UpdateAddressCallback(SugarNetworkLiveData<CreateAddressReponse> data, Class<CreateAddressReponse> clazz) {
        super(clazz);
        this.data = data;
    }

    @Override
    public void response(CreateAddressReponse response) {
        // The body shares the create-address response type, so observers of create and update
        // handle one shape.
        this.data.setValue(response);
    }

    @Override
    public void fail(CreateAddressReponse response) {
        this.data.setValue(response);
    }
}

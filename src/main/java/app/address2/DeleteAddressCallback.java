/*
 * Publishes an address-deletion result into the live data its request returned; success and
 * failure both post the body unchanged.
 */
package app.address2;

import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class DeleteAddressCallback extends SugarCallback<CreateAddressReponse> {

    public final SugarNetworkLiveData<CreateAddressReponse> data;

    public DeleteAddressCallback(SugarNetworkLiveData<CreateAddressReponse> data, Class<CreateAddressReponse> clazz) {
        super(clazz);
        this.data = data;
    }

    @Override
    public void response(CreateAddressReponse response) {
        // Unlike the create callback, this posts a null body without a check.
        this.data.setValue(response);
    }

    @Override
    public void fail(CreateAddressReponse response) {
        this.data.setValue(response);
    }
}

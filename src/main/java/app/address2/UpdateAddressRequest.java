/*
 * Starts an address-update call: request sends the headers and the edited address through the
 * service's updateaddress and routes the reply to an UpdateAddressCallback.
 */
package app.address2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class UpdateAddressRequest extends TypedSugarRequest<Address, CreateAddressReponse> {
    public UpdateAddressRequest() {
    }

    @Override
    public String resourcePath() {
        return "users";
    }

    @Override
    public LiveData<CreateAddressReponse> request(Address request) {
        // Each call gets its own live data, empty until the callback sets it, so callers observe
        // the returned instance rather than a shared one.
        final SugarNetworkLiveData data = new SugarNetworkLiveData();
        ApiServiceProvider.INSTANCE.create(UpdateAddressRequest.this, SugarCosmeticService.class).updateaddress(UpdateAddressRequest.this.getHeaders(), request)
                .enqueue(new UpdateAddressCallback(data, CreateAddressReponse.class));
        return data;
    }
}

/*
 * Starts an address-deletion call: request sends the headers and the DeleteAddress body through
 * the service and routes the reply, typed as the create-address response, to a
 * DeleteAddressCallback.
 */
package app.address2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.entity.address.DeleteAddress;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class DeleteAddressRequest extends TypedSugarRequest<DeleteAddress, CreateAddressReponse> {
    public DeleteAddressRequest() {
    }

    @Override
    public String resourcePath() {
        return "users";
    }

    @Override
    public LiveData<CreateAddressReponse> request(DeleteAddress request) {
        // Each call gets its own live data, empty until the callback sets it, so callers must
        // observe the returned instance.
        final SugarNetworkLiveData data = new SugarNetworkLiveData();
        ApiServiceProvider.INSTANCE.create(DeleteAddressRequest.this, SugarCosmeticService.class).deleteAddress(DeleteAddressRequest.this.getHeaders(), request)
                .enqueue(new DeleteAddressCallback(data, CreateAddressReponse.class));
        return data;
    }
}

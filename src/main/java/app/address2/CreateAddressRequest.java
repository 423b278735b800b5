/*
 * Starts an address-creation call: request builds the service for this request, sends the headers
 * and the address, and hands the reply to a CreateAddressCallback bound to a fresh live data.
 */
package app.address2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class CreateAddressRequest extends TypedSugarRequest<Address, CreateAddressReponse> {
    public CreateAddressRequest() {
    }

    @Override
    public String resourcePath() {
        return "users";
    }

    @Override
    public LiveData<CreateAddressReponse> request(Address request) {
        // Each call gets its own live data, empty until the callback sets it; observe the returned
        // instance.
        final SugarNetworkLiveData data = new SugarNetworkLiveData();
        ApiServiceProvider.INSTANCE.create(CreateAddressRequest.this, SugarCosmeticService.class).createAddress(CreateAddressRequest.this.getHeaders(), request)
                .enqueue(new CreateAddressCallback(data, CreateAddressReponse.class));
        return data;
    }
}

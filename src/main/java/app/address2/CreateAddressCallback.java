/*
 * Publishes the result of an address-creation call into the live data its request returned.
 * Success and failure both post the body unchanged, so observers can tell them apart only by the
 * body's contents.
 */
package app.address2;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class CreateAddressCallback extends SugarCallback<CreateAddressReponse> {

    public final SugarNetworkLiveData<CreateAddressReponse> data;

    public CreateAddressCallback(SugarNetworkLiveData<CreateAddressReponse> data, Class<CreateAddressReponse> clazz) {
        super(clazz);
        this.data = data;
    }

    @Override
    public void response(CreateAddressReponse response) {
        MutableLiveData liveData = this.data;
        // Throws on a null body, so no null ever reaches observers.
        Intrinsics.checkNotNull(response);
        liveData.setValue(response);
    }

    @Override
    public void fail(CreateAddressReponse response) {
        MutableLiveData liveData = this.data;
        Intrinsics.checkNotNull(response);
        liveData.setValue(response);
    }
}

/*
 * Sends the map-user-with-phone-number request through the shared API service provider and returns
 * a LiveData that fills in asynchronously. The provider is given this object and the service
 * interface, and the callback writes the parsed body into the returned holder.
 */
package app.auth;

import androidx.lifecycle.LiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo;
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class MapUserWithPhoneNoRepository extends TypedSugarRequest<MapUserWithPhoneNo, MapUserWithPhoneNoResponseBody> {
    @Override
    public LiveData<MapUserWithPhoneNoResponseBody> request(MapUserWithPhoneNo request) {
        // A new holder is made for each request, so results from separate calls never mix.
        SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> data = new SugarNetworkLiveData<>();
        // enqueue returns at once. The holder returned below is empty until the callback sets a
        // value.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).mapUserWithPhoneNo(request)
                .enqueue(new MapUserWithPhoneNoRepositoryCallback(data, MapUserWithPhoneNoResponseBody.class));
        return data;
    }

    @Override
    public String resourcePath() {
        // The base request contract asks for this path; the provider receives this object in
        // create.
        return "users";
    }
}

/*
 * The V2 form of the map-user request: it takes a MapUserWithPhoneNoV2 and calls the
 * mapUserWithPhoneNoV2 service method, but returns the same MapUserWithPhoneNoResponseBody type. A
 * new LiveData is returned at once and filled later by the V2 callback.
 */
package app.auth;

import androidx.lifecycle.LiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody;
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class MapUserWithPhoneNoV2Repository extends TypedSugarRequest<MapUserWithPhoneNoV2, MapUserWithPhoneNoResponseBody> {
    @Override
    public LiveData<MapUserWithPhoneNoResponseBody> request(MapUserWithPhoneNoV2 request) {
        SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> data = new SugarNetworkLiveData<>();
        // Asynchronous; the returned holder stays empty until the callback sets the parsed body.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).mapUserWithPhoneNoV2(request)
                .enqueue(new MapUserWithPhoneNoV2RepositoryCallback(data, MapUserWithPhoneNoResponseBody.class));
        return data;
    }

    @Override
    public String resourcePath() {
        // The same path as the first version; the provider receives this object in create.
        return "users";
    }
}

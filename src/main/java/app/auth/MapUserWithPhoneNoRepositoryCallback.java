/*
 * Callback for the map-user request. It writes whatever body comes back into the LiveData from the
 * repository, on success and on failure alike, so observers must look inside the body to tell the
 * outcomes apart.
 */
package app.auth;

import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class MapUserWithPhoneNoRepositoryCallback extends SugarCallback<MapUserWithPhoneNoResponseBody> {
    public final SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> data;

    public MapUserWithPhoneNoRepositoryCallback(SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> data, Class<MapUserWithPhoneNoResponseBody> clazz) {
        // The class is passed up to the base callback, which uses it for the body type.
        super(clazz);
        this.data = data;
    }

    @Override
    public void response(MapUserWithPhoneNoResponseBody responseBody) {
        this.data.setValue(responseBody);
    }

    @Override
    public void fail(MapUserWithPhoneNoResponseBody responseBody) {
        // A failed call publishes its body the same way a successful one does; no separate error
        // channel exists here.
        this.data.setValue(responseBody);
    }
}

/*
 * Delivers the outcome of a user-search call into the SugarNetworkLiveData given at construction.
 * Success and failure both set that same live data, so observers get one value per call either
 * way.
 */
package app.search;

import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class UserSearchCallback extends SugarCallback<UpdateSearchResponse> {
    private final SugarNetworkLiveData<UpdateSearchResponse> liveData;

    public UserSearchCallback(SugarNetworkLiveData<UpdateSearchResponse> liveData, Class<UpdateSearchResponse> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(UpdateSearchResponse response) {
        liveData.setValue(response);
    }

    @Override
    public void fail(UpdateSearchResponse response) {
        liveData.setValue(response);
    }
}

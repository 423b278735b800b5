/*
 * Delivers the outcome of the empty-search data call into the SugarNetworkLiveData given at
 * construction. Success and failure both set that same live data, so observers get one value per
 * call either way.
 */
package app.search;

import com.app.sugarcosmetics.entity.search.EmptySearchResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class EmptySearchCallback extends SugarCallback<EmptySearchResponse> {
    private final SugarNetworkLiveData<EmptySearchResponse> liveData;

    public EmptySearchCallback(SugarNetworkLiveData<EmptySearchResponse> liveData, Class<EmptySearchResponse> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(EmptySearchResponse response) {
        liveData.setValue(response);
    }

    @Override
    public void fail(EmptySearchResponse response) {
        liveData.setValue(response);
    }
}

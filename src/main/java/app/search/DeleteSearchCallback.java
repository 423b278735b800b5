/*
 * Delivers the outcome of a delete-search call into the SugarNetworkLiveData given at
 * construction. Success and failure both set that same live data, so an observer sees either
 * response through one channel.
 */
package app.search;

import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class DeleteSearchCallback extends SugarCallback<DeleteSearchResponse> {
    private final SugarNetworkLiveData<DeleteSearchResponse> liveData;

    public DeleteSearchCallback(SugarNetworkLiveData<DeleteSearchResponse> liveData, Class<DeleteSearchResponse> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(DeleteSearchResponse response) {
        liveData.setValue(response);
    }

    @Override
    public void fail(DeleteSearchResponse response) {
        liveData.setValue(response);
    }
}

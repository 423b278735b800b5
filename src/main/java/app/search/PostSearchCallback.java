/*
 * Delivers the outcome of a post-search call into the SugarNetworkLiveData given at construction.
 * Success and failure both set that same live data, so observers get one value per call either
 * way.
 */
package app.search;

import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class PostSearchCallback extends SugarCallback<PostSearchResponse> {
    private final SugarNetworkLiveData<PostSearchResponse> liveData;

    public PostSearchCallback(SugarNetworkLiveData<PostSearchResponse> liveData, Class<PostSearchResponse> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(PostSearchResponse response) {
        liveData.setValue(response);
    }

    @Override
    public void fail(PostSearchResponse response) {
        liveData.setValue(response);
    }
}

/*
 * Sends a PostSearchRequest with the request headers to the service under resource path "search".
 * It returns live data that PostSearchCallback fills on success or failure.
 */
package app.search;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest;
import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class PostSearchLiveRequest extends TypedSugarRequest<PostSearchRequest, PostSearchResponse> {
    @Override
    public String resourcePath() {
        return "search";
    }

    @Override
    public LiveData<PostSearchResponse> request(PostSearchRequest postSearchRequest) {
        // The raw type lets this be passed to the typed callback. It is returned before the
        // network call completes, so it stays empty until the callback runs.
        final SugarNetworkLiveData sugarNetworkData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class)
                .getPostSearch(getHeaders(), postSearchRequest)
                .enqueue(new PostSearchCallback(sugarNetworkData, PostSearchResponse.class));

        return sugarNetworkData;
    }
}

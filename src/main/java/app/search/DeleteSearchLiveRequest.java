/*
 * Sends a delete-search call with the request headers and the caller's SugarRequest to the service
 * under resource path "search". It returns live data that DeleteSearchCallback fills on success or
 * failure.
 */
package app.search;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarRequest;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class DeleteSearchLiveRequest extends TypedSugarRequest<SugarRequest, DeleteSearchResponse> {
    @Override
    public String resourcePath() {
        return "search";
    }

    @Override
    public LiveData<DeleteSearchResponse> request(SugarRequest sugarRequest) {
        // The raw type lets this be handed to the typed callback. It is returned before the
        // network call completes, so it stays empty until the callback runs.
        final SugarNetworkLiveData sugarNetworkData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class)
                .getDeleteUserSearch(getHeaders(), sugarRequest)
                .enqueue(new DeleteSearchCallback(sugarNetworkData, DeleteSearchResponse.class));

        return sugarNetworkData;
    }
}

/*
 * Fetches the content shown for an empty search from the service under resource path "appconfig".
 * It returns live data that EmptySearchCallback fills when the call ends.
 */
package app.search;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.search.EmptySearchBody;
import com.app.sugarcosmetics.entity.search.EmptySearchResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class EmptySearchLiveRequest extends TypedSugarRequest<EmptySearchBody, EmptySearchResponse> {
    @Override
    public String resourcePath() {
        return "appconfig";
    }

    @Override
    public LiveData<EmptySearchResponse> request(EmptySearchBody emptySearchBody) {
        final SugarNetworkLiveData sugarNetworkData = new SugarNetworkLiveData<>();
        // Unlike the other search requests, no headers are sent here; only the EmptySearchBody
        // goes with the call.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class)
                .getDataForEmptySearch(emptySearchBody)
                .enqueue(new EmptySearchCallback(sugarNetworkData, EmptySearchResponse.class));

        // This is returned before the response arrives and stays empty until the callback sets it.
        return sugarNetworkData;
    }
}

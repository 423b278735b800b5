/*
 * Fetches the loot timer by sending a string map and the header string to getLootTimer. It returns
 * live data that LootTimerCallback fills once the reply arrives.
 */
package app.cart.requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.loot.LootTimerResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import base.BaseRequest;

import java.util.Map;

public final class LootTimerRequest extends BaseRequest {
    /**
     * This typed overload does the real work. The override below only casts its argument and
     * delegates here.
     */
    public LiveData<LootTimerResponse> request(Map<String, String> request) {
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        SugarCosmeticService service = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);

        String requestHeaders = this.getHeaders();

        service.getLootTimer(requestHeaders, request).enqueue(new LootTimerCallback(data, LootTimerResponse.class));


        return data;
    }

    @Override
    public LiveData request(Object o) {
        // The unchecked cast means a non-Map argument fails with ClassCastException, and a Map
        // with non-String entries is passed through unchecked.
        return request((Map) o);
    }

    @Override
    public String resourcePath() {
        return "payments";
    }
}

/*
 * Sends a caller-supplied map of values to the loot-banner endpoint and returns a LiveData.
 * LootBannerCallback fills that LiveData, but only with non-null bodies.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.Map;

import base.BaseRequest;
import app.network.ApiServiceProvider;

public final class LootBannerRequest extends BaseRequest {
    @Override
    public String resourcePath() {
        return "homepage-dashboard-api";
    }

    /**
     * The map is passed straight to getLootBannerForHome as the only argument; getHeaders() is not
     * called here.
     */
    public LiveData<LootBannerResponse> request(Map<String, String> request) {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        ApiServiceProvider instance = ApiServiceProvider.INSTANCE;
        instance.create(this, SugarCosmeticService.class).getLootBannerForHome(request).enqueue(new LootBannerCallback(liveData, LootBannerResponse.class));
        return liveData;
    }

    // Untyped entry point from the base class; delegates to the map-based request.
    @Override
    public LiveData request(Object o) {
        // The unchecked cast to Map throws ClassCastException if a non-Map argument arrives
        // through this untyped path.
        return request((Map) o);
    }
}

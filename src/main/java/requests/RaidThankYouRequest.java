/*
 * Fetches a LootThankyouResponse for the given string map under the homepage-dashboard-api
 * resource path. It returns a LiveData that RaidThankYouCallback fills.
 */
package requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.placedorder.LootThankyouResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.HashMap;

import app.network.ApiServiceProvider;

import base.BaseRequest;

import kotlin.jvm.internal.Intrinsics;

public final class RaidThankYouRequest extends BaseRequest<HashMap<String,String>, LootThankyouResponse> {
    @Override // base.BaseRequest
    public String resourcePath() {
        return "homepage-dashboard-api";
    }

    @Override
    public LiveData<LootThankyouResponse> request(HashMap<String,String> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        SugarNetworkLiveData networkLiveData = new SugarNetworkLiveData();
        // Only the map is passed to getRaidThankYou; unlike the other requests here, no
        // getHeaders() argument goes with it.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getRaidThankYou(map).enqueue(new RaidThankYouCallback(networkLiveData, LootThankyouResponse.class));
        return networkLiveData;
    }
}

/*
 * Checks whether the user is eligible for loot by passing a single string straight to
 * getUserLootEligiblity. It returns live data filled by LootEligibilityCallback. Unlike the other
 * requests here, it sends no header string.
 */
package app.cart.requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.loot.LootEligibilityResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import base.BaseRequest;

public final class LootEligibilityRequest extends BaseRequest<String, LootEligibilityResponse> {
    @Override
    public LiveData<LootEligibilityResponse> request(String request) {
        // The returned object is written asynchronously by the callback, so it has no reply yet
        // when this method returns.
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        SugarCosmeticService service = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);
        service.getUserLootEligiblity(request).enqueue(new LootEligibilityCallback(data, LootEligibilityResponse.class));

        return data;
    }

    @Override
    public String resourcePath() {
        return "payments";
    }
}

/*
 * Builds a new LiveData on each call, enqueues the status query with headers from BaseRequest, and
 * returns the LiveData at once. LootOrderStatusCallback later fills it, with non-null replies
 * only.
 */
package requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.dortarix.DortaRixStatusData;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.Map;

import app.network.ApiServiceProvider;

import base.BaseRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends the map to getDortaRixLootOrderStatus and exposes the DortaRixStatusData reply as LiveData.
 */
public final class LootOrderStatusRequest extends BaseRequest<Map<String, String>, DortaRixStatusData> {
    @Override // base.BaseRequest
    public String resourcePath() {
        return "payments";
    }

    /**
     * The map must be non-null, and it is handed straight to getDortaRixLootOrderStatus as the
     * query.
     */
    public LiveData<DortaRixStatusData> request(Map<String,String> request) {
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData networkLiveData = new SugarNetworkLiveData();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getDortaRixLootOrderStatus(getHeaders(), request).enqueue(new LootOrderStatusCallback(networkLiveData, DortaRixStatusData.class));
        return networkLiveData;
    }
}

/*
 * Queries a DortaRix order status with a string map under the payments resource path. It returns a
 * LiveData that OrderStatusCallback fills once the reply comes in.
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
 * Same shape as LootOrderStatusRequest, but calls getDortaRixOrderStatus and uses
 * OrderStatusCallback, which also forwards null replies.
 */
public final class DortaRixOrderStatusRequest extends BaseRequest<Map<String,String>, DortaRixStatusData> {
    @Override // base.BaseRequest
    public String resourcePath() {
        return "payments";
    }

    /**
     * Makes a new SugarNetworkLiveData on each call, so every request has its own result stream.
     * Callers must observe the returned object, not one from an earlier call.
     */
    public LiveData<DortaRixStatusData> request(Map<String,String> request) {
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData networkLiveData = new SugarNetworkLiveData();
        // Passes this request to ApiServiceProvider.create along with the service interface, and
        // sends getHeaders() from BaseRequest with the map. The LiveData returned next gets its
        // value only when the callback sets it.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getDortaRixOrderStatus(getHeaders(), request).enqueue(new OrderStatusCallback(networkLiveData, DortaRixStatusData.class));
        return networkLiveData;
    }
}

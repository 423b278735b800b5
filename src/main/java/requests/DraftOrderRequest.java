/*
 * Builds a new LiveData on each call and enqueues draftDortaRixOrder with the headers and the
 * draft order, under the orders resource path. DraftOrderCallback then fills the LiveData it
 * returns.
 */
package requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.DraftOrder;
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;

import app.network.ApiServiceProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posts a DraftOrder and exposes the DortaRixDraftOrderData reply as LiveData.
 */
public final class DraftOrderRequest extends TypedSugarRequest<DraftOrder, DortaRixDraftOrderData> {
    @Override
    public String resourcePath() {
        return "orders";
    }

    @Override
    public LiveData<DortaRixDraftOrderData> request(DraftOrder request) {
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData networkLiveData = new SugarNetworkLiveData();
        // DraftOrderCallback forwards null, so observers of this LiveData can receive null from
        // either hook. LootDraftOrderRequest differs, because its callback drops null.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).draftDortaRixOrder(getHeaders(), request).enqueue(new DraftOrderCallback(networkLiveData, DortaRixDraftOrderData.class));
        return networkLiveData;
    }
}

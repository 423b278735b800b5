/*
 * Enqueues a loot draft order and returns the LiveData that LootDraftOrderCallback fills. That
 * callback skips null, so a null reply never reaches observers.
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
 * Same flow as DraftOrderRequest, but via draftLootDortaRixOrder and with resource path payments.
 */
public final class LootDraftOrderRequest extends TypedSugarRequest<DraftOrder, DortaRixDraftOrderData> {
    @Override
    public String resourcePath() {
        return "payments";
    }

    @Override
    public LiveData<DortaRixDraftOrderData> request(DraftOrder request) {
        Intrinsics.checkNotNullParameter(request, "request");

        // Creating a new LiveData on each call keeps separate draft requests from sharing one
        // result stream.
        SugarNetworkLiveData networkLiveData = new SugarNetworkLiveData();
        // Uses the same DraftOrder input and DortaRixDraftOrderData reply types as
        // DraftOrderRequest, so a caller can switch between the two by choosing the request class.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).draftLootDortaRixOrder(getHeaders(), request).enqueue(new LootDraftOrderCallback(networkLiveData, DortaRixDraftOrderData.class));
        return networkLiveData;
    }
}

/*
 * Submits a DraftOrder through draftOrderOneMinute with the header string. It returns live data
 * that DraftOrderCallback updates once the asynchronous call resolves. This request reports
 * "orders" as its resource path, while the cart calls report "cart".
 */
package app.cart.requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.DraftOrder;
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.Map;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class DraftOrderRequest extends TypedSugarRequest<DraftOrder, PlacedOrderDetailsResponse> {
    @Override
    public LiveData<PlacedOrderDetailsResponse> request(DraftOrder request) {
        // The live data is returned immediately and filled later by the callback.
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        SugarCosmeticService service = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);

        String requestHeaders = getHeaders();

        // The callback receives the same data object, so the reply reaches whoever observes the
        // returned value.
        service.draftOrderOneMinute(requestHeaders, request).enqueue(new DraftOrderCallback(data, PlacedOrderDetailsResponse.class));

        return data;
    }

    @Override
    public String resourcePath() {
        return "orders";
    }
}

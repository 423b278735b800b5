/*
 * Polls the draft-order status through draftOrderOneMinuteOrderStatus, sending a SugarRequest body
 * and the header string. It returns live data that DraftOrderStatusCallback updates when the reply
 * arrives. It reports "payments" as its resource path.
 */
package app.cart.requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarRequest;

import java.util.Map;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class DraftOrderStatusRequest extends TypedSugarRequest<SugarRequest, PlacedOrderDetailsResponse> {
    @Override
    public LiveData<PlacedOrderDetailsResponse> request(SugarRequest request) {
        // A fresh object is made for each call. Because its callback skips null replies, it may
        // never receive a value if the server returns nothing usable.
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        SugarCosmeticService service = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);

        String requestHeaders = getHeaders();

        // enqueue is asynchronous, so this method returns before the status is known.
        service.draftOrderOneMinuteOrderStatus(requestHeaders, request).enqueue(new DraftOrderStatusCallback(data, PlacedOrderDetailsResponse.class));

        return data;
    }

    @Override
    public String resourcePath() {
        return "payments";
    }
}

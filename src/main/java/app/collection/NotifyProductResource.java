/*
 * Sends a notify-me product request to the service's notifyProduct endpoint with this request's
 * headers. It returns a LiveData that starts empty, and NotifyProductCallback fills it when the
 * call succeeds or fails.
 */
package app.collection;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct;
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

public final class NotifyProductResource extends TypedSugarRequest<NotifyProduct, NotifyProductResponse> {
    @Override
    public LiveData<NotifyProductResponse> request(NotifyProduct notifyProduct) {
        SugarNetworkLiveData sugarNetworkLiveData = new SugarNetworkLiveData();
        // The call is enqueued rather than executed, so this method returns before any value
        // arrives, and callers must observe the LiveData instead of reading it straight away.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).notifyProduct(getHeaders(), notifyProduct).enqueue(new NotifyProductCallback(sugarNetworkLiveData, NotifyProductResponse.class));
        return sugarNetworkLiveData;
    }

    @Override
    public String resourcePath() {
        return "notify-product";
    }
}

/*
 * Asks the service for the cart count, sending a CartQuantity body and the header string, and
 * hands back live data that CartCountCallback fills asynchronously.
 */
package app.cart.requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartCountReponse;
import com.app.sugarcosmetics.entity.addtocart.CartQuantity;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.Map;

import app.network.ApiServiceProvider;

import app.cart2.TypedSugarRequest;

public final class CartCountRequest extends TypedSugarRequest<CartQuantity, CartCountReponse> {
    @Override
    public LiveData<CartCountReponse> request(CartQuantity request) {
        // This object is returned immediately and written later by the callback, so callers need
        // to observe it instead of reading it at once.
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        SugarCosmeticService service = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);

        String requestHeaders = getHeaders();

        // The result type given to the callback must match the live data's element type, because
        // the callback writes the parsed reply straight into it.
        service.getLootCartCount(requestHeaders, request).enqueue(new CartCountCallback(data, CartCountReponse.class));

        return data;
    }

    @Override
    public String resourcePath() {
        return "cart";
    }
}

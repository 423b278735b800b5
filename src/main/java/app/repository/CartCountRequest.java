/*
 * Asks for the cart count by sending a CartQuantity body to getCartCount with the getHeaders
 * headers. The returned LiveData is empty until the enqueued call ends, then holds the
 * CartCountReponse from either outcome. resourcePath returns "cart".
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartCountReponse;
import com.app.sugarcosmetics.entity.addtocart.CartQuantity;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import app.cart2.TypedSugarRequest;

public final class CartCountRequest extends TypedSugarRequest<CartQuantity, CartCountReponse> {
    @Override
    public LiveData<CartCountReponse> request(CartQuantity cartQuantity) {
        // A separate holder for each call keeps one count result from overwriting another
        // caller's.
        final SugarNetworkLiveData<CartCountReponse> sugarNetworkLiveData = new SugarNetworkLiveData<>();
        SugarCosmeticService sugarCosmeticService = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);
        // Failure and success both post a CartCountReponse, so a count must be read only after
        // checking the response.
        sugarCosmeticService.getCartCount(getHeaders(), cartQuantity).enqueue(new SugarCallback<CartCountReponse>(CartCountReponse.class) {

            @Override
            public void fail(CartCountReponse cartCountReponse) {
                sugarNetworkLiveData.setValue(cartCountReponse);
            }

            @Override
            public void response(CartCountReponse cartCountReponse) {
                sugarNetworkLiveData.setValue(cartCountReponse);
            }
        });
        return sugarNetworkLiveData;
    }

    @Override
    public String resourcePath() {
        return "cart";
    }
}

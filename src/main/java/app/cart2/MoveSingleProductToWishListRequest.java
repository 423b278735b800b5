/*
 * Sends one WishListSingleProduct, along with the base headers, to the single-product wishlist
 * call and returns a LiveData straight away. MoveSingleProductToWishListCallback later sets that
 * LiveData to the SugarResponse, whatever the outcome.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.network.ApiServiceProvider;

public final class MoveSingleProductToWishListRequest extends TypedRequest<WishListSingleProduct, SugarResponse> {
    @Override
    public String resourcePath() {
        return "wishlist";
    }

    @Override
    public LiveData<SugarResponse> request(WishListSingleProduct request) {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        // The product is forwarded unchanged. Observers see nothing until the enqueued call
        // completes and the callback posts the body.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).moveToWishListSingleProduct(getHeaders(), request).enqueue(new MoveSingleProductToWishListCallback(liveData, SugarResponse.class));
        return liveData;
    }
}

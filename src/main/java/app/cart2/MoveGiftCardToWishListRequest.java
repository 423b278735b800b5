/*
 * Sends a WishListGiftCard with the base headers to the gift-card wishlist call and returns a
 * LiveData at once. MoveGiftCardToWishListCallback later sets that LiveData to the SugarResponse,
 * whether the call succeeds or fails.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.network.ApiServiceProvider;

public final class MoveGiftCardToWishListRequest extends TypedRequest<WishListGiftCard, SugarResponse> {
    @Override
    public String resourcePath() {
        return "wishlist";
    }

    @Override
    public LiveData<SugarResponse> request(WishListGiftCard request) {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        // The request object is forwarded unchanged. The LiveData stays empty until the enqueued
        // call reports back.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).moveToWishListProductWithGiftCard(getHeaders(), request).enqueue(new MoveGiftCardToWishListCallback(liveData, SugarResponse.class));
        return liveData;
    }
}

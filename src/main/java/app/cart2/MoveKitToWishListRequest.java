/*
 * Sends a WishListProductWithKit, together with the base headers, to the kit wishlist call and
 * returns a LiveData immediately. MoveKitToWishListCallback fills that LiveData with the
 * SugarResponse on both success and failure.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.network.ApiServiceProvider;

public final class MoveKitToWishListRequest extends TypedRequest<WishListProductWithKit, SugarResponse> {
    @Override
    public String resourcePath() {
        return "wishlist";
    }

    @Override
    public LiveData<SugarResponse> request(WishListProductWithKit request) {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        // The call is queued, not executed, so the returned LiveData has no value yet when this
        // method returns.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).moveToWishListProductWithKit(getHeaders(), request).enqueue(new MoveKitToWishListCallback(liveData, SugarResponse.class));
        return liveData;
    }
}

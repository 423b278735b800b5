/*
 * Sends a WishListProductWithSwatches, with the base headers, to the swatches wishlist call and
 * returns a LiveData before the call runs. MoveSwatchesToWishListCallback fills that LiveData with
 * the SugarResponse on both success and failure.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.network.ApiServiceProvider;

public final class MoveSwatchesToWishListRequest extends TypedRequest<WishListProductWithSwatches, SugarResponse> {
    @Override
    public String resourcePath() {
        return "wishlist";
    }

    @Override
    public LiveData<SugarResponse> request(WishListProductWithSwatches request) {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        // Only the enqueue happens here, so reading the LiveData right after this method returns
        // finds it still empty until the callback fires.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).moveToWishListProductWithSwatches(getHeaders(), request).enqueue(new MoveSwatchesToWishListCallback(liveData, SugarResponse.class));
        return liveData;
    }
}

/*
 * Posts the reply to a swatches move-to-wishlist call into the LiveData supplied by
 * MoveSwatchesToWishListRequest. Success and failure both forward the body untouched, so its
 * contents are the only way to tell them apart.
 */
package app.cart2;

import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

public final class MoveSwatchesToWishListCallback extends SugarCallback<SugarResponse> {
    public final SugarNetworkLiveData<SugarResponse> liveData;

    public MoveSwatchesToWishListCallback(SugarNetworkLiveData<SugarResponse> liveData, Class<SugarResponse> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(SugarResponse resBody) {
        this.liveData.setValue(resBody);
    }

    @Override
    public void fail(SugarResponse resBody) {
        this.liveData.setValue(resBody);
    }
}

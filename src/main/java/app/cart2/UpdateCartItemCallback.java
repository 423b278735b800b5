/*
 * Publishes the cart returned after updating an item into the LiveData from UpdateCartItemRequest.
 * Both outcomes set the body unchanged, so a failed update shows only through the
 * CartDetailResponse contents, or through its being null.
 */
package app.cart2;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class UpdateCartItemCallback extends SugarCallback<CartDetailResponse> {
    public final SugarNetworkLiveData<CartDetailResponse> liveData;

    public UpdateCartItemCallback(SugarNetworkLiveData<CartDetailResponse> liveData, Class<CartDetailResponse> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(CartDetailResponse resBody) {
        this.liveData.setValue(resBody);
    }

    @Override
    public void fail(CartDetailResponse resBody) {
        this.liveData.setValue(resBody);
    }
}

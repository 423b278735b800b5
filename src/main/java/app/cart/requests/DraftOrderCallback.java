/*
 * Forwards the result of a draft-order call into the live data given at construction. It covers
 * three outcomes from the base class: success, out of range and failure. All three store the
 * PlacedOrderDetailsResponse unchanged.
 */
package app.cart.requests;

import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class DraftOrderCallback extends SugarCallback<PlacedOrderDetailsResponse> {
    public final SugarNetworkLiveData<PlacedOrderDetailsResponse> data;

    @Override
    public final void response(PlacedOrderDetailsResponse it) {
        this.data.setValue(it);
    }

    /**
     * Unlike the cart callbacks, this class also overrides outOfRange, so that outcome reaches
     * observers the same way as success and failure.
     */
    @Override
    public final void outOfRange(PlacedOrderDetailsResponse it) {
        this.data.setValue(it);
    }

    @Override
    public final void fail(PlacedOrderDetailsResponse it) {
        this.data.setValue(it);
    }

    public DraftOrderCallback(SugarNetworkLiveData<PlacedOrderDetailsResponse> data, Class<PlacedOrderDetailsResponse> targetClass) {
        super(targetClass);
        this.data = data;
    }
}

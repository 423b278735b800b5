/*
 * Passes the draft-order status reply to the live data given at construction, on success and on
 * failure. A null reply is dropped, so observers only ever receive non-null values.
 */
package app.cart.requests;

import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class DraftOrderStatusCallback extends SugarCallback<PlacedOrderDetailsResponse> {
    public final SugarNetworkLiveData<PlacedOrderDetailsResponse> data;

    @Override
    public final void response(PlacedOrderDetailsResponse it) {
        // With a null reply, the live data keeps its previous value and observers are not
        // notified.
        if (it != null) {
            this.data.setValue(it);
        }

    }

    @Override
    public final void fail(PlacedOrderDetailsResponse it) {
        if (it != null) {
            this.data.setValue(it);
        }

    }

    public DraftOrderStatusCallback(SugarNetworkLiveData<PlacedOrderDetailsResponse> data, Class<PlacedOrderDetailsResponse> targetClass) {
        super(targetClass);
        this.data = data;
    }
}

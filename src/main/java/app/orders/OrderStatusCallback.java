/*
 * Bridges a network callback to LiveData: the success and failure paths both store the
 * OrderStatusResponse in the same SugarNetworkLiveData. Observers therefore see either outcome and
 * must tell them apart from the response itself.
 */
package app.orders;

import com.app.sugarcosmetics.entity.orders.OrderStatusResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class OrderStatusCallback extends SugarCallback<OrderStatusResponse> {
    public final SugarNetworkLiveData<OrderStatusResponse> data;

    public OrderStatusCallback(SugarNetworkLiveData<OrderStatusResponse> data, Class<OrderStatusResponse> clazz) {
        super(clazz);
        this.data = data;
    }

    @Override
    public void fail(OrderStatusResponse response) {
        data.setValue(response);
    }

    @Override
    public void response(OrderStatusResponse response) {
        data.setValue(response);
    }
}

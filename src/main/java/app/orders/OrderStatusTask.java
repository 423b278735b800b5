/*
 * Starts an asynchronous order-status call and returns LiveData for its result. request builds the
 * service from ApiServiceProvider with this task, sends the headers and the request, and enqueues
 * an OrderStatusCallback that fills the LiveData later.
 */
package app.orders;

import androidx.lifecycle.LiveData;

import app.network.ApiServiceProvider;
import app.cart2.TypedSugarRequest;
import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest;
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class OrderStatusTask extends TypedSugarRequest<OrderStatusRequest, OrderStatusResponse> {

    @Override
    public LiveData<OrderStatusResponse> request(OrderStatusRequest request) {
        final SugarNetworkLiveData<OrderStatusResponse> data = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class)
                .checkOrderStatus(getHeaders(), request)
                .enqueue(new OrderStatusCallback(data, OrderStatusResponse.class));
        // Returned before the call finishes; observers only get a value once the callback sets it.
        return data;
    }

    @Override
    public String resourcePath() {
        return "orders";
    }
}

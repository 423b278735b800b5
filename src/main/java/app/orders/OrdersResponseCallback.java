package app.orders;

import app.device.ResultCallback;
import com.app.sugarcosmetics.entity.orders.OrdersResponse;
import mz.k0_2;

/**
 * Writes the response into the shared holder on success and on failure alike.
 */
public final class OrdersResponseCallback extends ResultCallback<OrdersResponse> {
    public final k0_2<OrdersResponse> result;

    public OrdersResponseCallback(k0_2<OrdersResponse> result, Class<OrdersResponse> clazz) {
        super(clazz);
        this.result = result;
    }


    @Override
    public void onSuccess(OrdersResponse response) {
        // Callers cannot tell the outcome from the holder alone and must inspect the response.
        this.result.a = response;
    }



    @Override
    public void onFailure(OrdersResponse response) {
        this.result.a = response;
    }
}

package app.orders;

import app.device.ResultCallback;
import com.app.sugarcosmetics.entity.orders.OrdersResponse;
import kotlin.jvm.internal.Ref;

/**
 * Writes the response into the shared holder on success and on failure alike.
 */
public final class OrdersResponseCallback extends ResultCallback<OrdersResponse> {
    public final Ref.ObjectRef<OrdersResponse> result;

    public OrdersResponseCallback(Ref.ObjectRef<OrdersResponse> result, Class<OrdersResponse> clazz) {
        super(clazz);
        this.result = result;
    }


    @Override
    public void onSuccess(OrdersResponse response) {
        // Callers cannot tell the outcome from the holder alone and must inspect the response.
        this.result.element = response;
    }



    @Override
    public void onFailure(OrdersResponse response) {
        this.result.element = response;
    }
}

/*
 * Writes the OrdersResponse into a shared Ref holder on both success and failure. This lets
 * OrdersRequest run the call synchronously and read result.element once onResponse has returned.
 */
package app.orders;

import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.entity.orders.OrdersResponse;
import kotlin.jvm.internal.Ref;

public final class OrdersResponseCallback extends SugarCallback<OrdersResponse> {
    public final Ref.ObjectRef<OrdersResponse> result;

    public OrdersResponseCallback(Ref.ObjectRef<OrdersResponse> result, Class<OrdersResponse> clazz) {
        super(clazz);
        this.result = result;
    }


    @Override
    public void response(OrdersResponse response) {
        this.result.element = response;
    }



    @Override
    public void fail(OrdersResponse response) {
        this.result.element = response;
    }
}

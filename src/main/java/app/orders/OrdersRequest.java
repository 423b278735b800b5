package app.orders;

import app.network.ApiServiceProvider;
import base.BaseRequest;
import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.orders.OrdersResponse;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public final class OrdersRequest extends BaseRequest {

    @Override
    public String resourcePath() {
        return "orders";
    }


    /**
     * Returns whatever the callback stored in result.element. If the call or its processing throws, the
     * exception is only printed and the returned value is whatever result.element already held.
     */
    public OrdersResponse requestWithOutReactive(Map<String, String> request) {
        Ref.ObjectRef<OrdersResponse> result = new Ref.ObjectRef<>();
        try {
            Call<OrdersResponse> call = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class)
                    .getOrdersV2(getHeaders(), request);
            Response<OrdersResponse> response = call.execute();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            // Both callback paths write into result, and this runs before the return below, so the
            // caller gets the value back from this call.
            new OrdersResponseCallback(result, OrdersResponse.class).onResponse(call, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.element;
    }

    // Untyped entry point of BaseRequest, delegates to the typed overload
    @Override
    public Object requestWithOutReactive(Object request) {
        // A request that is not a Map throws ClassCastException here.
        return requestWithOutReactive((Map) request);
    }

}

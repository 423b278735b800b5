package app.orders;

import app.api.ApiServiceProvider;
import app.base.BaseRequest;
import app.device.UtilsKt;
import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.orders.OrdersResponse;
import mz.k0_2;
import mz.r_2;
import n30.s_2;

import java.util.Map;

public final class OrdersRequest extends BaseRequest {

    @Override
    public String resourcePath() {
        return "orders";
    }


    /**
     * Returns whatever the callback stored in result.a. If the call or its processing throws, the
     * exception is only printed and the returned value is whatever result.a already held.
     */
    public OrdersResponse requestWithOutReactive(Map<String, String> request) {
        k0_2<OrdersResponse> result = new k0_2<>();
        try {
            s_2 response = ApiServiceProvider.Companion.getOrFetch(this, SugarCosmeticService.class)
                    .getOrdersV2(getHeaders(), request).execute();
            r_2.h(response, "response");
            // Both callback paths write into result, and this runs before the return below, so the
            // caller gets the value back from this call.
            UtilsKt.processResult(response, new OrdersResponseCallback(result, OrdersResponse.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.a;
    }

    // Untyped entry point of BaseRequest, delegates to the typed overload
    @Override
    public Object requestWithOutReactive(Object request) {
        // A request that is not a Map throws ClassCastException here.
        return requestWithOutReactive((Map) request);
    }

}

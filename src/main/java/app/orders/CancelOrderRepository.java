/*
 * Sends a cancel-order request with the headers supplied by the base request class. It returns a
 * LiveData that CancelOrderCallback fills once the response or failure arrives.
 */
package app.orders;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.orders.OrderCancelRequest;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;
import kotlin.jvm.internal.Intrinsics;

public final class CancelOrderRepository extends TypedSugarRequest<OrderCancelRequest, SugarResponse> {
   @Override
   public LiveData<SugarResponse> request(OrderCancelRequest request) {
      // A null request throws NullPointerException here, before any network call is queued.
      Intrinsics.checkNotNullParameter(request, "request");
      SugarNetworkLiveData<SugarResponse> data = new SugarNetworkLiveData<>();
      ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).cancelOrder(this.getHeaders(), request).enqueue(new CancelOrderCallback(data, SugarResponse.class));
      // The caller gets the LiveData straight away; its value appears only when the callback sets
      // it.
      return data;
   }

   @Override
   public String resourcePath() {
      return "orders";
   }
}

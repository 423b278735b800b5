/*
 * Fetches the list of order-cancellation reasons, which takes no input. Each call queues a new
 * request and returns a new LiveData, filled later by CancelReasonsCallback.
 */
package app.orders;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import base.BaseRequest;

public final class CancelReasonsRepository extends BaseRequest<Void, CancelReasonsResponse> {
   /**
    * Takes no argument even though the base type is parameterised with Void as input;
    * OrderViewModel calls this overload.
    */
   public LiveData<CancelReasonsResponse> request() {
      SugarNetworkLiveData<CancelReasonsResponse> data = new SugarNetworkLiveData<>();
      ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getOrderCancelReasons().enqueue(new CancelReasonsCallback(data, CancelReasonsResponse.class));
      return data;
   }

   @Override
   public String resourcePath() {
      return "orders";
   }
}

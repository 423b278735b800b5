/*
 * Passes the cancellation-reasons result into the LiveData from CancelReasonsRepository. Failure
 * and success are both published as the value, so observers must read the response to tell them
 * apart.
 */
package app.orders;

import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class CancelReasonsCallback extends SugarCallback<CancelReasonsResponse> {
   private final SugarNetworkLiveData<CancelReasonsResponse> data;

   public CancelReasonsCallback(SugarNetworkLiveData<CancelReasonsResponse> data, Class<CancelReasonsResponse> responseClass) {
      super(responseClass);
      this.data = data;
   }

   @Override
   public void fail(CancelReasonsResponse response) {
      this.data.setValue(response);
   }

   @Override
   public void response(CancelReasonsResponse response) {
      this.data.setValue(response);
   }
}

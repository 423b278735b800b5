/*
 * Passes the result of a cancel-order call into the LiveData that CancelOrderRepository returns.
 * Both failure and success responses become that LiveData's value, so observers must tell them
 * apart from the response itself.
 */
package app.orders;

import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

public final class CancelOrderCallback extends SugarCallback<SugarResponse> {
   private final SugarNetworkLiveData<SugarResponse> data;

   public CancelOrderCallback(SugarNetworkLiveData<SugarResponse> data, Class<SugarResponse> responseClass) {
      super(responseClass);
      this.data = data;
   }

   @Override
   public void fail(SugarResponse response) {
      this.data.setValue(response);
   }

   @Override
   public void response(SugarResponse response) {
      this.data.setValue(response);
   }
}

/*
 * Passes the UPI-update call's outcome to one live data holder; both fail and response use
 * setValue, so observers get either body through the same holder.
 */
package app.referral;

import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class UpdateUpiCallback extends SugarCallback<UpdateUpiResponse> {
    public final SugarNetworkLiveData<UpdateUpiResponse> data;

    public UpdateUpiCallback(SugarNetworkLiveData<UpdateUpiResponse> data, Class<UpdateUpiResponse> clazz) {
        super(clazz);
        this.data = data;
    }

    @Override
    public void fail(UpdateUpiResponse response) {
        this.data.setValue(response);
    }

    @Override
    public void response(UpdateUpiResponse response) {
        this.data.setValue(response);
    }
}

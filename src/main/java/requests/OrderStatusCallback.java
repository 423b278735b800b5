/*
 * Writes every DortaRixStatusData it receives, null included, into the LiveData it holds, from
 * both the fail and the response hooks.
 */
package requests;

import com.app.sugarcosmetics.entity.dortarix.DortaRixStatusData;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class OrderStatusCallback extends SugarCallback<DortaRixStatusData> {
    public final SugarNetworkLiveData<DortaRixStatusData> liveData;

    public OrderStatusCallback(SugarNetworkLiveData<DortaRixStatusData> liveData, Class<DortaRixStatusData> cls) {
        super(cls);
        this.liveData = liveData;
    }

    /**
     * Because null is set here, an observer of the LiveData from DortaRixOrderStatusRequest may
     * receive null and must check it before reading any fields.
     */
    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(DortaRixStatusData DortaRixStatusData) {
        this.liveData.setValue(DortaRixStatusData);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(DortaRixStatusData DortaRixStatusData) {
        this.liveData.setValue(DortaRixStatusData);
    }
}

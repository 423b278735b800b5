/*
 * Copies a non-null DortaRixStatusData from either the fail or the response hook into the LiveData
 * it holds. Null replies are dropped, so observers see no emission for them, while
 * OrderStatusCallback sets null as well.
 */
package requests;

import com.app.sugarcosmetics.entity.dortarix.DortaRixStatusData;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class LootOrderStatusCallback extends SugarCallback<DortaRixStatusData> {
    public final SugarNetworkLiveData<DortaRixStatusData> liveData;

    /**
     * The class token goes to SugarCallback. In LootOrderStatusRequest, the LiveData passed here
     * is the one returned to the caller.
     */
    public LootOrderStatusCallback(SugarNetworkLiveData<DortaRixStatusData> liveData, Class<DortaRixStatusData> cls) {
        super(cls);
        this.liveData = liveData;
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(DortaRixStatusData DortaRixStatusData) {
        if(DortaRixStatusData!=null)
            this.liveData.setValue(DortaRixStatusData);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(DortaRixStatusData DortaRixStatusData) {
        if(DortaRixStatusData!=null)
            this.liveData.setValue(DortaRixStatusData);
    }
}

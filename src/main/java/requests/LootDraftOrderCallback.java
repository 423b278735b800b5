/*
 * Sets a DortaRixDraftOrderData reply on the LiveData it holds, from both the fail and the
 * response hooks, but only when the value is non-null. A null reply leaves the LiveData unchanged,
 * so observers get no update at all for it.
 */
package requests;

import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class LootDraftOrderCallback extends SugarCallback<DortaRixDraftOrderData> {


    public final SugarNetworkLiveData<DortaRixDraftOrderData> liveData;

    public LootDraftOrderCallback(SugarNetworkLiveData<DortaRixDraftOrderData> liveData, Class<DortaRixDraftOrderData> cls) {
        super(cls);
        this.liveData = liveData;
    }

    /**
     * The fail and response hooks apply the same rule, so observers cannot tell from the value
     * alone which hook delivered it.
     */
    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(DortaRixDraftOrderData DortaRixStatusData) {
        if(DortaRixStatusData!=null)
            this.liveData.setValue(DortaRixStatusData);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(DortaRixDraftOrderData DortaRixStatusData) {
        if(DortaRixStatusData!=null)
            this.liveData.setValue(DortaRixStatusData);
    }
}

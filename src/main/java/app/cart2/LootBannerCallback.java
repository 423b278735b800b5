/*
 * Passes a loot-banner result into the LiveData from LootBannerRequest. Unlike the plain
 * pass-through callbacks, a null body is dropped, so observers never receive null from it.
 */
package app.cart2;

import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class LootBannerCallback extends SugarCallback<LootBannerResponse> {
    public final SugarNetworkLiveData<LootBannerResponse> liveData;

    public LootBannerCallback(SugarNetworkLiveData<LootBannerResponse> liveData, Class<LootBannerResponse> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(LootBannerResponse resBody) {
        // If the body is null, the LiveData keeps its previous value, or none at all if nothing
        // was posted yet.
        if (resBody != null) {
            this.liveData.setValue(resBody);
        }
    }

    @Override
    public void fail(LootBannerResponse resBody) {
        if (resBody != null) {
            this.liveData.setValue(resBody);
        }
    }
}

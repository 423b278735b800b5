/*
 * Stores a loot-eligibility reply into the live data given at construction, whether the base class
 * reports success or failure. A null reply is ignored, so a previous value stays in place.
 */
package app.cart.requests;

import com.app.sugarcosmetics.entity.loot.LootEligibilityResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class LootEligibilityCallback extends SugarCallback<LootEligibilityResponse> {
    public final SugarNetworkLiveData<LootEligibilityResponse> data;

    @Override
    public final void response(LootEligibilityResponse it) {
        // The null check means observers are never notified with null.
        if (it != null) {
            this.data.setValue(it);
        }

    }

    @Override
    public final void fail(LootEligibilityResponse it) {
        if (it != null) {
            this.data.setValue(it);
        }

    }

    public LootEligibilityCallback(SugarNetworkLiveData<LootEligibilityResponse> data, Class<LootEligibilityResponse> targetClass) {
        super(targetClass);
        this.data = data;
    }
}

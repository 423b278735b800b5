/*
 * Forwards a loot-timer reply into the live data given at construction, on both the success and
 * the failure path. A null reply is skipped, which leaves the current value and observers
 * untouched.
 */
package app.cart.requests;

import com.app.sugarcosmetics.entity.loot.LootTimerResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class LootTimerCallback extends SugarCallback<LootTimerResponse> {
    public final SugarNetworkLiveData<LootTimerResponse> data;

    @Override
    public final void response(LootTimerResponse it) {
        // Skipping null keeps any earlier timer value visible to observers.
        if (it != null) {
            this.data.setValue(it);
        }

    }

    @Override
    public final void fail(LootTimerResponse it) {
        if (it != null) {
            this.data.setValue(it);
        }

    }

    public LootTimerCallback(SugarNetworkLiveData<LootTimerResponse> data, Class<LootTimerResponse> targetClass) {
        super(targetClass);
        this.data = data;
    }
}

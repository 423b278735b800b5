/*
 * Forwards a placed-order reply into the LiveData given at construction; response and fail run the
 * same null check and setValue, so observers get the same type whichever path fired.
 */
package requests2;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class PaytmChecksumCallback extends SugarCallback<PlacedOrderDetailsResponse> {
    public final SugarNetworkLiveData<PlacedOrderDetailsResponse> data;

    public PaytmChecksumCallback(SugarNetworkLiveData<PlacedOrderDetailsResponse> sugarNetworkLiveData, Class<PlacedOrderDetailsResponse> cls) {
        super(cls);
        this.data = sugarNetworkLiveData;
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(PlacedOrderDetailsResponse placedOrderDetailsResponse) {
        MutableLiveData<PlacedOrderDetailsResponse> liveData = this.data;
        // Throws on a null body, so the setValue below is skipped and observers never receive null
        // from this callback.
        Intrinsics.checkNotNull(placedOrderDetailsResponse);
        liveData.setValue(placedOrderDetailsResponse);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(PlacedOrderDetailsResponse placedOrderDetailsResponse) {
        MutableLiveData<PlacedOrderDetailsResponse> liveData = this.data;
        // The failure path runs the same check, so a failure without a body throws instead of
        // reaching observers.
        Intrinsics.checkNotNull(placedOrderDetailsResponse);
        liveData.setValue(placedOrderDetailsResponse);
    }
}

/*
 * Forwards a placed-order reply into the LiveData given at construction; response and fail apply
 * the same null check and setValue as PaytmChecksumCallback, so both payment verifications deliver
 * results the same way.
 */
package requests2;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class RazorpaySignatureCallback extends SugarCallback<PlacedOrderDetailsResponse> {
    public final SugarNetworkLiveData<PlacedOrderDetailsResponse> data;

    public RazorpaySignatureCallback(SugarNetworkLiveData<PlacedOrderDetailsResponse> sugarNetworkLiveData, Class<PlacedOrderDetailsResponse> cls) {
        super(cls);
        this.data = sugarNetworkLiveData;
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(PlacedOrderDetailsResponse placedOrderDetailsResponse) {
        MutableLiveData<PlacedOrderDetailsResponse> liveData = this.data;
        // A null body throws here, so setValue never receives null and observers simply get no
        // update.
        Intrinsics.checkNotNull(placedOrderDetailsResponse);
        liveData.setValue(placedOrderDetailsResponse);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(PlacedOrderDetailsResponse placedOrderDetailsResponse) {
        MutableLiveData<PlacedOrderDetailsResponse> liveData = this.data;
        // The failure path repeats the check, so a failure without a body also throws rather than
        // notifying observers.
        Intrinsics.checkNotNull(placedOrderDetailsResponse);
        liveData.setValue(placedOrderDetailsResponse);
    }
}

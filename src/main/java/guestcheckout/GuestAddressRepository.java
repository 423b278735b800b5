/*
 * Sends the typed checkout address to the service's createGuestUser call and returns a LiveData
 * that receives the reply. The call is enqueued, so request returns at once and the value arrives
 * later from the callback.
 */
package guestcheckout;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.guest_checkout.GuestAddress;
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

/**
 * Registers the guest with the address typed at checkout; success and failure publish to the same LiveData.
 */
public final class GuestAddressRepository extends TypedSugarRequest<GuestAddress, GuestDetailsResponse> {

    @Override
    public LiveData<GuestDetailsResponse> request(GuestAddress input) {
        // A new LiveData per call, so each caller observes only its own reply; it holds no value
        // until a callback fires.
        final SugarNetworkLiveData<GuestDetailsResponse> liveData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).createGuestUser(input).enqueue(new SugarCallback<GuestDetailsResponse>(GuestDetailsResponse.class) {
            @Override
            public void fail(GuestDetailsResponse response) {
                // Both outcomes set the same type, so observers tell failure apart only by the
                // response's contents. setValue must run on the main thread.
                liveData.setValue(response);
            }

            @Override
            public void response(GuestDetailsResponse response) {
                liveData.setValue(response);
            }
        });
        return liveData;
    }

    @Override
    public String resourcePath() {
        // The same path that GuestDetailsRepository returns.
        return "users";
    }
}

/*
 * Looks up this device's guest user through the service's getGuestUserDetails call. The
 * no-argument request builds a SugarRequest from the session's customer id and device id, and the
 * overload enqueues it. It returns a fresh LiveData that the callback fills later.
 */
package guestcheckout;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarRequest;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

import session.UserSession;

/**
 * Fetches the guest user saved for this device; success and failure publish to the same LiveData.
 */
public final class GuestDetailsRepository extends TypedSugarRequest<SugarRequest, GuestDetailsResponse> {
    /** The details of this device's guest (the signed-in customer's id when there is one). */
    public LiveData<GuestDetailsResponse> request() {
        String customerId = UserSession.getCustomerId();
        // Only an all-digit id is passed on: "123" gives 123L, while "abc", "" or null give null.
        // A digit string past the long range makes Long.valueOf throw NumberFormatException.
        Long id = customerId != null && customerId.matches("\\d+") ? Long.valueOf(customerId) : null;
        // The device id comes from the session's own context, so this needs the session to be set
        // up first.
        return request(new SugarRequest(id, UserSession.getDeviceId(UserSession.getContext())));
    }

    @Override
    public LiveData<GuestDetailsResponse> request(SugarRequest input) {
        // A new LiveData per call, left empty until the enqueued call answers.
        final SugarNetworkLiveData<GuestDetailsResponse> liveData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getGuestUserDetails(input).enqueue(new SugarCallback<GuestDetailsResponse>(GuestDetailsResponse.class) {
            @Override
            public void fail(GuestDetailsResponse response) {
                // Failure and success both set the value, so observers must inspect the response.
                // setValue requires the main thread.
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
        // The same path that GuestAddressRepository returns.
        return "users";
    }
}

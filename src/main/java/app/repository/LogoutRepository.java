/*
 * Sends one logout request per call and returns a LiveData that the enqueued Retrofit call fills
 * when it completes. The call is asynchronous, so the LiveData is still empty when it is returned.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.logout.LogOutRequest;
import com.app.sugarcosmetics.entity.logout.LogOutResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

/**
 * Ends the user's session on the server; success and failure publish to the same LiveData.
 */
public final class LogoutRepository extends TypedSugarRequest<LogOutRequest, LogOutResponse> {
    @Override
    public LiveData<LogOutResponse> request(LogOutRequest input) {
        // Each call gets its own LiveData, so overlapping logouts don't overwrite each other's
        // result.
        final SugarNetworkLiveData<LogOutResponse> liveData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).doLogOut(getHeaders(), input).enqueue(new SugarCallback<LogOutResponse>(LogOutResponse.class) {
            @Override
            public void fail(LogOutResponse response) {
                // A failure sets the same LiveData a success does, so an observer can't tell the
                // two apart by the callback alone.
                liveData.setValue(response);
            }

            @Override
            public void response(LogOutResponse response) {
                liveData.setValue(response);
            }
        });
        return liveData;
    }

    @Override
    public String resourcePath() {
        return "users";
    }
}

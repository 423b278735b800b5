/*
 * Sends one forgot-password request per call and returns a LiveData that the enqueued Retrofit
 * call fills once the server answers. The call runs asynchronously, so the returned LiveData is
 * still empty when the caller gets it.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput;
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

/**
 * Sends the forgot-password request for an email; success and failure publish to the same LiveData.
 */
public final class ForgetPasswordRepository extends TypedSugarRequest<ForgetPasswordInput, ForgetPasswordResponse> {
    @Override
    public LiveData<ForgetPasswordResponse> request(ForgetPasswordInput input) {
        // A new LiveData is made on every call, so two requests never share a result.
        final SugarNetworkLiveData<ForgetPasswordResponse> liveData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).forgetPassword(getHeaders(), input).enqueue(new SugarCallback<ForgetPasswordResponse>(ForgetPasswordResponse.class) {
            @Override
            public void fail(ForgetPasswordResponse response) {
                // A failure is published the same way as a success, so observers tell them apart
                // only by the response's own content.
                liveData.setValue(response);
            }

            @Override
            public void response(ForgetPasswordResponse response) {
                liveData.setValue(response);
            }
        });
        return liveData;
    }

    /**
     * The resource path this request reports; LogoutRepository reports the same one.
     */
    @Override
    public String resourcePath() {
        return "users";
    }
}

/*
 * Sends the token refresh call and exposes its outcome as live data. request() builds the service
 * for this source, then passes the base class headers along with the caller's request. It enqueues
 * RefreshTokenCallback, which posts the response body, or the failure body, into the
 * MutableLiveData already returned to the caller.
 */
package app.refreshtoken;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest;
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;

import org.jetbrains.annotations.NotNull;

import app.network.ApiServiceProvider;
import base.BaseRequest;

public final class RefreshTokenRemoteSource extends
        BaseRequest<RefreshTokenMainRequest, RefreshTokenMainRespone> {

    /**
     * Writes with setValue, which LiveData allows only on the main thread, so this depends on the
     * callback being delivered there.
     */
    public static final class RefreshTokenCallback extends SugarCallback<RefreshTokenMainRespone> {

        private final MutableLiveData<RefreshTokenMainRespone> liveData;

        RefreshTokenCallback(@NotNull MutableLiveData<RefreshTokenMainRespone>
                                       liveData,
                             @NotNull Class<RefreshTokenMainRespone> responseBodyClass) {
            super(responseBodyClass);
            this.liveData = liveData;
        }

        @Override
        public void fail(RefreshTokenMainRespone error) {
            liveData.setValue(error);
        }

        @Override
        public void response(RefreshTokenMainRespone response) {
            liveData.setValue(response);
        }
    }

    @NotNull
    @Override
    public String resourcePath() {
        return "token";
    }

    @Override
    public LiveData<RefreshTokenMainRespone> request(final RefreshTokenMainRequest request) {
        // A fresh live data per call means each observer sees only the result of its own refresh.
        MutableLiveData<RefreshTokenMainRespone> liveData = new MutableLiveData<>();

        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class)
                .refreshToken(getHeaders(), request)
                .enqueue(new RefreshTokenCallback(liveData, RefreshTokenMainRespone.class));
        return liveData;
    }
}

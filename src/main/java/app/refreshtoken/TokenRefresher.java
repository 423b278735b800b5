/*
 * Refreshes the stored session token for an activity and reports the result to a listener.
 * refreshToken reads the customer id and token id from SugarPreferences and sends them through an
 * activity-scoped RefreshTokenViewModel. It then observes the returned live data with the activity
 * as lifecycle owner, and RefreshObserver forwards each emitted response to the listener.
 */
package app.refreshtoken;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest;
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone;

import org.jetbrains.annotations.NotNull;

import app.session.SugarPreferences;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TokenRefresher {

    public final AppCompatActivity activity;

    /**
     * Resolved on first access rather than at construction, so the activity is only asked for a
     * view model when a refresh is actually sent.
     */
    public final Lazy<RefreshTokenViewModel> viewModelLazy = LazyKt.lazy(new ViewModelInitializer());

    public final RefreshTokenViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    public TokenRefresher(@NotNull AppCompatActivity appCompatActivity) {
        super();
        activity = appCompatActivity;
    }

    public final void refreshToken(@NotNull OnRefreshCompleteListener onCompleteListener) {
        String customerId = SugarPreferences.instance.getUserCustomerId(activity);
        String tokenId = SugarPreferences.instance.getSecurityTokenId(activity);
        // When either stored value is missing, the listener is called at once with null and no
        // request is sent.
        if (customerId == null || tokenId == null) {
            onCompleteListener.onComplete(null);
            return;
        }

        LiveData<RefreshTokenMainRespone> refreshTokenLiveData = getViewModel()
                .refreshToken(new RefreshTokenMainRequest(customerId, tokenId));
        if (refreshTokenLiveData != null) {
            // With the activity as owner, delivery waits until the activity is at least started
            // and stops once it is destroyed.
            refreshTokenLiveData.observe(activity, new RefreshObserver(onCompleteListener));
        }
    }

    public static final AppCompatActivity getActivity(TokenRefresher tokenRefresher) {
        return tokenRefresher.activity;
    }

    private final class ViewModelInitializer extends Lambda<RefreshTokenViewModel>
            implements Function0<RefreshTokenViewModel> {

        ViewModelInitializer() {
            super(0);
        }

        @NotNull
        @Override
        public RefreshTokenViewModel invoke() {
            // ViewModelProviders scopes the view model to the activity, so every TokenRefresher on
            // the same activity shares one instance and its repository.
            return ViewModelProviders.of(getActivity(TokenRefresher.this)).get(RefreshTokenViewModel.class);
        }
    }

    private static final class RefreshObserver implements Observer<RefreshTokenMainRespone> {

        private final OnRefreshCompleteListener onCompleteListener;

        RefreshObserver(@NotNull OnRefreshCompleteListener onCompleteListener) {
            super();
            this.onCompleteListener = onCompleteListener;
        }

        /**
         * Forwards every emitted value unchanged, including a failure body, so the listener must
         * inspect the response to tell outcomes apart.
         */
        @Override public void onChanged(RefreshTokenMainRespone response) {
            onCompleteListener.onComplete(response);
        }
    }

    public static abstract class OnRefreshCompleteListener {
        public abstract void onComplete(RefreshTokenMainRespone response);
    }
}

/*
 * View model that owns one RefreshTokenRemoteSource and forwards refresh requests to it. A
 * singleton initializer creates that source lazily on first use.
 */
package app.refreshtoken;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest;
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshTokenViewModel extends ViewModel {

    /**
     * LazyKt.lazy is synchronized by default, so concurrent first calls still build a single
     * source for this view model.
     */
    public final Lazy<RefreshTokenRemoteSource> repositoryLazy =
            LazyKt.lazy(RemoteSourceInitializer.instance);

    public final RefreshTokenRemoteSource getRepository() {
        return repositoryLazy.getValue();
    }

    /**
     * Returns a new live data per call; the view model keeps no reference to earlier results.
     */
    public final LiveData<RefreshTokenMainRespone> refreshToken(@NotNull RefreshTokenMainRequest refreshTokenMainRequest) {
        return getRepository().request(refreshTokenMainRequest);
    }

    private static final class RemoteSourceInitializer extends Lambda<RefreshTokenRemoteSource>
            implements Function0<RefreshTokenRemoteSource> {

        static final RemoteSourceInitializer instance = new RemoteSourceInitializer();

        RemoteSourceInitializer() {
            super(0);
        }

        @NotNull
        @Override
        public RefreshTokenRemoteSource invoke() {
            return new RefreshTokenRemoteSource();
        }
    }

}

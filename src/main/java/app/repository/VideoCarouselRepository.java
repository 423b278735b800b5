/*
 * Fetches video carousel data through a service call that takes a Continuation. It passes the
 * current user's id when someone is signed in, and null when no one is.
 */
package app.repository;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.product.VideoCarousel;

import repository.BaseRepository;
import kotlin.coroutines.Continuation;
import session.UserSession;

import retrofit2.Response;

public final class VideoCarouselRepository extends BaseRepository {
    public final SugarCosmeticService service;

    public VideoCarouselRepository(SugarCosmeticService api) {
        this.service = api;
    }

    public final String getUserId() {
        UserSession userSession = UserSession.INSTANCE;
        // Null when no user is signed in; otherwise the id converted with String.valueOf.
        return userSession.getUser() != null ? String.valueOf(userSession.getUserId()) : null;
    }

    public final Object fetchVideoCarousel(String query, Continuation<? super Response<VideoCarousel>> continuation) {
        // As with any call that takes a Continuation, this may return the coroutine suspension
        // marker, with the Response then arriving through continuation.
        return service.getVideoCarousel(getUserId(), query, continuation);
    }
}

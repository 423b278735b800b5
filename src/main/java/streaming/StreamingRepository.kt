/*
 * Wraps the streaming calls of the service interface, adding the current user's id to each
 * request. Only fetchCategories wraps its call in a flow, running it on the IO dispatcher and
 * passing it through safeApiCall. Every other method returns the service's result directly.
 */
package streaming

import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.sugar_streaming.AddViewRequest
import com.app.sugarcosmetics.entity.sugar_streaming.CommentRequest
import com.app.sugarcosmetics.entity.sugar_streaming.PostSelectedCategoriesRequest
import com.app.sugarcosmetics.entity.sugar_streaming.SaveVideoRequest
import com.app.sugarcosmetics.entity.sugar_streaming.SugarStreamingCategoriesResponse
import com.app.sugarcosmetics.entity.sugar_streaming.VideoAddLikeRequest
import repository.ApiResult
import repository.BaseRepository
import session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StreamingRepository(private val api: SugarCosmeticService) : BaseRepository() {

    private fun getUserId(): String? {
        // The result is null when UserSession has no current user, so every call below then sends
        // a null user id.
        return if (UserSession.currentUser() != null) UserSession.userId().toString() else null
    }

    suspend fun fetchCategories(): Flow<ApiResult<SugarStreamingCategoriesResponse>> = flow {
        // The flow emits one value per collection, and the request runs only when the flow is
        // collected, not when fetchCategories is called.
        emit(safeApiCall { api.getMediaCategories(getUserId()) })
    }.flowOn(Dispatchers.IO)

    /**
     * Page numbers are passed through as strings without checks.
     */
    suspend fun getSavedVideos(pageNo: String) = api.getSavedVideos(getUserId(), pageNo)

    suspend fun getUserFeed(pageNo: String) = api.getUserFeed(getUserId(), pageNo)

    suspend fun getVideoData(videoId: String) = api.getVideoData(getUserId(), videoId)

    suspend fun prepareFeed(categoryId: String) = api.prepareFeed(getUserId(), categoryId)

    suspend fun getFeed(categoryId: String, videoId: String) =
        api.getFeed(getUserId(), categoryId, videoId)

    suspend fun addView(body: AddViewRequest) = api.addView(getUserId(), body)

    suspend fun addLike(body: VideoAddLikeRequest) = api.addLike(getUserId(), body)

    suspend fun saveVideo(body: SaveVideoRequest) = api.saveVideo(getUserId(), body)

    suspend fun addComment(body: CommentRequest) = api.postSugarStreamingComments(getUserId(), body)

    suspend fun postSelectedCategories(body: PostSelectedCategoriesRequest) =
        api.postSelectedCategories(getUserId(), body)
}

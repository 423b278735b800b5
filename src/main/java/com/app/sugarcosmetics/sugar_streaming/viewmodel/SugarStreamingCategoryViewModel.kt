/*
 * Holds screen state for the streaming category and feed screens. Each public method launches a
 * coroutine in viewModelScope, makes one StreamingRepository call and posts the result into a
 * private MutableLiveData, which is exposed as read-only LiveData. Most methods receive an HTTP
 * response object and post its body to a stream for that request. statusCode, errorBody and
 * loading are shared by all of them, so their latest values come from whichever request finished
 * last. fetchCategories instead collects a Flow of ApiResult values, and callers get only the
 * launched Job back.
 */
package com.app.sugarcosmetics.sugar_streaming.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.ApiResult
import com.app.sugarcosmetics.entity.sugar_streaming.AddViewRequest
import com.app.sugarcosmetics.entity.sugar_streaming.FeedResponse
import com.app.sugarcosmetics.entity.sugar_streaming.PostSelectedCategoriesRequest
import com.app.sugarcosmetics.entity.sugar_streaming.SaveVideoRequest
import com.app.sugarcosmetics.entity.sugar_streaming.SavedVideoResponse
import com.app.sugarcosmetics.entity.sugar_streaming.SugarStreamingCategoriesResponse
import com.app.sugarcosmetics.entity.sugar_streaming.SugarStreamingUserFeedResponse
import com.app.sugarcosmetics.entity.sugar_streaming.VideoAddLikeRequest
import com.app.sugarcosmetics.entity.sugar_streaming.VideoDataResponse
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.io.IOException
import okhttp3.ResponseBody
import streaming.StreamingRepository

class SugarStreamingCategoryViewModel(private val repository: StreamingRepository) : ViewModel() {
    /**
     * The only stream that carries ApiResult, so category failures arrive here as
     * ApiResult.Failure rather than through statusCode or errorBody.
     */
    private val _categories =
        MutableLiveData<ApiResult<SugarStreamingCategoriesResponse>>()
    private val _selectedCategoriesResult = MutableLiveData<SugarResponse>()
    private val _userFeed = MutableLiveData<SugarStreamingUserFeedResponse>()
    private val _subscribedUserFeed = MutableLiveData<SugarStreamingUserFeedResponse>()
    private val videoLikeStatus = MutableLiveData<SugarResponse>()
    private val _saveVideoResult = MutableLiveData<SugarResponse>()
    private val _likeResult = MutableLiveData<SugarResponse>()
    private val _categoryFeed = MutableLiveData<FeedResponse>()
    private val _categoryFeedPage = MutableLiveData<FeedResponse>()
    private val addViewResult = MutableLiveData<SugarResponse>()
    private val _savedVideos = MutableLiveData<SavedVideoResponse>()
    private val _videoData = MutableLiveData<VideoDataResponse>()
    /**
     * Shared by every response-based method. postValue calls made before the main thread runs
     * collapse to the last one. For example, a 200 from saveVideo followed quickly by a 500 from
     * fetchUserFeed can leave observers seeing only 500.
     */
    private val _statusCode = MutableLiveData<Int>()
    /**
     * Written only on unsuccessful responses. After a 500 and then a 200 it still holds the 500
     * body, so read it together with statusCode.
     */
    private val _errorBody = MutableLiveData<ResponseBody>()
    private val _loading = MutableLiveData<Boolean>()

    val statusCode: LiveData<Int> get() = _statusCode
    val errorBody: LiveData<ResponseBody> get() = _errorBody
    /**
     * Within this class loading is only ever posted false. Because this getter returns the mutable
     * object, a caller can set it true before starting a request.
     */
    val loading: MutableLiveData<Boolean> get() = _loading
    val likeResult: LiveData<SugarResponse> get() = _likeResult

    val categories: LiveData<ApiResult<SugarStreamingCategoriesResponse>>
        get() = _categories

    val categoryFeed: LiveData<FeedResponse> get() = _categoryFeed
    val categoryFeedPage: LiveData<FeedResponse> get() = _categoryFeedPage

    val selectedCategoriesResult: LiveData<SugarResponse>
        get() = _selectedCategoriesResult

    val saveVideoResult: LiveData<SugarResponse> get() = _saveVideoResult

    val savedVideos: LiveData<SavedVideoResponse> get() = _savedVideos
    val videoData: LiveData<VideoDataResponse> get() = _videoData

    val userFeed: LiveData<SugarStreamingUserFeedResponse>
        get() = _userFeed

    val subscribedUserFeed: LiveData<SugarStreamingUserFeedResponse>
        get() = _subscribedUserFeed

    /**
     * body() and code() are posted before isSuccessful is checked, so observers get them on both outcomes.
     * errorBody is posted only when isSuccessful is false and otherwise keeps its previous value. loading
     * is cleared on both branches. The other request methods follow the same order.
     */
    fun likeVideo(request: VideoAddLikeRequest) = viewModelScope.launch {
        // Only IOException is caught. It clears loading and returns before anything else is
        // posted, so statusCode and likeResult keep their earlier values. Other exception types
        // are not caught here.
        val result = try {
            repository.addLike(request)
        } catch (e: IOException) {
            _loading.postValue(false)
            return@launch
        }
        // On a 404, body() is null, so likeResult emits null while statusCode receives 404 and
        // errorBody receives the error body.
        _likeResult.postValue(result.body())
        _statusCode.postValue(result.code())
        if (result.isSuccessful) {
            _loading.postValue(false)
        } else {
            _errorBody.postValue(result.errorBody())
            _loading.postValue(false)
        }
    }

    /**
     * No exception is caught here. A thrown IOException ends the coroutine before loading or
     * statusCode are posted.
     */
    fun addView(request: AddViewRequest) = viewModelScope.launch {
        val result = repository.addView(request)
        addViewResult.postValue(result.body())
        _statusCode.postValue(result.code())
        if (result.isSuccessful) {
            _loading.postValue(false)
        } else {
            _errorBody.postValue(result.errorBody())
            _loading.postValue(false)
        }
    }

    fun fetchCategories() = viewModelScope.launch {
        // catch handles only upstream exceptions from fetchCategories and posts them as a Failure
        // holding e.toString(). setValue is used in collect because the collector runs in
        // viewModelScope's main dispatcher, so each ApiResult is delivered without postValue's
        // coalescing.
        repository.fetchCategories().catch { e -> _categories.postValue(ApiResult.Failure(e.toString())) }.collect { response ->
            _categories.setValue(response)
        }
    }

    fun fetchCategoryFeed(category: String, customer_id: String) = viewModelScope.launch {
        val result = repository.getFeed(category, customer_id)
        _categoryFeed.postValue(result.body())
        _statusCode.postValue(result.code())
        if (result.isSuccessful) {
            _loading.postValue(false)
        } else {
            _errorBody.postValue(result.errorBody())
            _loading.postValue(false)
        }
    }

    /**
     * Makes the same getFeed request as fetchCategoryFeed but posts to categoryFeedPage. Observers
     * of the first load and of later pages therefore receive results separately.
     */
    fun fetchCategoryFeedPage(category: String, customer_id: String) = viewModelScope.launch {
        val result = repository.getFeed(category, customer_id)
        _categoryFeedPage.postValue(result.body())
        _statusCode.postValue(result.code())
        if (result.isSuccessful) {
            _loading.postValue(false)
        } else {
            _errorBody.postValue(result.errorBody())
            _loading.postValue(false)
        }
    }

    fun fetchSavedVideos(customer_id: String) = viewModelScope.launch {
        val result = repository.getSavedVideos(customer_id)
        _savedVideos.postValue(result.body())
        _statusCode.postValue(result.code())
        if (result.isSuccessful) {
            _loading.postValue(false)
        } else {
            _errorBody.postValue(result.errorBody())
            _loading.postValue(false)
        }
    }

    fun fetchUserFeed(request: String) = viewModelScope.launch {
        val result = repository.getUserFeed(request)
        _userFeed.postValue(result.body())
        _statusCode.postValue(result.code())
        if (result.isSuccessful) {
            _loading.postValue(false)
        } else {
            _errorBody.postValue(result.errorBody())
            _loading.postValue(false)
        }
    }

    /**
     * Performs the same call as fetchUserFeed and writes the same userFeed stream, so its
     * observers cannot tell a refresh from a first load.
     */
    fun refreshUserFeed(request: String) = viewModelScope.launch {
        val result = repository.getUserFeed(request)
        _userFeed.postValue(result.body())
        _statusCode.postValue(result.code())
        if (result.isSuccessful) {
            _loading.postValue(false)
        } else {
            _errorBody.postValue(result.errorBody())
            _loading.postValue(false)
        }
    }

    fun fetchVideoData(video_id: String) = viewModelScope.launch {
        val result = repository.getVideoData(video_id)
        _videoData.postValue(result.body())
        _statusCode.postValue(result.code())
        if (result.isSuccessful) {
            _loading.postValue(false)
        } else {
            _errorBody.postValue(result.errorBody())
            _loading.postValue(false)
        }
    }

    fun postSelectedCategories(
        request: PostSelectedCategoriesRequest
    ) = viewModelScope.launch {
        val result = repository.postSelectedCategories(request)
        _selectedCategoriesResult.postValue(result.body())
        _statusCode.postValue(result.code())
        if (result.isSuccessful) {
            _loading.postValue(false)
        } else {
            _errorBody.postValue(result.errorBody())
            _loading.postValue(false)
        }
    }

    /**
     * Uses prepareFeed and posts to videoLikeStatus, which has no getter here. Outside this class
     * the outcome shows only through statusCode, errorBody and loading.
     */
    fun checkVideoLikeStatus(request: String) = viewModelScope.launch {
        val result = repository.prepareFeed(request)
        videoLikeStatus.postValue(result.body())
        _statusCode.postValue(result.code())
        if (result.isSuccessful) {
            _loading.postValue(false)
        } else {
            _errorBody.postValue(result.errorBody())
            _loading.postValue(false)
        }
    }

    /**
     * Like the other methods, a non-2xx code posts a null body to saveVideoResult, so observers
     * should check statusCode before using the value.
     */
    fun saveVideo(request: SaveVideoRequest) = viewModelScope.launch {
        val result = repository.saveVideo(request)
        _saveVideoResult.postValue(result.body())
        _statusCode.postValue(result.code())
        if (result.isSuccessful) {
            _loading.postValue(false)
        } else {
            _errorBody.postValue(result.errorBody())
            _loading.postValue(false)
        }
    }
}

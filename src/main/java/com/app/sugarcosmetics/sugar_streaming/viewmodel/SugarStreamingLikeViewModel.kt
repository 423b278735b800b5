/*
 * Sends a like request for a streaming comment through the repository on viewModelScope and
 * publishes the outcome through read-only LiveData views: the response body, the HTTP status code
 * and, on a non-successful status, the error body. loading is only ever set to false here, at the
 * end of every path.
 */
package com.app.sugarcosmetics.sugar_streaming.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.sugarcosmetics.entity.sugar_streaming.LikesResponse
import com.app.sugarcosmetics.sugar_streaming.repository.SugarStreamingCommentsRepository

import kotlinx.coroutines.launch

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response

class SugarStreamingLikeViewModel(private val repository: SugarStreamingCommentsRepository) :
    ViewModel() {
    private val likes = MutableLiveData<LikesResponse>()
    private val likeCount = MutableLiveData<Int>()
    private val errorBody = MutableLiveData<ResponseBody>()
    val loading = MutableLiveData<Boolean>()

    val likesLiveData: LiveData<LikesResponse>
        get() = likes

    val likeCountLiveData: LiveData<Int>
        get() = likeCount

    val errorBodyLiveData: LiveData<ResponseBody>
        get() = errorBody

    fun sendLike(request: String) = viewModelScope.launch {
        val response: Response<LikesResponse> = try {
            repository.getCommentLikes(request)
        } catch (e: IOException) {
            loading.postValue(false)
            return@launch
        }
        // For a non-successful response Retrofit's body() is null, so observers may receive null.
        likes.postValue(response.body())
        // likeCount receives the HTTP status code, for example 200 or 404.
        likeCount.postValue(response.code())

        if (response.isSuccessful) {
            loading.postValue(false)
        } else {
            errorBody.postValue(response.errorBody())
            loading.postValue(false)
        }
    }
}

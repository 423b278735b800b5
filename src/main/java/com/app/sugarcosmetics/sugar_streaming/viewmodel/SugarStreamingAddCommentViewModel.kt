/*
 * Posts a new comment through StreamingRepository and exposes the result as LiveData. addComment
 * runs the call in viewModelScope and publishes the body and HTTP code. On failure it also
 * publishes the error body, and in both cases it then clears loading.
 */
package com.app.sugarcosmetics.sugar_streaming.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.sugarcosmetics.entity.sugar_streaming.CommentRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import streaming.StreamingRepository

class SugarStreamingAddCommentViewModel(private val repository: StreamingRepository) :
    ViewModel() {
    private val response = MutableLiveData<SugarResponse>()
    val loading = MutableLiveData<Boolean>()
    private val responseCode = MutableLiveData<Int>()
    private val errorBody = MutableLiveData<ResponseBody>()

    fun getResponse(): LiveData<SugarResponse> {
        return response
    }


    /**
     * The returned Job lets the caller cancel or join the request, and viewModelScope cancels it
     * when the ViewModel is cleared.
     */
    fun addComment(commentRequest: CommentRequest): Job = viewModelScope.launch {
        val thread = Thread.currentThread()
        thread.name
        val apiResponse = repository.addComment(commentRequest)
        // On a non-2xx reply body() is null, so observers of getResponse receive null and must
        // check for it.
        response.postValue(apiResponse.body())
        responseCode.postValue(apiResponse.code())
        if (apiResponse.isSuccessful) {
            loading.postValue(false)
        } else {
            errorBody.postValue(apiResponse.errorBody())
            loading.postValue(false)
        }
    }
}

/*
 * Sends comment, reply, like and delete requests through the repository and publishes the outcomes
 * as LiveData for a UI to observe. Each public action launches a coroutine in viewModelScope,
 * awaits one repository call, and reads the response's body, HTTP code, success flag and error
 * body. The body goes to a LiveData kept for that action, while the status code, error body and
 * loading flag are shared by every action. The shared values therefore show whichever call
 * finished last. This class only ever sets loading to false, so callers are expected to set it to
 * true themselves before starting a call.
 */
package com.app.sugarcosmetics.sugar_streaming.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeReplyRequest
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeRequest
import com.app.sugarcosmetics.entity.sugar_streaming.CommentResponse
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteCommentRequest
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteReplyRequest
import com.app.sugarcosmetics.entity.sugar_streaming.RepliesResponse
import com.app.sugarcosmetics.entity.sugar_streaming.ReplyToCommentRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.sugar_streaming.repository.SugarStreamingCommentsRepository

import com.velsalin.fireworklibrary.models.Event

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException

import okhttp3.ResponseBody

/**
 * The repository comes in through the constructor, and all work runs in viewModelScope, so
 * unfinished calls are cancelled when the ViewModel is cleared.
 */
class SugarStreamingCommentsViewModel(private val repository: SugarStreamingCommentsRepository) :
    ViewModel() {

    /**
     * The regular, pinned and related comment streams are all filled by the same
     * repository.getComments call, and only the query map passed in tells them apart.
     */
    private val comments = MutableLiveData<CommentResponse>()
    fun getComments(): LiveData<CommentResponse> = comments

    private val pinnedComments = MutableLiveData<CommentResponse>()
    fun getPinnedComments(): LiveData<CommentResponse> = pinnedComments

    private val relatedComments = MutableLiveData<CommentResponse>()
    fun getRelatedComments(): LiveData<CommentResponse> = relatedComments

    private val deleteCommentResult = MutableLiveData<SugarResponse>()
    fun getDeleteCommentResult(): LiveData<SugarResponse> = deleteCommentResult

    private val deleteReplyResult = MutableLiveData<SugarResponse>()
    fun getDeleteReplyResult(): LiveData<SugarResponse> = deleteReplyResult

    private val addLikeResult = MutableLiveData<SugarResponse>()
    fun getAddLikeResult(): LiveData<SugarResponse> = addLikeResult

    private val addLikeReplyResult = MutableLiveData<SugarResponse>()
    fun getAddLikeReplyResult(): LiveData<SugarResponse> = addLikeReplyResult

    private val wrappedResult = MutableLiveData<Event<SugarResponse>>()

    private val replies = MutableLiveData<RepliesResponse>()
    fun getReplies(): LiveData<RepliesResponse> = replies

    private val replyResult = MutableLiveData<SugarResponse>()
    fun getReplyResult(): LiveData<SugarResponse> = replyResult

    /**
     * This is shared by every action, so an observer cannot tell which request a given code
     * belongs to.
     */
    private val statusCode = MutableLiveData<Int>()
    fun getStatusCode(): LiveData<Int> = statusCode

    private val errorBody = MutableLiveData<ResponseBody>()
    fun getErrorBody(): LiveData<ResponseBody> = errorBody

    private val isLoading = MutableLiveData<Boolean>()
    /**
     * The getter returns the mutable type so that the UI can post true before it starts a request,
     * because nothing in this class ever does.
     */
    fun getLoading(): MutableLiveData<Boolean> = isLoading


    /**
     * The body is posted even when the call fails, so observers may receive null. Several
     * postValue calls made before the main thread runs can merge, and observers then see only the
     * latest value.
     */
    fun loadComments(map: Map<String, String>) = viewModelScope.launch {
        val result = repository.getComments(map)
        comments.postValue(result.body())
        statusCode.postValue(result.code())
        // Both branches clear the loading flag, and a failure also publishes the raw error body
        // for the UI to parse.
        if (result.isSuccessful) {
            isLoading.postValue(false)
        } else {
            errorBody.postValue(result.errorBody())
            isLoading.postValue(false)
        }
    }

    /**
     * This matches loadComments, except that the result goes to pinnedComments.
     */
    fun loadPinnedComments(map: Map<String, String>) = viewModelScope.launch {
        val result = repository.getComments(map)
        pinnedComments.postValue(result.body())
        statusCode.postValue(result.code())
        if (result.isSuccessful) {
            isLoading.postValue(false)
        } else {
            errorBody.postValue(result.errorBody())
            isLoading.postValue(false)
        }
    }

    /**
     * This matches loadComments, except that the result goes to relatedComments.
     */
    fun loadRelatedComments(map: Map<String, String>) = viewModelScope.launch {
        val result = repository.getComments(map)
        relatedComments.postValue(result.body())
        statusCode.postValue(result.code())
        if (result.isSuccessful) {
            isLoading.postValue(false)
        } else {
            errorBody.postValue(result.errorBody())
            isLoading.postValue(false)
        }
    }

    /**
     * Replies use a separate repository method and their own response type, but the shared state
     * is updated the same way.
     */
    fun loadReplies(map: Map<String, String>) = viewModelScope.launch {
        val result = repository.getReplies(map)
        replies.postValue(result.body())
        statusCode.postValue(result.code())
        if (result.isSuccessful) {
            isLoading.postValue(false)
        } else {
            errorBody.postValue(result.errorBody())
            isLoading.postValue(false)
        }
    }

    /**
     * An IOException from the network call clears loading and returns early, so statusCode and
     * errorBody keep their previous values. Other exceptions are not caught.
     */
    fun addLikeComment(request: AddLikeRequest) = viewModelScope.launch {
        val result = try {
            repository.addLikeComment(request)
        } catch (e: IOException) {
            isLoading.postValue(false)
            return@launch
        }
        addLikeResult.postValue(result.body())
        statusCode.postValue(result.code())
        if (result.isSuccessful) {
            isLoading.postValue(false)
        } else {
            errorBody.postValue(result.errorBody())
            isLoading.postValue(false)
        }
    }

    /**
     * This mirrors addLikeComment for replies, and its result goes to addLikeReplyResult.
     */
    fun addLikeReply(request: AddLikeReplyRequest) = viewModelScope.launch {
        val result = try {
            repository.addLikeReply(request)
        } catch (e: IOException) {
            isLoading.postValue(false)
            return@launch
        }
        addLikeReplyResult.postValue(result.body())
        statusCode.postValue(result.code())
        if (result.isSuccessful) {
            isLoading.postValue(false)
        } else {
            errorBody.postValue(result.errorBody())
            isLoading.postValue(false)
        }
    }

    /**
     * There is no try here, so an exception from the repository leaves the coroutine before any
     * LiveData is updated, including the loading flag.
     */
    fun replyToComment(request: ReplyToCommentRequest) = viewModelScope.launch {
        val result = repository.replyToComment(request)
        replyResult.postValue(result.body())
        statusCode.postValue(result.code())
        if (result.isSuccessful) {
            isLoading.postValue(false)
        } else {
            errorBody.postValue(result.errorBody())
            isLoading.postValue(false)
        }
    }

    /**
     * The delete outcome is published as a SugarResponse body, and success is judged only by the
     * HTTP status.
     */
    fun deleteComment(request: DeleteCommentRequest) = viewModelScope.launch {
        val result = repository.deleteComment(request)
        deleteCommentResult.postValue(result.body())
        statusCode.postValue(result.code())
        if (result.isSuccessful) {
            isLoading.postValue(false)
        } else {
            errorBody.postValue(result.errorBody())
            isLoading.postValue(false)
        }
    }

    /**
     * This handles a single reply the same way deleteComment handles a comment, without a try
     * block.
     */
    fun deleteReply(request: DeleteReplyRequest) = viewModelScope.launch {
        val result = repository.deleteReply(request)
        deleteReplyResult.postValue(result.body())
        statusCode.postValue(result.code())
        if (result.isSuccessful) {
            isLoading.postValue(false)
        } else {
            errorBody.postValue(result.errorBody())
            isLoading.postValue(false)
        }
    }
}

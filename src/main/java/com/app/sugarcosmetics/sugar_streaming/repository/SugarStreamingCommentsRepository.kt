/*
 * Wraps the streaming comment endpoints of SugarCosmeticService so that callers pass only the
 * request data. Each method looks up the current user id through getUserId at the moment of the
 * call. It hands that id and the caller's payload to the matching service method and returns the
 * raw Retrofit Response unchanged. No state is kept between calls, so reading success, error codes
 * and bodies is left to the caller.
 */
package com.app.sugarcosmetics.sugar_streaming.repository

import repository.BaseRepository
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeReplyRequest
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeRequest
import com.app.sugarcosmetics.entity.sugar_streaming.CommentResponse
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteCommentRequest
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteReplyRequest
import com.app.sugarcosmetics.entity.sugar_streaming.LikesResponse
import com.app.sugarcosmetics.entity.sugar_streaming.RepliesResponse
import com.app.sugarcosmetics.entity.sugar_streaming.ReplyToCommentRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import retrofit2.Response
import retrofit2.http.QueryMap
import session.UserSession

class SugarStreamingCommentsRepository(private val apiService: SugarCosmeticService) :
    BaseRepository() {

        suspend fun getReplies(@QueryMap params: Map<String, String>): Response<RepliesResponse> {
            // params is forwarded as the named map argument, and the user id goes first, as in
            // every other method here.
            return apiService.getReplies(getUserId(), map = params)
        }

        suspend fun getComments(@QueryMap params: Map<String, String>): Response<CommentResponse> {
            return apiService.getSugarStreamingComments(
                getUserId(),
                map = params
            )
        }

        suspend fun addLikeComment(addLikeRequest: AddLikeRequest): Response<SugarResponse> {
            return apiService.AddlikeComment(getUserId(), addLikeRequest)
        }

        suspend fun addLikeReply(addLikeReplyRequest: AddLikeReplyRequest): Response<SugarResponse> {
            return apiService.AddlikeReply(getUserId(), addLikeReplyRequest)
        }

        suspend fun getCommentLikes(commentId: String): Response<LikesResponse> {
            // Only the comment id is sent here, with no query map or request body.
            return apiService.likesOnComment(getUserId(), commentId)
        }
        suspend fun replyToComment(replyToCommentRequest: ReplyToCommentRequest): Response<SugarResponse> {
            return apiService.replyToComment(getUserId(), replyToCommentRequest)
        }

        suspend fun deleteComment(
            deleteCommentRequest: DeleteCommentRequest
        ): Response<SugarResponse> {
            return apiService.deleteComment(getUserId(), deleteCommentRequest)
        }

        suspend fun deleteReply(deleteReplyRequest: DeleteReplyRequest): Response<SugarResponse> {
            return apiService.deleteReply(getUserId(), deleteReplyRequest)
        }

    // Null when no user is logged in
    fun getUserId() =
        UserSession.getUser()?.run {
            // run only acts as a non-null check on getUser(); the id it returns is read separately
            // from UserSession and turned into a String.
            UserSession.getUserId().toString()
        }

}

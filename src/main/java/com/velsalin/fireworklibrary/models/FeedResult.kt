package com.velsalin.fireworklibrary.models

/**
 * What a feed page request gives: the items, the end of the feed, an expired feed id, or an error.
 */
sealed class FeedResult<out T> {
    data class Feed<T>(val items: List<T>) : FeedResult<T>()
    object FeedOver : FeedResult<Nothing>()
    object FeedExpired : FeedResult<Nothing>()
    data class Error(val message: String?) : FeedResult<Nothing>()
}

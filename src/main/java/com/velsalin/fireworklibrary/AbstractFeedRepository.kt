package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Base of the GraphQL feed repositories: sends a query to the API's /graphql with the SDK's
 * request headers and turns the answer into a [FeedResult] with the subclass's [parseFeed], which
 * also records the paging state ([feedId], [cursor]/[endCursor], [hasNextPage], [isFeedOver]).
 */
abstract class AbstractFeedRepository<T : Any> {
    var feedId: String? = null
    var endCursor: String? = null
    /** The video feeds' name for [endCursor]. */
    var cursor: String?
        get() = endCursor
        set(value) { endCursor = value }
    var hasNextPage: Boolean = false
    var isFeedOver: Boolean = false

    fun hasMoreItems(): Boolean = !isFeedOver

    /** Reads one page of the feed from the response body; a null or empty body is an Error. */
    abstract fun parseFeed(json: String?): FeedResult<T>

    suspend fun fetchFeed(payload: String): FeedResult<T> = request(payload)

    /** Posts [query] and parses the answer; a failed request or an unreadable body is an Error. */
    suspend fun request(query: String): FeedResult<T> = withContext(Dispatchers.IO) {
        try {
            val connection = URL("${Util.getBaseUrl()}/graphql").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Accept", "application/json")
            FwSDK.getRequestHeaders().forEach { (key, value) -> connection.setRequestProperty(key, value) }
            connection.outputStream.use {
                it.write(JSONObject().put("query", query).toString().toByteArray(Charsets.UTF_8))
            }
            val code = connection.responseCode
            if (code in 200..299) {
                parseFeed(connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() })
            } else {
                FeedResult.Error(connection.responseMessage)
            }
        } catch (e: Exception) {
            FeedResult.Error(e.message)
        }
    }
}

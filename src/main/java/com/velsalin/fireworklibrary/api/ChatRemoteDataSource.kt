/*
 * Fetches one page of a finished live stream's chat lines or host actions with a blocking HTTP GET
 * on the IO dispatcher. Gson parses the answer into plain maps, and each entry goes through a
 * per-kind mapper. getChats and getActions differ only in the path segment and the mapper they
 * pass to fetch. A caller pages by passing the returned nextPage.since back as since until
 * nextPage is null; since is written as a Double, so 0.0 becomes "?since=0.0".
 */
package com.velsalin.fireworklibrary.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.chat.api.model.Action
import com.velsalin.fireworklibrary.chat.api.model.ActionPayload
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.utils.MapperFactory
import com.velsalin.fireworklibrary.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * A finished live stream's history, one page at a time from `since` (seconds into the stream):
 * GET <api>/live_streams/<id>/chats|actions?since=  ->  {"entries":[...], "next_page":{"since":n} or null}.
 * An unreachable server or a bad answer gives an empty last page.
 * Chat entries have the socket's message shape; action entries are {elapsed_time, type, payload{id, type, text}}.
 */
class ChatRemoteDataSource {
    data class NextPage(val since: Double)
    data class Page<T>(val items: List<T>, val nextPage: NextPage?)

    suspend fun getChats(liveStreamId: String, since: Double): Page<ChatMessage> =
        fetch(liveStreamId, "chats", since) { MapperFactory.messageMapper.toChatMessage(it) }

    @Suppress("UNCHECKED_CAST")
    suspend fun getActions(liveStreamId: String, since: Double): Page<Action> =
        fetch(liveStreamId, "actions", since) { entry ->
            val payload = entry["payload"] as? Map<String, Any> ?: emptyMap()
            // These are hard casts. An action entry without a numeric elapsed_time or a string
            // type throws, and fetch's runCatching then replaces the whole page, not just that
            // entry, with an empty last page. Gson reads every JSON number into an untyped map as
            // Double, so an elapsed_time of 12 still casts.
            Action(entry["elapsed_time"] as Double, entry["type"] as String,
                ActionPayload(payload["id"] as? String ?: "", payload["type"] as? String ?: "", payload["text"] as? String))
        }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> fetch(liveStreamId: String, kind: String, since: Double, map: (Map<String, Any>) -> T): Page<T> =
        withContext(Dispatchers.IO) {
            // Connecting, reading, parsing, casting and mapping all run inside runCatching. Any
            // failure therefore yields the same empty page with a null nextPage, which also ends a
            // caller's paging loop.
            runCatching {
            val connection = URL("${Util.getApiBaseUrl()}/live_streams/$liveStreamId/$kind?since=$since").openConnection() as HttpURLConnection
            FwSDK.getRequestHeaders().forEach { (key, value) -> connection.setRequestProperty(key, value) }
            // getInputStream throws for an HTTP error status, so error answers reach the
            // empty-page path. The finally block closes the error stream and disconnects in both
            // the success and the error case.
            val body = try {
                connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.errorStream?.close()
                connection.disconnect()
            }
            val json: Map<String, Any> = Gson().fromJson(body, object : TypeToken<Map<String, Any>>() {}.type)
            // A missing or null next_page, or a since that is not a number, gives a null NextPage,
            // which marks the last page.
            val next = (json["next_page"] as? Map<String, Any>)?.get("since") as? Double
            Page((json["entries"] as? List<Map<String, Any>> ?: emptyList()).map(map), next?.let { NextPage(it) })
            }.getOrElse { Page(emptyList(), null) }
        }
}

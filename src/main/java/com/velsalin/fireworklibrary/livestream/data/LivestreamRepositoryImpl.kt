/*
 * Opens an HTTP GET to the live stream endpoint on the IO dispatcher and adds the SDK request
 * headers. It then reads the whole body, parses it with Gson and maps the result to the Livestream
 * model.
 */
package com.velsalin.fireworklibrary.livestream.data

import com.google.gson.Gson
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.livestream.api.model.LivestreamDto
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.utils.MapperFactory
import com.velsalin.fireworklibrary.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/** Fetches live stream [liveStreamId] (GET <api>/live_streams/<id>) when its player opens. */
class LivestreamRepositoryImpl(private val liveStreamId: String) {
    suspend fun fetchLivestream(): Livestream = withContext(Dispatchers.IO) {
        val connection = URL("${Util.getApiBaseUrl()}/live_streams/$liveStreamId").openConnection() as HttpURLConnection
        try {
            // The headers must be set before inputStream is read, because reading sends the
            // request.
            FwSDK.getRequestHeaders().forEach { (key, value) -> connection.setRequestProperty(key, value) }
            // inputStream throws for an HTTP error status, so the call fails instead of parsing an
            // error body; the finally block still disconnects.
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            MapperFactory.livestreamMapper.toLivestream(Gson().fromJson(body, LivestreamDto::class.java))
        } finally {
            connection.errorStream?.close()
            connection.disconnect()
        }
    }
}

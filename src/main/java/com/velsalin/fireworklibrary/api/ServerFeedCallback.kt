/*
 * Records a server-side feed response in the repository and publishes it, like FeedCallback. Every
 * returned id goes into ids and videoSet without a duplicate check, and ids keeps no trailing
 * separator. A null body or a failed call publishes Error. A feed that was already published is
 * set again 5 ms later.
 */
package com.velsalin.fireworklibrary.api

import android.os.Handler
import com.velsalin.fireworklibrary.models.VideoFeed
import com.velsalin.fireworklibrary.models.VideoFeedResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ServerFeedCallback : Callback<VideoFeed> {

    lateinit var repository: FireworkRepository

    override fun onFailure(call: Call<VideoFeed>, t: Throwable) {

        if (repository.feedLiveData.value is VideoFeedResult.VF) {
            val oldValue =
                repository.feedLiveData.value
            repository.feedLiveData.value = VideoFeedResult.Error
            // Restore the previous feed shortly after the error has been published
            Handler().postDelayed({
                repository.feedLiveData.value = oldValue
            }, 5)
        } else {
            repository.feedLiveData.value = VideoFeedResult.Error
        }
    }

    override fun onResponse(call: Call<VideoFeed>, response: Response<VideoFeed>) {
        response.body()?.let { videoFeed ->
            if (repository.ids.isNotEmpty() && repository.ids[repository.ids.length - 1] != ',')
                // A separator is added only when ids is non-empty and does not already end in a
                // comma, so "a,b" gets one but "a,b," does not.
                repository.ids.append(",")
            for (vi in videoFeed.videos) {
                repository.ids.append(vi.id).append(",")
                // The elvis operator keeps a possibly null id from entering videoSet as null.
                repository.videoSet.add(vi.id?:"")
            }
            if (repository.ids.isNotEmpty()) {
                val lastChar = repository.ids.toString().toCharArray()[repository.ids.length - 1]
                if (lastChar == ',')
                    repository.ids.setLength(repository.ids.length - 1)
            }
            repository.feedLiveData.value = VideoFeedResult.VF(videoFeed)
        } ?: onFailure(call, Throwable("HTTP " + response.code()))
    }
}

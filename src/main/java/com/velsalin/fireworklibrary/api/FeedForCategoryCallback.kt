/*
 * Handles a category feed response the same way as the general feed callback. Every returned id is
 * appended to the repository's comma-separated ids and to videoSet, with no duplicate check, and
 * the feed is published as VF. A null body or a failed call publishes Error. A feed that was
 * already published is set again 5 ms later.
 */
package com.velsalin.fireworklibrary.api

import android.os.Handler
import com.velsalin.fireworklibrary.models.VideoFeed
import com.velsalin.fireworklibrary.models.VideoFeedResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class FeedForCategoryCallback : Callback<VideoFeed> {

    lateinit var repository:FireworkRepository

    override fun onFailure(call: Call<VideoFeed>, t: Throwable) {

        // Error is published even when an earlier feed exists, so observers always see the failure
        // once.
        if(repository.feedLiveData.value is VideoFeedResult.VF){
            val oldValue = repository.feedLiveData.value
            repository.feedLiveData.value = VideoFeedResult.Error
            // Restore the previous feed shortly after the error has been published
            Handler().postDelayed({
                repository.feedLiveData.value = oldValue
            }, 5)
        }else{
            repository.feedLiveData.value = VideoFeedResult.Error
        }

    }

    override fun onResponse(call: Call<VideoFeed>, response: Response<VideoFeed>) {
        // A null body leaves ids untouched and reports failure with the HTTP status code as the
        // throwable's message.
        response.body()?.let { videoFeed ->
            if (repository.ids.isNotEmpty() && repository.ids[repository.ids.length - 1] != ',')
                repository.ids.append(",")
            for (vi in videoFeed.videos) {
                repository.ids.append(vi.id).append(",")
                repository.videoSet.add(vi.id)
            }
            // Trim the trailing comma so ids never ends in a separator; with no ids at all it
            // stays empty.
            if (repository.ids.isNotEmpty()) {
                val lastChar = repository.ids.toString().toCharArray()[repository.ids.length - 1]
                if (lastChar == ',')
                    repository.ids.setLength(repository.ids.length - 1)
            }

            repository.feedLiveData.value = VideoFeedResult.VF(videoFeed)
        } ?: onFailure(call, Throwable("HTTP " + response.code()))
    }
}

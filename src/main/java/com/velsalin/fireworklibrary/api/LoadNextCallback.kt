/*
 * Handles the response for the next page of a feed. Unlike the other feed callbacks, it skips ids
 * already in videoSet, so ids gains no repeats across pages. The published VF still carries every
 * video of the page. Failures publish Error, and a feed that was already published is set again 5
 * ms later.
 */
package com.velsalin.fireworklibrary.api

import android.os.Handler
import com.velsalin.fireworklibrary.models.VideoFeed
import com.velsalin.fireworklibrary.models.VideoFeedResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LoadNextCallback : Callback<VideoFeed> {

    lateinit var repository:FireworkRepository

    override fun onFailure(call: Call<VideoFeed>, t: Throwable) {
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
        response.body()?.let { videoFeed ->
            if(repository.ids.isNotEmpty())
                // The comma is added whenever ids is non-empty, because the trim below always
                // leaves ids without a trailing comma.
                repository.ids.append(",")
            for (vi in videoFeed.videos) {
                // Example: with ids "a,b", videoSet {a,b} and a page of b,c, ids becomes "a,b,"
                // and then "a,b,c,", which the trim turns into "a,b,c".
                if(!repository.videoSet.contains(vi.id)) {
                    repository.ids.append(vi.id).append(",")
                    repository.videoSet.add(vi.id)
                }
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

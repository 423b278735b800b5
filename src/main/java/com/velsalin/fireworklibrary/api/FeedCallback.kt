/*
 * Retrofit callback for a feed request: it records each returned video id in the shared
 * FireworkRepository and publishes the feed through its feedLiveData. A failed call publishes
 * Error. If a feed was already published, it is set again 5 ms later, so observers see Error once
 * and then get the old feed back. repository is lateinit and must be assigned before the call
 * completes.
 */
package com.velsalin.fireworklibrary.api

import android.os.Handler
import com.velsalin.fireworklibrary.models.VideoFeed
import com.velsalin.fireworklibrary.models.VideoFeedResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class FeedCallback : Callback<VideoFeed> {

    lateinit var repository:FireworkRepository

    override fun onFailure(call: Call<VideoFeed>, t: Throwable) {
        // Only a current VF is restored; when the value is null or already Error, Error simply
        // stays.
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
        // When response.body() returns null, ids is unchanged and the failure is published.
        response.body()?.let { videoFeed ->
            if (repository.ids.isNotEmpty() && repository.ids[repository.ids.length - 1] != ',')
                repository.ids.append(",")
            // Example: ids "a,b" and videos c,d give "a,b," after the separator check, "a,b,c,d,"
            // after the loop and "a,b,c,d" after the trim below.
            for (vi in videoFeed.videos) {
                repository.ids.append(vi.id).append(",")
                repository.videoSet.add(vi.id)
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

package com.velsalin.fireworklibrary

import android.util.Log
import com.velsalin.fireworklibrary.models.VastType
import com.velsalin.fireworklibrary.models.XmlParser
import com.velsalin.fireworklibrary.utils.Util

internal fun requestVastAd(vastUrl: String, adListener: FwSDK.FwAdListener?, numberOfRedirectsAllowed: Int) {
    // Request exceptions are logged; unsuccessful responses and null bodies are dropped without
    // logging.
    runCatching { FwSDK.fireworkWebService.getVastFile(Util.onApiHost(vastUrl), FwSDK.getRequestHeaders()).execute() }
        .onSuccess { response ->
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    runCatching {
                        // Parse exceptions are swallowed by the surrounding runCatching.
                        val result = XmlParser.parse(body)
                        when (result.first) {
                            VastType.VALID.value -> FwSDK.postVastAd(body, adListener)
                            // A redirect fetches result.second with one fewer redirect allowed.
                            VastType.REDIRECT.value -> FwSDK.getVastAd(result.second, adListener, numberOfRedirectsAllowed - 1)
                            else -> Log.e("VAST:error", "Invalid vast")
                        }
                    }
                }
            }
        }
        .onFailure {
            Log.e("VAST:error", "request failed")
        }
}

package com.velsalin.fireworklibrary

import android.util.Log
import com.velsalin.fireworklibrary.models.VastType
import com.velsalin.fireworklibrary.models.XmlParser
import com.velsalin.fireworklibrary.utils.Util
import kotlinx.coroutines.launch

internal fun requestVastAd(vastUrl: String, adListener: FwSDK.FwAdListener?, numberOfRedirectsAllowed: Int) {
    // Request exceptions are logged. A failed request, an unsuccessful response, a null body and an
    // invalid or unparsable file report no ad (null) to the listener on the main thread, as
    // loadVastAd does.
    val noAd = { FwSDK.launch { adListener?.onAdLoaded(null) } }
    runCatching { FwSDK.fireworkWebService.getVastFile(Util.onApiHost(vastUrl), FwSDK.getRequestHeaders()).execute() }
        .onSuccess { response ->
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    runCatching {
                        val result = XmlParser.parse(body)
                        when (result.first) {
                            VastType.VALID.value -> FwSDK.postVastAd(body, adListener)
                            // A redirect fetches result.second with one fewer redirect allowed.
                            VastType.REDIRECT.value -> FwSDK.getVastAd(result.second, adListener, numberOfRedirectsAllowed - 1)
                            else -> { Log.e("VAST:error", "Invalid vast"); noAd() }
                        }
                    }.onFailure { noAd() }
                } ?: noAd()
            } else noAd()
        }
        .onFailure {
            Log.e("VAST:error", "request failed")
            noAd()
        }
}

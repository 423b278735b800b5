/*
 * Sends a video-engagement event by posting the given JSON body for a video id through the
 * supplied web service, with the SDK's request headers. The request runs on the IO dispatcher
 * inside a new coroutine scope that carries the local exception handler. Nothing is sent when the
 * service is null.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.FireworkWebService
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object NabooTracker {

    private val nabooTrackingExceptionHandler = object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            " Failed -  $exception"
        }
    }

    fun postEngageVideo(
        service: FireworkWebService?,
        video_id: String,
        body: JSONObject
    ) {
        service?.run {
            // A fresh scope is created per call, so each post runs on its own and any failure in
            // the request goes to the handler above.
            CoroutineScope(nabooTrackingExceptionHandler).launch {
                withContext(Dispatchers.IO) {
                    // The blocking execute() call runs inside withContext(Dispatchers.IO), so it
                    // stays off the caller's thread.
                    postEngageVideo(
                        video_id,
                        body.toString(),
                        FwSDK.getRequestHeaders()
                    ).execute()
                }
            }
        }
    }
}

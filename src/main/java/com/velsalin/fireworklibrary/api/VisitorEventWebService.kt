/*
 * Posts one visitor event map, serialized by the converter, with per-call headers.
 */
package com.velsalin.fireworklibrary.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The visitor-event host (base URL Key.baseUrl()).
 */
interface VisitorEventWebService {
    /**
     * Without the annotation Kotlin declares the value type as a wildcard, which Retrofit rejects.
     */
    @POST("visitor_events")
    fun reportVisitorEvent(@Body event: Map<String, @JvmSuppressWildcards Any>, @HeaderMap headers: Map<String, String>): Call<String>
}

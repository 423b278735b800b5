package com.velsalin.fireworklibrary.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The pixel host: app events, play segments and ad tracking pings (base URL Key.getBaseUrl()).
 */
interface PixelWebService {
    @POST("trk")
    fun reportEvent(@Body params: Map<String, String>): Call<String>

    @GET
    fun reportUrlEvent(@Url url: String): Call<String>

    @POST("play_segments")
    fun playSegments(@Body segments: String, @HeaderMap headers: Map<String, String>): Call<String>

    @GET
    fun reportVastEvent(@Url url: String, @HeaderMap headers: Map<String, String>): Call<String>
}

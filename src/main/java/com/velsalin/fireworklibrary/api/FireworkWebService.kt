/*
 * Declares the Retrofit calls of the video API. Methods returning Call send nothing until the
 * caller executes or enqueues the Call. The suspend methods run when called from a coroutine and
 * throw on a network failure or a non-2xx answer. Paths resolve against the base URL, while
 * methods taking @Url send to whatever URL the caller passes, absolute or relative. Bodies go out
 * as already-serialized text, and most answers come back as raw text for the caller to parse.
 */
package com.velsalin.fireworklibrary.api

import com.velsalin.fireworklibrary.AdConfig
import com.velsalin.fireworklibrary.livestream.api.model.ProductDto
import com.velsalin.fireworklibrary.models.VastAds
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The video SDK's REST API (base URL Util.getBaseUrl()). Bodies are JSON text.
 */
interface FireworkWebService {
    /**
     * The click details travel in the body, while the tracking URL goes as a separate URL-encoded
     * track_url query parameter.
     */
    @POST("embed/action_clicked")
    fun actionClicked(@Body jsonBody: String, @Query("track_url") trackUrl: String, @HeaderMap headers: Map<String, String>): Call<String>

    @POST("embed/videos/{id}/click")
    fun postEmbedClick(@Path("id") id: String, @Body jsonBody: String, @HeaderMap headers: Map<String, String>): Call<String>

    @POST("embed/cta_impression")
    fun postEmbedCtaImpression(@Body jsonBody: String, @HeaderMap headers: Map<String, String>): Call<String>

    @POST("embed/videos/{id}/share")
    fun shareVideo(@Path("id") id: String, @Body jsonBody: String, @HeaderMap headers: Map<String, String>): Call<String>

    /**
     * The caller supplies the whole request URL, so this can hit any tracking host. A relative URL
     * is resolved against the base URL.
     */
    @GET
    fun thumbnailImpression(@Url url: String, @HeaderMap headers: Map<String, String>): Call<String>

    @POST("embed/scroll_videos")
    fun scrollVideos(@Body jsonString: String, @HeaderMap headers: Map<String, String>): Call<String>

    @POST("embed/scroll_videos_end")
    fun scrollVideosEnd(@Body jsonString: String, @HeaderMap headers: Map<String, String>): Call<String>

    @POST
    fun getPlayerUrl(@Url url: String, @Body jsonBody: String): Call<String>

    @POST("embed/play")
    fun play(@Body encodedParameters: String, @HeaderMap headers: Map<String, String>): Call<String>

    /** What a shared player link stands for: {video_id, feed_id, feed_type, channel_id, playlist_id}. */
    @GET
    suspend fun getPlayParams(@Url url: String): String

    /** One video in the feed's snake_case form. */
    @GET("embed/videos/{id}")
    suspend fun getVideo(@Path("id") encodedId: String, @HeaderMap headers: Map<String, String>): String

    /**
     * Unlike its neighbours, this returns a parsed List<ProductDto>, so it depends on the Retrofit
     * instance having a converter for that type rather than just text.
     */
    @GET("embed/videos/{id}/products")
    suspend fun getProductDetails(@Path("id") encodedId: String, @HeaderMap headers: Map<String, String>): List<ProductDto>

    /**
     * Sends no per-call headers and returns VastAds parsed by the converter.
     */
    @POST("embed/vast_ads")
    fun postVastAdToService(@Body body: String): Call<VastAds>

    /**
     * This overload takes the full URL and returns a Call, whereas the suspend overload below
     * builds the URL from a video id and runs immediately.
     */
    @GET
    fun getVastFile(@Url url: String, @HeaderMap headers: Map<String, String>): Call<String>

    /** A video's tracking pixels as a VAST file, for the play context in [params]. */
    @GET("embed/videos/{id}/vast")
    suspend fun getVastFile(@Path("id") videoId: String, @QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): String

    @POST("embed/events")
    fun postJson(@Body jsonBody: String, @HeaderMap headers: Map<String, String>): Call<String>

    @POST
    fun postJsonToUrl(@Url url: String, @Body jsonBody: String, @HeaderMap headers: Map<String, String>): Call<String>

    /**
     * With encoded = true the resource is inserted unescaped, so "a/b" stays two path segments
     * instead of becoming a%2Fb. Any characters that need escaping must be escaped by the caller.
     */
    @PUT("{resource}")
    fun putJson(@Path("resource", encoded = true) resource: String, @Body body: String, @HeaderMap headers: Map<String, String>): Call<String>

    @POST("embed/videos/{id}/impression")
    fun postVideoImpression(@Path("id") id: String, @Body jsonBody: String, @HeaderMap headers: Map<String, String>): Call<String>

    @POST("embed/videos/{id}/engage")
    fun postEngageVideo(@Path("id") id: String, @Body jsonBody: String, @HeaderMap headers: Map<String, String>): Call<String>

    /**
     * The client id is sent as the oauth_app_uid query parameter.
     */
    @GET("embed/ad_config")
    fun getAdConfig(@Query("oauth_app_uid") clientId: String, @HeaderMap headers: Map<String, String>): Call<AdConfig>

    /**
     * Every parameter is non-null, so all seven query values are always sent. Width and height go
     * out as decimal text, for example width=1080.
     */
    @GET("embed/video_ads")
    fun getVideoAd(@Query("oauth_app_uid") clientId: String, @Query("platform") platform: String,
                   @Query("ad_setting_id") adSettingId: String, @Query("placement_id") placementId: String,
                   @Query("ad_id") adId: String, @Query("width") width: Int, @Query("height") height: Int,
                   @HeaderMap headers: Map<String, String>): Call<VastAds>

    @POST
    fun postRewardEarned(@Url url: String, @Body body: String): Call<String>
}

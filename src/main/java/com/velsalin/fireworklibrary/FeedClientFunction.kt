/*
 * Builds a new OkHttp client with a logging interceptor on each invoke; the interceptor's default
 * level is NONE, so nothing is logged unless the level changes.
 */
package com.velsalin.fireworklibrary

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object FeedClientFunction : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }
}

/*
 * Builds the web service on each invoke from an OkHttp client with logging and a 30-second connect
 * timeout, the base URL from Util, and scalars then Gson converters.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.FireworkWebService
import com.velsalin.fireworklibrary.utils.Util
import retrofit2.Retrofit
import app.gsonconverter.GsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

internal object FireworkWebServiceFunction : () -> FireworkWebService {
    override fun invoke(): FireworkWebService {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        val okHttpBuilder = OkHttpClient.Builder()
        okHttpBuilder.addInterceptor(httpLoggingInterceptor)
        okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)

        return Retrofit.Builder()
            .baseUrl("${Util.getBaseUrl()}/")
            .client(okHttpBuilder.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.createDefault())
            .build()
            .create(FireworkWebService::class.java)
    }
}

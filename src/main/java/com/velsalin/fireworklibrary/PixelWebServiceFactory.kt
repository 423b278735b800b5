/*
 * Builds a new Retrofit PixelWebService on each invoke, with its own OkHttp client, so callers can
 * hold the factory as a plain function.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.PixelWebService
import app.gsonconverter.GsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

internal class PixelWebServiceFactory : () -> PixelWebService {
    override fun invoke(): PixelWebService {
        // With no level set, the logging interceptor stays at its default level, NONE, so it logs
        // nothing.
        val logging = HttpLoggingInterceptor()
        val httpClient: OkHttpClient =
            OkHttpClient.Builder().addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()

        return Retrofit.Builder()
            .baseUrl(Key.getBaseUrl())
            .client(httpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.createDefault())
            .build().create(PixelWebService::class.java)
    }
}

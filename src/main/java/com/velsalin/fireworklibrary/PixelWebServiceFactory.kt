package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.PixelWebService
import app.gsonconverter.a_2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import p30.k_2
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Each call builds a new OkHttp client and Retrofit service. Nothing is cached.
 */
internal class PixelWebServiceFactory : () -> PixelWebService {
    override fun invoke(): PixelWebService {
        val logging = HttpLoggingInterceptor()
        // Only the connect timeout is set to 30 seconds. Read and write timeouts keep OkHttp's
        // defaults.
        val httpClient: OkHttpClient =
            OkHttpClient.Builder().addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()

        return Retrofit.Builder()
            .baseUrl(Key.getBaseUrl())
            .client(httpClient)
            .addCallAdapterFactory(k_2.f())
            .addConverterFactory(a_2.f())
            .build().create(PixelWebService::class.java)
    }
}

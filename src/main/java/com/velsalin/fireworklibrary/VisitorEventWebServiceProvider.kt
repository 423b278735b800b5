package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.VisitorEventWebService
import java.util.concurrent.TimeUnit
import app.gsonconverter.a_2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import p30.k_2
import retrofit2.Retrofit

/**
 * Each invoke builds a new OkHttp client and Retrofit instance; nothing is cached.
 */
private object VisitorEventWebServiceProvider : () -> VisitorEventWebService {
    override fun invoke(): VisitorEventWebService {
        val logging = HttpLoggingInterceptor()
        // Only the connect timeout is set to 30 seconds; read and write keep OkHttp defaults.
        val client = OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()
        return Retrofit.Builder()
                .baseUrl(Key.baseUrl())
                .client(client)
                .addCallAdapterFactory(k_2.f())
                .addConverterFactory(a_2.f())
                .build()
                .create(VisitorEventWebService::class.java)
    }
}

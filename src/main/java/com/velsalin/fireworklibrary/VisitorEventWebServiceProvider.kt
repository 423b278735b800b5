/*
 * Builds the Retrofit visitor-event service anew on every invocation, each time with its own
 * OkHttp client. The client has a 30-second connect timeout and uses the base URL from Key.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.VisitorEventWebService
import java.util.concurrent.TimeUnit
import app.gsonconverter.GsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.Retrofit

internal object VisitorEventWebServiceProvider : () -> VisitorEventWebService {
    override fun invoke(): VisitorEventWebService {
        // No level is set, so this interceptor keeps its default level, which logs nothing.
        val logging = HttpLoggingInterceptor()
        val client = OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()
        return Retrofit.Builder()
                .baseUrl(Key.baseUrl())
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build()
                .create(VisitorEventWebService::class.java)
    }
}

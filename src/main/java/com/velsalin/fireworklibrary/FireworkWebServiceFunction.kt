package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.api.FireworkWebService
import com.velsalin.fireworklibrary.utils.Util
import n30.t_2
import app.gsonconverter.a_2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import p30.k_2
import java.util.concurrent.TimeUnit

internal object FireworkWebServiceFunction : () -> FireworkWebService {
    override fun invoke(): FireworkWebService {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        val okHttpBuilder = OkHttpClient.Builder()
        okHttpBuilder.addInterceptor(httpLoggingInterceptor)
        // Connect attempts give up after 30 seconds; other timeouts keep builder defaults.
        okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)

        // The base URL is read from Util once per invoke, when the service is built.
        return t_2.b_2()
            .b(Util.getBaseUrl())
            .f(okHttpBuilder.build())
            .a(k_2.f())
            .a(a_2.f())
            .d()
            .b(FireworkWebService::class.java)
    }
}

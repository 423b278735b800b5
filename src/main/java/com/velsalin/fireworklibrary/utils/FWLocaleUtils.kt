package com.velsalin.fireworklibrary.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Gives the SDK's screens the locale the process uses now, also when the host changed it after start. */
object FWLocaleUtils {
    fun wrapContext(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.getDefault())
        return context.createConfigurationContext(configuration)
    }
}

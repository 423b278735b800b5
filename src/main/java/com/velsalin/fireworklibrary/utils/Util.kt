package com.velsalin.fireworklibrary.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.R
import java.net.URI
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Helpers of the video SDK: the API host setting, device and locale fields sent with every event,
 * the guest id and the user agent.
 */
object Util {

    /**
     * The library's API host: the system property "fw.baseUrl" when set (tests), else the string
     * resource fw_api_base_url. It points at the backend stand-in on 127.0.0.1.
     */
    /**
     * The price as shown on a product card, in the currency's own format (e.g. "$12.50");
     * null when the amount is missing or NaN or the currency code is unknown.
     */
    fun formatPrice(amount: Double?, currencyCode: String?): String? {
        if (amount == null || amount.isNaN() || currencyCode.isNullOrEmpty()) return null
        return try {
            java.text.NumberFormat.getCurrencyInstance().apply {
                currency = java.util.Currency.getInstance(currencyCode)
            }.format(amount)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** The value a unit has for [option] among its option values; null when it has none. */
    fun findOptionValue(optionValue: Map<String, String>?, option: String): String? = optionValue?.get(option)

    fun getBaseUrl(): String {
        System.getProperty("fw.baseUrl")?.let { return it.trimEnd('/') }
        return FwSDK.applicationContext.getString(R.string.fw_api_base_url).trimEnd('/')
    }

    fun getApiBaseUrl(): String = getBaseUrl()

    /**
     * Keeps the path and query of an outside URL that the SDK names and sends it to the API host
     * instead, so every request stays on the configured server.
     */
    fun onApiHost(url: String): String {
        val uri = URI(url)
        val rest = (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "")
        return getBaseUrl() + rest
    }

    fun getGuestId(pref: SharedPreferences): String {
        pref.getString("guest_id", null)?.let { return it }
        val guestId = UUID.randomUUID().toString()
        pref.edit().putString("guest_id", guestId).apply()
        return guestId
    }

    fun getUserAgent(context: Context, packageName: String): String =
        "${getProductName()}/${getProductVersion()} ($packageName; ${getOsName()} ${getOsVersion()}; ${Build.MODEL})"

    fun getAcceptLanguage(): String = Locale.getDefault().toLanguageTag()

    fun getProductName(): String = "fw_android_sdk"

    fun getProductVersion(): String = "1.0.0"

    fun getVersionName(): String = getProductVersion()

    fun getTrackVersion(): String = "1.0.0"

    fun getPlatform(): String = "android"

    fun getOsName(): String = "Android"

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getLocale(): String = Locale.getDefault().toString()

    fun getCountry(): String = Locale.getDefault().country

    /** ISO 8601 time in UTC with milliseconds, as the pixel host expects. */
    fun now(): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date())
    }

    fun log(level: String, tag: String, message: String, show: Boolean) {
        if (show) Log.println(if (level == "e") Log.ERROR else Log.DEBUG, tag, message)
    }

    /** Hex SHA-256 of the text. */
    fun sha256Hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    /**
     * Fills the ad tag's placeholders with this app's values; null for a blank tag.
     */
    fun buildAdTagUrl(adTag: String): String? {
        if (adTag.isBlank()) return null
        val context = FwSDK.applicationContext
        val metrics = context.resources.displayMetrics
        return adTag.replace("[bundle_id]", URLEncoder.encode(context.packageName, "UTF-8"))
            .replace("[width]", metrics.widthPixels.toString())
            .replace("[height]", metrics.heightPixels.toString())
            .replace("[timestamp]", System.currentTimeMillis().toString())
    }
}

package app.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import base.BaseRequest
import com.app.sugarcosmetics.R
import com.android.volley.toolbox.HurlStack
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import session.UserSession
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds the Retrofit services of the shop's API. A request's service lives at
 * {api_base_url}{api_environment}/{resourcePath}/, e.g. http://127.0.0.1:8080/qa/cart/.
 * The base URL, environment and region come from the settings api_base_url, api_environment and
 * api_region (res/values/strings_core.xml); the system properties sugar.api.baseUrl and
 * sugar.api.env override them. Every call, also one to a file or search host that the code names,
 * is sent to the host of api_base_url with its path kept (Volley's calls too, through volleyStack).
 */
object ApiServiceProvider {

    enum class Environment { dev, qa, prod }

    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"
    private const val DEFAULT_ENV = "qa"
    private const val DEFAULT_REGION = "in"

    private var context: Context? = null
    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    private fun setting(property: String, resId: Int, default: String): String {
        System.getProperty(property)?.let { return it }
        val ctx = context ?: UserSession.getContext()
        return try {
            ctx?.getString(resId) ?: default
        } catch (e: Exception) {
            default
        }
    }

    /** The API host, ending with "/". */
    fun getApiBaseUrl(): String = setting("sugar.api.baseUrl", R.string.api_base_url, DEFAULT_BASE_URL).let {
        if (it.endsWith("/")) it else "$it/"
    }

    /** dev, qa or prod. */
    fun getEnv(): String = setting("sugar.api.env", R.string.api_environment, DEFAULT_ENV)

    fun getRegion(): String = setting("sugar.api.region", R.string.api_region, DEFAULT_REGION)

    /** The service of the request's resource: {base}{env}/{resource}/. */
    fun <T> create(request: BaseRequest<*, *>, service: Class<T>): T {
        val resource = request.resourcePath().trim('/')
        val base = request.getBaseUrl().let { if (it.endsWith("/")) it else "$it/" }
        val url = if (base == getApiBaseUrl()) {
            base + getEnv() + "/" + (if (resource.isEmpty()) "" else "$resource/")
        } else base
        return create(url, service)
    }

    /** The service at the given base URL (sent to the API host, see above). */
    fun <T> create(baseUrl: String, service: Class<T>): T {
        val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        return retrofits.getOrPut(url) {
            Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                // Replies reach the callbacks on the main thread, where the LiveData they set lives.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }.create(service)
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val original = chain.request()
                chain.proceed(original.newBuilder().url(toApiHost(original.url)).build())
            }
            .build()
    }

    private fun toApiHost(url: HttpUrl): HttpUrl {
        val api = getApiBaseUrl().toHttpUrl()
        return if (url.host == api.host && url.port == api.port) url
        else url.newBuilder().scheme(api.scheme).host(api.host).port(api.port).build()
    }

    /** The same for the static files fetched with Volley: a stack that sends each request to the API host. */
    fun volleyStack(): HurlStack = HurlStack { url -> url.toHttpUrlOrNull()?.let { toApiHost(it).toString() } ?: url }

    /** A web page's address on the API host (the pages the web views fetch or load), its path kept. */
    fun toApiHost(url: String): String = url.toHttpUrlOrNull()?.let { toApiHost(it).toString() } ?: url
}

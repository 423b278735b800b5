/*
 * Fetches Firebase Remote Config, activates it and hands the instance to a listener, which then
 * decides whether an update is needed. Callers get a Builder from the companion object, set the
 * listener, then call create or createAndFetch. The listener has to be set first, because the
 * Builder keeps it in a lateinit field. The listener interface also holds a helper that reads the
 * installed app's version code.
 */
package analytics

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.app.sugarcosmetics.constants.Constants
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigUpdateChecker(
    context: Context,
    onUpdateNeededListener: OnUpdateNeededListener,
) {
    private val context: Context
    private val onUpdateNeededListener: OnUpdateNeededListener

    /**
     * Only a failed fetch reaches onFailure. Once the fetch succeeds, onUpdateNeeded runs when
     * activate completes, whether activation succeeded or not, so the listener may read the values
     * that were active before this fetch.
     */
    fun fetchConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // A minimum fetch interval of 0 seconds asks the backend each time instead of reusing
        // values cached by an earlier fetch.
        val isFetched = remoteConfig.fetch(0)
        isFetched.addOnSuccessListener { task: Void? ->
            remoteConfig.activate().addOnCompleteListener {
                onUpdateNeededListener.onUpdateNeeded(remoteConfig)
            }
        }
        isFetched.addOnFailureListener { e: Exception -> onUpdateNeededListener.onFailure() }
    }

    interface OnUpdateNeededListener {
        fun onUpdateNeeded(remoteConfig: FirebaseRemoteConfig)

        fun onFailure()

        object VersionHelper {
            @JvmStatic
            fun getVersionCode(interaction: OnUpdateNeededListener, context: Context): Int? {
                val version: Int = try {
                    val packageInfo =
                        context.packageManager
                            .getPackageInfo(context.packageName, 0)
                    val versionCode: Int

                    versionCode = packageInfo.versionCode

                    versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e(Constants.FirebaseRemoteConfig.TAG, e.message!!)
                    return null
                }
                return version
            }
        }
    }

    class Builder(private val context: Context) {
        /**
         * One of the setters must assign this before create or createAndFetch runs. Otherwise
         * reading it throws UninitializedPropertyAccessException.
         */
        private lateinit var onUpdateNeededListener: OnUpdateNeededListener
        fun create(): RemoteConfigUpdateChecker {
            return RemoteConfigUpdateChecker(context, onUpdateNeededListener)
        }

        /**
         * Starts the fetch at once but does not wait for it. The outcome arrives later through the
         * listener, after this method has returned the checker.
         */
        fun createAndFetch(): RemoteConfigUpdateChecker {
            val updateChecker = create()
            updateChecker.fetchConfig()
            return updateChecker
        }

        fun setOnUpdateNeededListener(onUpdateNeededListener: OnUpdateNeededListener): Builder {
            this.onUpdateNeededListener = onUpdateNeededListener
            return this
        }

        // The other names the callers use for the same two steps.
        fun setListener(listener: OnUpdateNeededListener) = setOnUpdateNeededListener(listener)
        fun onUpdateNeeded(listener: OnUpdateNeededListener) = setOnUpdateNeededListener(listener)
        fun addListener(listener: OnUpdateNeededListener) = setOnUpdateNeededListener(listener)
        fun listener(listener: OnUpdateNeededListener) = setOnUpdateNeededListener(listener)
        fun check() = createAndFetch()
        fun start() = createAndFetch()
        fun build() = createAndFetch()
    }

    init {
        this.context = context
        this.onUpdateNeededListener = onUpdateNeededListener
    }

    companion object {
        /**
         * Every companion factory name returns a new Builder bound to the given context.
         */
        fun builder(context: Context): Builder {
            return Builder(context)
        }

        fun with(context: Context) = builder(context)
        fun create(context: Context) = builder(context)
        fun of(context: Context) = builder(context)
    }
}

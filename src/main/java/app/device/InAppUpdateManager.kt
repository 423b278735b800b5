/*
 * Runs a flexible Google Play in-app update for one activity. start() creates the Play update
 * manager, registers this object as the install-state listener, and then asks for update info. If
 * a flexible update is available and allowed, the info is stored and the update flow is launched.
 * Otherwise the listener is removed. Play's install status changes reach the caller as ints
 * through onStateUpdateChange. requestUpdateStatus and completeUpdate let the caller finish a
 * download later.
 */
package app.device

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdateManager(private val activity: Activity, val onStateUpdateChange: (installState: Int) -> Unit) : InstallStateUpdatedListener {
    /**
     * Null until start(); every use goes through ?., so calls made before start() do nothing.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Set only when a flexible update is both available and allowed; startUpdateFlow reads it.
     */
    private var appUpdateInfo: AppUpdateInfo? = null


    companion object{
        const val FLEXIBLE_UPDATE = AppUpdateType.FLEXIBLE
    }

    /**
     * Example: the update is available but the flexible type is not allowed, so no flow starts and
     * the listener is unregistered.
     */
    private fun onAppUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        val updateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        val isAllowed = appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE_UPDATE)
        if (updateAvailable && isAllowed) {
            this.appUpdateInfo = appUpdateInfo
            startUpdateFlow()
        } else {
            unregisterListener()

        }
    }

    /**
     * Forwards only the DOWNLOADED status; every other status is ignored here.
     */
    private fun onDownloadedStatus(appUpdateInfo: AppUpdateInfo) {
        val isDownloaded = appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED
        if (isDownloaded) {
            onStateUpdateChange(appUpdateInfo.installStatus())
        }
    }

    fun requestUpdateInfo() {
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            onAppUpdateInfo(appUpdateInfo)
        }
    }

    fun completeUpdate() {
        appUpdateManager?.completeUpdate()
    }

    fun requestUpdateStatus() {
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            onDownloadedStatus(appUpdateInfo)
        }
    }

    /**
     * Order matters: the manager must exist before the listener is registered and info is
     * requested, so that progress reaches onStateUpdate.
     */
    fun start() {
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        registerListener()
        requestUpdateInfo()
    }

    override fun onStateUpdate(installState: InstallState) {
        onStateUpdateChange(installState.installStatus())
    }

    fun registerListener() = appUpdateManager?.registerListener(this@InAppUpdateManager)

    fun startUpdateFlow() {
        appUpdateInfo?.let {
            appUpdateManager?.startUpdateFlowForResult(
                it, FLEXIBLE_UPDATE, activity, 17362
            )
        }
    }


    fun unregisterListener() = appUpdateManager?.unregisterListener(this@InAppUpdateManager)
}

package vto

import android.util.Log
import app.camera.CameraApi

/**
 * Logs the errors that the try-on camera reports; the camera thread closes the device itself.
 */
object CameraErrorHandler : CameraApi.ErrorCallback {
    override fun onError(error: Int, camera: CameraApi?) {
        Log.e("VTOShadesMakeupAR", "camera error $error")
    }
}

/*
 * Handles the result of a VtoApplier apply request for VTOShadesMakeupARActivity. The VtoSetting
 * is kept only to label the failure log. Success hides the vto_progressBar overlay, and failure
 * logs the throwable under the activity's logTag.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.app.sugarcosmetics.R
import com.renvivel.perfectlib.VtoApplier
import com.renvivel.perfectlib.VtoSetting

class ActivityVtoApplyCallback(
    private val activity: VTOShadesMakeupARActivity,
    private val setting: VtoSetting?
) : VtoApplier.ApplyCallback {


    override fun onSuccess(bitmap: Bitmap?) {
        // The ?. skips the change when findViewById finds no vto_progressBar view in the layout.
        activity.findViewById<RelativeLayout>(R.id.vto_progressBar)?.visibility =
            View.GONE

        activity.logTag
        val retVal = StringBuilder()
        retVal.append("[apply] onSuccess vtoSetting=")
        retVal.append(setting)

    }

    override fun onFailure(throwable: Throwable) {
        Log.e(activity.logTag, "[apply] onFailure vtoSetting=$setting", throwable)
    }



}

/*
 * Receives the outcome of a VtoApplier apply request from VTOShadesMakeupARActivity. Success hides
 * the vto_progressBar overlay, and failure logs the throwable under the activity's logTag.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.app.sugarcosmetics.R
import com.renvivel.perfectlib.VtoApplier

internal class ClearAllApplyCallback(private val activity: VTOShadesMakeupARActivity) :
    VtoApplier.ApplyCallback {
    override fun onSuccess(bitmap: Bitmap?) {
        activity.logTag
        val retVal = StringBuilder()
        retVal.append("[apply] onSuccess ClearAll =")
        retVal.append(bitmap)

        activity.findViewById<RelativeLayout>(R.id.vto_progressBar)?.visibility =
            View.GONE
    }

    /**
     * Unlike the setting callbacks, the throwable is declared nullable here, and there is no
     * VtoSetting to add to the log message.
     */
    override fun onFailure(e: Throwable?) {
        Log.e(activity.logTag, "[apply] onFailure", e)
    }

}

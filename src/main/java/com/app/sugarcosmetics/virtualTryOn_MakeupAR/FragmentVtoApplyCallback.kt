/*
 * Handles the outcome of a VtoApplier apply request made from VTOShadesMakeupARActivity's
 * LifecycleFragment. Both success and failure hide the vto_progressBar overlay in the fragment's
 * host activity. Failure also logs the throwable and the VtoSetting under the logTag reached
 * through fragment.instance.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.app.sugarcosmetics.R
import com.renvivel.perfectlib.VtoApplier
import com.renvivel.perfectlib.VtoSetting

internal class FragmentVtoApplyCallback(
    private val fragment: VTOShadesMakeupARActivity.LifecycleFragment,
    private val setting: VtoSetting?
) : VtoApplier.ApplyCallback {


    override fun onSuccess(result: Bitmap?) {
        // fragment.activity is null once the fragment is detached, and the overlay is then left as
        // it is.
        fragment.activity?.findViewById<RelativeLayout>(R.id.vto_progressBar)?.visibility =
            View.GONE

        fragment.instance.getActivity().logTag
        val retVal = StringBuilder()
        retVal.append("[apply] onSuccess vtoSetting=")
        retVal.append(setting)
    }

    override fun onFailure(throwable: Throwable) {

        fragment.activity?.findViewById<RelativeLayout>(R.id.vto_progressBar)?.visibility =
            View.GONE

        Log.e(fragment.instance.getActivity().logTag, "[apply] onFailure vtoSetting=$setting", throwable)
    }


}

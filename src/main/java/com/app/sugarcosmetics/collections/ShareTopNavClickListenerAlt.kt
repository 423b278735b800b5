/*
 * Clicking opens the screen via Navigator.openOtpScreenOptionalResult under the collection
 * activity request code, tagging "top navigation" as the source, and then dismisses the dialog.
 */
package com.app.sugarcosmetics.collections

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import app.navigation.Navigator

class ShareTopNavClickListenerAlt(
    private val activity: CollectionActivityV2
) : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "top navigation")
        Navigator.openOtpScreenOptionalResult(
            activity,
            Constants.RequestCode.collectionActivity,
            bundle
        )
        // The dialog is closed only after the navigation call returns.
        SugarDialogFragment.dismissDialog()
    }
}

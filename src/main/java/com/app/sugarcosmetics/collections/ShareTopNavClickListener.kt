/*
 * On click, calls Navigator.openOtpScreenOptionalResult with the collection activity request code
 * and "top navigation" as the source screen name, then dismisses the dialog.
 */
package com.app.sugarcosmetics.collections

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import app.navigation.Navigator

class ShareTopNavClickListener(private val activity: CollectionActivityV2) :
    SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "top navigation")
        Navigator.openOtpScreenOptionalResult(
            activity,
            Constants.RequestCode.collectionActivity,
            bundle
        )
        // Dismissal comes after navigation is requested, not before.
        SugarDialogFragment.dismissDialog()
    }
}

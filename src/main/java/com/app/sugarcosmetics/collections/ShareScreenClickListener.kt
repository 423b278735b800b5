/*
 * On click, calls Navigator.openOtpScreenOptionalResult with the collection activity request code
 * and "collection screen" as the source screen name, then dismisses the dialog.
 */
package com.app.sugarcosmetics.collections

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import app.navigation.Navigator

class ShareScreenClickListener(private val activity: CollectionActivityV2) :
    SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "collection screen")
        Navigator.openOtpScreenOptionalResult(
            activity,
            Constants.RequestCode.collectionActivity,
            bundle
        )
        // Runs after the navigation call, so the dialog closes once the screen launch has been
        // requested.
        SugarDialogFragment.dismissDialog()
    }
}

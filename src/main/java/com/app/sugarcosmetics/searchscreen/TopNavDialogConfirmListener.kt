package com.app.sugarcosmetics.searchscreen

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import app.navigation.Navigator

/** Confirm click of the dialog opened from the top navigation: opens the next screen with this source and closes the dialog. */
class TopNavDialogConfirmListener(
    private val activity: UpdateSearchScreenActivity
) : SugarDialogFragment.DialogClickListener {

    override fun onClick(view: View) {
        val bundle = Bundle().apply {
            // The source name marks the top navigation dialog as the entry point; the
            // search-screen dialog sends "search screen" instead.
            putString(Constants.source_Screen_Name, "top navigation")
        }
        Navigator.openOtpScreenOptionalResult(activity, null, bundle)
        // The dialog closes only after the next screen is requested.
        SugarDialogFragment.dismissDialog()
    }
}

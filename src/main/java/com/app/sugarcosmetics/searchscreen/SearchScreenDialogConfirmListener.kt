package com.app.sugarcosmetics.searchscreen

import android.os.Bundle
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import app.navigation.Navigator

/** Confirm click of the dialog opened from the search screen: opens the next screen with this source and closes the dialog. */
class SearchScreenDialogConfirmListener(
    private val activity: UpdateSearchScreenActivity
) : SugarDialogFragment.DialogClickListener {

    override fun onClick(view: View) {
        val bundle = Bundle().apply {
            // The source name marks the search screen as the entry point; the top navigation
            // dialog sends "top navigation" instead.
            putString(Constants.source_Screen_Name, "search screen")
        }
        Navigator.openOtpScreenOptionalResult(activity, null, bundle)
        // The dialog closes only after the next screen is requested.
        SugarDialogFragment.dismissDialog()
    }
}

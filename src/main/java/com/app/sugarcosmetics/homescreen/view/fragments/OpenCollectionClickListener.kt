/*
 * Dialog button listener that opens a screen for a result under the collection request code,
 * tagging the source as top navigation, and then closes the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import app.navigation.Navigator

class OpenCollectionClickListener(private val fragment: HomeFragment_V2) : SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "top navigation")
        Navigator.openOtpScreenOptionalResult(
            fragment.activity as AppCompatActivity,
            Constants.RequestCode.collectionActivity,
            bundle
        )
        // The dialog is dismissed only after the navigation call.
        SugarDialogFragment.dismiss()
    }
}

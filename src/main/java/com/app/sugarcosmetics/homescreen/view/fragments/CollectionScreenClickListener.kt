/*
 * Dialog button listener that opens the OTP screen, with the collection screen named as the source
 * in its bundle, then dismisses the current dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.navigation.Navigator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment

internal class CollectionScreenClickListener(private val activity: AppCompatActivity) :
    SugarDialogFragment.DialogClickListener {
    override fun onClick(v: View) {
        val bundle = Bundle();
        bundle.putString(Constants.source_Screen_Name, "collection screen")
        Navigator.openOtpScreenOptionalResult(activity, null, bundle )
        // The dismissal follows the navigation call, so the dialog closes only after the OTP
        // screen is requested.
        SugarDialogFragment.dismissDialog();
    }
}

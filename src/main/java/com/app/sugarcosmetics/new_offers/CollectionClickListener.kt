/*
 * Handles a dialog button by opening the OTP screen for a result, tagged with the collection
 * request code and a "top navigation" source screen name, then dismissing the shared dialog.
 */
package com.app.sugarcosmetics.new_offers

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import app.navigation.Navigator

class CollectionClickListener(private val offersFragment: OffersFragment) :
    SugarDialogFragment.DialogClickListener {
    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "top navigation")
        // The fragment must be attached to an AppCompatActivity, or this cast throws.
        Navigator.openOtpScreenOptionalResult(
            offersFragment.activity as AppCompatActivity,
            Constants.RequestCode.collectionActivity,
            bundle
        )
        SugarDialogFragment.dismissDialog()
    }

}

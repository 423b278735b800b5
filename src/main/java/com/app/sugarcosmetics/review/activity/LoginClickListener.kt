/*
 * On click, opens the OTP screen with the allReviewActivity request code, with the given
 * AllReviewActivity as the caller, and then closes the dialog.
 */
package com.app.sugarcosmetics.review.activity

import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import app.navigation.Navigator

class LoginClickListener(private val activity: AllReviewActivity) : SugarDialogFragment.DialogClickListener {
    override fun onClick(v: View) {
        Navigator.openOtpScreenOptionalResult(activity, Constants.RequestCode.allReviewActivity, null)
        SugarDialogFragment.dismissDialog()
    }

}

/*
 * Handles a successful resend response by saving its transaction id on the fragment, after the
 * base observer's own handling. The constructor casts the activity to AppCompatActivity, so the
 * fragment must be attached to one when the handler runs.
 */
package com.app.sugarcosmetics.guest_checkout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class ResendOtpResponseObserver(handler : ResendOtpHandler, private val fragment : OtpBottomSheetDialogFragment, activity : FragmentActivity?): SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(
    null,
    activity as AppCompatActivity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(sendOtpResponseBody: SendOtpResponseBody?) {
        super.responseIsOkWithSuccessFromSugarServer(sendOtpResponseBody)
        // A missing body or resbody gives null, which clears the id and blocks submit until
        // another success.
        val transactionId = sendOtpResponseBody?.resbody?.transactionId
        fragment.setTransactionId(transactionId)
    }
}

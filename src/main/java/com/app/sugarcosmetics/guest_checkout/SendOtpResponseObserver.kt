/*
 * Handles a successful first OTP response. It stores the transaction id on the fragment so submit
 * can proceed, then logs an OTP-sent analytics event. The host activity must be an
 * AppCompatActivity, both for the base constructor and for the analytics call.
 */
package com.app.sugarcosmetics.guest_checkout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

import analytics.AnalyticsTracker3

class SendOtpResponseObserver(handler : SendOtpHandler, private val fragment: OtpBottomSheetDialogFragment, activity: FragmentActivity?): SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(
    null,
    activity as AppCompatActivity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(sendOtpResponseBody: SendOtpResponseBody?) {
        super.responseIsOkWithSuccessFromSugarServer(sendOtpResponseBody)
        val transactionId = sendOtpResponseBody?.resbody?.transactionId
        fragment.setTransactionId(transactionId)
        // total and discountPrice come from the cart read in onActivityCreated and are null when
        // no cart was passed.
        AnalyticsTracker3.trackOtpSent(
            fragment.activity as AppCompatActivity, "cod",
            "new",
            fragment.total,
            fragment.discountPrice
        )
    }
}

/*
 * Requests a new OTP for the fragment's phone and routes the response to
 * ResendOtpResponseObserver. Creating the handler already restarts the countdown, before any
 * request runs. execute logs a resend analytics event and then observes the view model's LiveData,
 * with the fragment as lifecycle owner.
 */
package com.app.sugarcosmetics.guest_checkout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

import analytics.AnalyticsTracker

class ResendOtpHandler(
    private val fragment: OtpBottomSheetDialogFragment,
    private val otp: SendOtp,
    activity: FragmentActivity?
) : SugarHttpHandler(activity) {

    init {
        OtpBottomSheetDialogFragment.startResendTimerFor(fragment)
    }

    override fun execute() {
        AnalyticsTracker.trackOtpResend(fragment.requireActivity())
        val resultLiveData : LiveData<SendOtpResponseBody>? = fragment.viewModel.resendOtp(otp)
        // A null LiveData means nothing is observed, so no new transaction id is set.
        resultLiveData?.observe(
            fragment,
            ResendOtpResponseObserver(this, fragment, fragment.activity)
        )
    }
}

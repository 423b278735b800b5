/*
 * Sends the first OTP request for the fragment. It observes the view model's LiveData, with the
 * fragment as lifecycle owner, and hands results to SendOtpResponseObserver. Unlike the resend
 * handler, it starts no timer and logs no event.
 */
package com.app.sugarcosmetics.guest_checkout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SendOtpHandler(
    private val fragment: OtpBottomSheetDialogFragment,
    private val otp: SendOtp,
    activity: FragmentActivity?
) : SugarHttpHandler(activity) {

    override fun execute() {
        val resultLiveData : LiveData<SendOtpResponseBody>? = fragment.viewModel.sendOtp(otp)
        resultLiveData?.observe(
            fragment,
            SendOtpResponseObserver(this, fragment, fragment.activity)
        )
    }
}

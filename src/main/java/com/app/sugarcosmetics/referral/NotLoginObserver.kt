/*
 * Fills the referral screen for a signed-out user once the guest referral request succeeds. It
 * first asks the fragment to hide all logged-in sections. It then makes the status banner, the
 * instruction image and the get-started layout visible and loads three banner URLs from the
 * response config into them with Glide. The terms text is stored as a tag on the instruction
 * image, where ReferralFragment.onClick reads it to open the terms bottom sheet.
 */
package com.app.sugarcosmetics.referral

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.bumptech.glide.Glide

class NotLoginObserver(o: NotLoginHttpHandler, val semiFragmentObserver: ReferralFragment, progressBar: View, activity: FragmentActivity?) : SugarNonBlockingUiNetworkObserver<ReferralCodeResponse, RefreshTokenMainRespone>(progressBar as ProgressBar, activity as AppCompatActivity, o) {
    override fun responseIsOkWithSuccessFromSugarServer(response: ReferralCodeResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)

        // Clears the amount text and the coupon, code and image sections so that only the guest
        // banners below end up showing.
        semiFragmentObserver.hideReferralDetails()
        // Each banner value is null when response, resbody or config is missing, and that null is
        // passed on to Glide as the model.
        val banner_Referral_Status=response?.resbody?.config?.banner_Referral_Status
        val banner_Referral_Instruction=response?.resbody?.config?.banner_Referral_Instruction
        val banner_Referral_GetStarted=response?.resbody?.config?.banner_Referral_GetStarted

        semiFragmentObserver.requireView().findViewById<AppCompatImageView>(R.id.image_view_referral).setVisibility(View.VISIBLE)
        semiFragmentObserver.requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral).setVisibility(View.VISIBLE)
        semiFragmentObserver.requireView().findViewById<LinearLayout>(R.id.layoutGetStarted).setVisibility(View.VISIBLE)

        val v1 = semiFragmentObserver.requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral)
        // The tag key R.string.tag_tnc must match the key that ReferralFragment.onClick uses to
        // read the terms text.
        v1.setTag(
            R.string.tag_tnc,
            response?.resbody?.config?.termsAndConditions
        )

        // skipMemoryCache(true) keeps these banners out of Glide's memory cache, so each load goes
        // to the disk cache or the network again.
        Glide.with(semiFragmentObserver.activity as AppCompatActivity)
            .load(banner_Referral_Status)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(semiFragmentObserver.requireView().findViewById<AppCompatImageView>(R.id.image_view_referral))

        Glide.with(semiFragmentObserver.activity as AppCompatActivity)
            .load(banner_Referral_Instruction)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(semiFragmentObserver.requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral))

        Glide.with(semiFragmentObserver.activity as AppCompatActivity)
            .load(banner_Referral_GetStarted)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(semiFragmentObserver.requireView().findViewById<ImageView>(R.id.image_view_get_started))

    }

}

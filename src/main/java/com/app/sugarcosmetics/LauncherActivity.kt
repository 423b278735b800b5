package com.app.sugarcosmetics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.navigation.Navigator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.onBoarding.OnBoardingActivity
import com.app.sugarcosmetics.referral.SuagrReferralService

/**
 * The launcher. A link it is opened with goes to the screen DeepLinkRouter resolves (and its
 * referral_code, if any, to SuagrReferralService); otherwise the
 * onboarding pages show until OnBoardingActivity has stored "Finished" in the "onBoarding"
 * preferences, and the home screen after that.
 */
class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = intent?.data
        // A link carrying a referral code maps this install to the referrer in the background.
        link?.getQueryParameter("referral_code")?.let { code ->
            val work = Intent().putExtra(Constants.Intent.referralMappingRequest, ReferralMappingRequest(code))
            SuagrReferralService.enqueueReferralWork(this, work)
        }
        if (link != null) {
            // The router puts a page's url and title into these extras for the web view, so they are never null.
            Navigator.openDeepLink(this, link.toString(), intent.extras ?: Bundle())
        } else if (getSharedPreferences("onBoarding", Context.MODE_PRIVATE).getBoolean("Finished", false)) {
            startActivity(Intent(this, HomeScreenActivity::class.java))
        } else {
            startActivity(Intent(this, OnBoardingActivity::class.java))
        }
        finish()
    }
}

package com.app.sugarcosmetics.login.login_flow_v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ui.customer.AuthResultListener
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import navigation.FragmentNavigator
import session.UserSession

/**
 * Hosts the login flow. The phone entry (OTPFragment) comes first with the extras the screen was
 * opened with; the OTP check (OtpRecFragment), the account choice for a phone with several
 * accounts (SignInFragment) and the sign-up form (SignUpFragment) follow on the back stack. A login
 * stores the user and its tokens and returns RESULT_OK to the screen that asked for it.
 */
class OTPActivity : SugarActivity(), AuthResultListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        if (savedInstanceState == null) {
            FragmentNavigator.addFragment(this, R.id.frame_layout_otp, OTPFragment(), intent.extras ?: Bundle())
        }
    }

    /** True when a screen opened the login and gets the user back after it. */
    fun getLoginFlag(): Boolean =
        intent.hasExtra(Constants.Activity.proceedToPreviousScreenAfterLogin)

    fun showOtpVerification(bundle: Bundle) = showStep(OtpRecFragment(), bundle)

    fun showCustomerSelection(bundle: Bundle) = showStep(SignInFragment(), bundle)

    fun showRegistration(bundle: Bundle) = showStep(SignUpFragment(), bundle)

    private fun showStep(fragment: Fragment, bundle: Bundle) {
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_otp, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onLoginSuccess(userObject: UserObject?, securityToken: SecurityToken?) {
        UserSession.saveSession(this, userObject, securityToken)
        onSuccess(intent.extras)
    }

    override fun onSuccess(bundle: Bundle?) {
        val data = Intent()
        bundle?.let { data.putExtras(it) }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onFailure(bundle: Bundle?) {
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onCancel(bundle: Bundle?) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_login, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.navigation_skip -> onCancel(null)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}

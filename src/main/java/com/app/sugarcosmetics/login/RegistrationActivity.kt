/*
 * Binds the registration layout to a RegistrationViewModel and sends its login button to the OTP
 * screen with this activity's extras passed on unchanged; the toolbar's up arrow just closes this
 * screen.
 */
package com.app.sugarcosmetics.login

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.auth.RegistrationViewModel
import app.databinding.ToolbarLayoutBinding
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarActivity

/**
 * The sign-in entry that a logout leads to: its login button starts the OTP login flow
 * (OTPActivity) with the extras this screen got, in its place.
 */
class RegistrationActivity : SugarActivity() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(RegistrationViewModel::class.java) }
    private var binding: ToolbarLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model and lifecycleOwner are set on the binding so the layout's bound LiveData
        // values update while this activity is alive.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_registration)
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = this
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding?.includedLayout?.buttonLogin?.setOnClickListener {
            // intent.extras can be null here and is passed on as it is.
            Navigator.openOtpScreenAndFinish(this, intent.extras)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes this screen; every other menu item goes to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

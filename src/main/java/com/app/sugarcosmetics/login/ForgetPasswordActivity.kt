/*
 * Screen that asks for an email and requests a password reset. onCreate inflates the layout
 * through data binding, puts the view model and a banner action handler into it, and sets up the
 * toolbar, the app bar height and the validator, in that order. A click on the view with id
 * button_submit validates the form. Only if the form is valid does it start an HTTP handler whose
 * execute observes the view model's reset request through ForgetPasswordObserver.
 */
package com.app.sugarcosmetics.login

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.auth.ForgetPasswordViewModel
import app.databinding.CollapsingToolbarBinding
import br.com.ilhasoft.support.validation.Validator
import offers.BannerActionHandler

class ForgetPasswordActivity : SugarActivity() ,View.OnClickListener {

    /**
     * Lazy, so the view model is fetched on first use, after the activity exists;
     * ViewModelProviders returns the same instance across configuration changes.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(ForgetPasswordViewModel::class.java) }
    private var binding: CollapsingToolbarBinding? = null
    private var validator : Validator?=null

    private fun forgetPasswordCall() {
        // A null validator gives null, not true, so nothing is sent before setupValidation has
        // run.
        if (validator?.validate() == true) {

            val sugarHttpHandler = object: SugarHttpHandler(){
                override fun execute() {

                    // The handler passes itself to the observer as its next handler; if
                    // forgetPassword returns null, nothing is observed.
                    viewModel.forgetPassword()?.observe(this@ForgetPasswordActivity, ForgetPasswordObserver(activity = this@ForgetPasswordActivity,nextHandler = this))

                }
            }
            sugarHttpHandler.start()
        }
    }

    private fun setupValidation() {
        // The validator reads the binding, so this must run after setContentView in onCreate has
        // set it.
        validator = Validator(binding)
        binding?.contentBinding?.applyButton?.setOnClickListener(this)
    }

    // Shows the title on the toolbar only once the app bar is fully collapsed
    private fun setupToolbarTitle(toolbarTitle:String)
    {
        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).setTitleEnabled(false)
        // The offset is 0 when expanded and minus totalScrollRange when fully collapsed, for
        // example -300 with a range of 300, so the sum is 0 only then.
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (appBarLayout != null && i + appBarLayout.totalScrollRange == 0) {
                findViewById<Toolbar>(R.id.toolbar).setTitle(toolbarTitle)
            } else {
                findViewById<Toolbar>(R.id.toolbar).setTitle("")
            }
        })
    }

    private fun setAppBarHeight()
    {
        resources?.displayMetrics?.let {
            // For example, a 1920 px tall screen gives 1920 / 4.2 = 457.14, truncated to 457 px.
            findViewById<AppBarLayout>(R.id.app_bar).layoutParams.height = (it.heightPixels / 4.2).toInt()
        }
    }

    override fun onClick(p0: View?) {
        if (p0?.id == R.id.button_submit)
        {
            forgetPasswordCall()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= DataBindingUtil.setContentView(this, R.layout.activity_forget_password)
        binding?.setEmailViewModel(viewModel)
        binding?.setLifecycleOwner(this)
        binding?.setCartViewModel(BannerActionHandler())

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The default title is hidden so that only the collapse listener sets the text.
        supportActionBar?.setDisplayShowTitleEnabled(false);
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setupToolbarTitle("Forget Password")
        setAppBarHeight()
        setupValidation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // Any item other than home is reported as not handled.
        return false
    }



}

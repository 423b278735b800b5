/*
 * Lets the user enter a UPI id, confirm it in a dialog and save it to the server, then returns the
 * saved id to the caller. The typed value reaches ReferralViewModel.messageLiveData through data
 * binding, and onClick validates it before showing the confirm/edit dialog. Confirming builds an
 * UpdateUpiRequest from that value and the stored user profile, then starts UpdateUpiHandler,
 * whose observer records the server response. After a save has succeeded, finish and onBackPressed
 * put the UPI from that response into a RESULT_OK intent.
 */
package com.app.sugarcosmetics.referral

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import analytics.AnalyticsTracker2
import app.databinding.ActivityUpiReferralBinding
import app.referral.ReferralViewModel
import app.session.SugarPreferences
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import toast.ToastHelper

class UPIReferralActivity : SugarActivity(), View.OnClickListener {

    private val viewModel by lazy { ViewModelProviders.of(this).get(ReferralViewModel::class.java) }

    private var binding : ActivityUpiReferralBinding? = null

    private var validator : Validator? = null

    /**
     * Set only by a successful update; it decides whether finish and back return a result.
     */
    private var upiSaved = false

    /**
     * Source of the UPI returned to the caller; if its resbody or upi is null, the extra is null.
     */
    private var updateResponse : UpdateUpiResponse? = null

    private fun setupViews() {
        binding?.buttonSaveUpi?.setOnClickListener(this)

        // Built after the binding exists so it validates this layout's fields; onClick depends on
        // it being set.
        validator = Validator(binding)
    }

    private class UpdateUpiHandler(private val activity: UPIReferralActivity, private val request: UpdateUpiRequest) : SugarHttpHandler(activity) {
        override fun execute() {
            // Observes with the activity as lifecycle owner, so updates stop once the activity is
            // destroyed; a null LiveData means nothing is observed.
            val updateUpi = activity.viewModel.updateUpi(request)
            updateUpi?.observe(activity, UpdateUpiNetworkObserver(activity, this))
        }
    }

    override fun finish() {
        if (upiSaved) {
            val upi = updateResponse?.resbody?.upi
            val intent = Intent()
            intent.putExtra(Constants.Intent.UPI, upi)
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()
    }


    override fun onBackPressed() {
        // Repeats the result logic from finish so the back key also hands back the saved UPI.
        if (upiSaved) {
            val upi = updateResponse?.resbody?.upi
            val intent = Intent()
            intent.putExtra(Constants.Intent.UPI, upi)
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            // A failed validation, or a validator that is still null, leaves the click without
            // effect.
            R.id.button_save_upi -> if (validator?.validate() == true) {

                // The entered value is shown in the confirm text before anything is sent.
                SugarDialogFragment.showDialog(this, resources.getString(R.string.title_confirm_or_edit_upi, viewModel.messageLiveData.value))
                SugarDialogFragment.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                    override fun onClick(v: View) {
                        SugarDialogFragment.dismissDialog()
                        val userObject = SugarPreferences.getUserObject(this@UPIReferralActivity)
                        // Profile fields may be null when no user object is stored; the UPI itself
                        // is cast from the bound input value.
                        val request = UpdateUpiRequest(viewModel.messageLiveData.value as String, userObject?.firstName, userObject?.lastName ,userObject?.email, userObject?.phoneNumber)
                        UpdateUpiHandler(this@UPIReferralActivity, request).start()
                    }

                }, resources.getString(R.string.title_confirm))
                // Edit only closes the dialog and leaves the entered text in place, so it can be
                // changed and saved again.
                SugarDialogFragment.setNegativeButton(EditUpiClickListener(), resources.getString(R.string.title_edit))

            }
        }
    }

    private class UpdateUpiNetworkObserver(private val activity: UPIReferralActivity, o: UpdateUpiHandler) : SugarBlockingUiNetworkObserver<UpdateUpiResponse, RefreshTokenMainRespone>(activity, o) {
        override fun responseIsOkWithSuccessFromSugarServer(response: UpdateUpiResponse?) {
            AnalyticsTracker2.trackUpiUpdated(activity)
            // The flag and response are stored before the toast and finish, so finish can build
            // the RESULT_OK intent.
            activity.upiSaved = true
            activity.updateResponse = response

            super.responseIsOkWithSuccessFromSugarServer(response)

            ToastHelper(appCompatActivity).show(response?.message.toString())
            activity.finish()
        }
    }

    private class EditUpiClickListener : SugarDialogFragment.DialogClickListener {
        override fun onClick(v: View) {
            SugarDialogFragment.dismissDialog()
        }

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upi_referral)
        binding?.viewModel = viewModel
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setTitle(resources.getString(R.string.title_add_upi_id))
        setupViews()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation goes through finish, so the saved UPI is returned here as well.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}

/*
 * Shows a non-cancelable dialog with a UPI entry form whose fields are bound to a
 * ReferralViewModel. onCreateDialog inflates the layout, wires the close menu and the click
 * listener, and builds the Validator. Once validation passes, onClick hands the input field and
 * its layout to the host's UpiSaveListener. Closing is left to the close menu item or the caller.
 */
package com.app.sugarcosmetics.referral

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import app.databinding.UpiReferralBinding
import app.referral.ReferralViewModel
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class UPIReferralDialogFragment : DialogFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {

    private val viewModel by lazy { ViewModelProviders.of(this).get(ReferralViewModel::class.java) }

    private var binding: UpiReferralBinding? = null

    private var validator: Validator? = null

    /**
     * Set by the host; if it is null, a valid save click does nothing.
     */
    var listener: UpiSaveListener? = null

    override fun onClick(p0: View?) {
        when (p0?.id) {
            // Acts only for the button_save_upi id; clicks from any other view are ignored.
            R.id.button_save_upi -> if (validator?.validate() == true) listener?.onSaveUpi(binding?.upiIdInput, binding?.upiIdLayout)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog; only the close menu item or an
        // explicit dismiss can.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val inflater = this.activity?.layoutInflater
        if (inflater != null) {
            binding = UpiReferralBinding.inflate(inflater, null, false)
        }
        binding?.viewModel = viewModel

        binding?.toolbar?.inflateMenu(R.menu.menu_close_rounded)
        binding?.toolbar?.setOnMenuItemClickListener(this)
        binding?.applyButton?.setOnClickListener(this)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(binding?.root)
        // Built from the binding after inflation, so it checks the fields of this dialog's layout.
        validator = Validator(binding)
        return builder.create()
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        when (menuItem?.itemId) {
            R.id.navigation_close -> dismiss()
        }
        // Returns true for every item, so all menu clicks count as handled.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface UpiSaveListener {
        fun onSaveUpi(textInputEditText: TextInputEditText?, textInputLayout: TextInputLayout?)
    }
}

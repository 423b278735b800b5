/*
 * Shows a permission prompt as an AlertDialog built from dialog_permission and wires its Continue
 * and Not now buttons to listeners the caller supplies. The listeners are read only once, inside
 * onCreateDialog, so they must be set before the dialog is shown. A listener set later does not
 * reach the buttons, and an unset one leaves that button with no click action.
 */
package com.app.sugarcosmetics.review

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.app.sugarcosmetics.R

/**
 * PermissionDialogFragment the permission dialog fragment
 * @property okButtonListener permission listener
 * @property cancelButtonListener permission listener
 */
class PermissionDialogFragment : DialogFragment() {
    private var okButtonListener: View.OnClickListener? = null
    private var cancelButtonListener: View.OnClickListener? = null

    fun setCancelButtonListener(cancelButtonListener: View.OnClickListener) {
        this.cancelButtonListener = cancelButtonListener
    }

    /**
     * Used to set ok button listener
     */
    fun setOkButtonListener(okButtonListener: View.OnClickListener) {
        this.okButtonListener = okButtonListener
    }

    /**
     * When dialog is created
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        // activity!! throws if the fragment is not attached; onCreateDialog runs while it is
        // attached.
        val inflater = activity!!.layoutInflater

        val v: View = inflater.inflate(
            R.layout.dialog_permission, null
        )

        val btnContinue: Button = v.findViewById(R.id.button_continue)
        // The dialog is not dismissed here; closing it from either button is up to the supplied
        // listener.
        btnContinue.setOnClickListener(okButtonListener)

        val btnNotNow: Button = v.findViewById(R.id.button_not_now)
        btnNotNow.setOnClickListener(cancelButtonListener)

        val builder: AlertDialog.Builder =
            AlertDialog.Builder(activity as AppCompatActivity)
        builder.setView(v)

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

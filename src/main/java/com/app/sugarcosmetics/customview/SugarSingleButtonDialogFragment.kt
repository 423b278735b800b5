/*
 * Shows a one-button message dialog from a single shared fragment held in the companion object.
 * The message, button text, listener and calling activity are kept in companion fields. Callers
 * set the message with show or setMessage, then the button with setButton or
 * setOnButtonClickListener. Values set before the view exists are applied in onCreateDialog, and
 * later ones are pushed into the live view. A show call is skipped while the instance is already
 * added, so repeated calls only update the text.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R

/**
 * A message with one button (an error after a failed payment or order call). Like
 * SugarDeleteProductDialogFragment, one shared instance whose message, button text and listener
 * live in the companion; the button's listener decides where to go and may close the dialog.
 */
class SugarSingleButtonDialogFragment : DialogFragment() {

    interface SingleButtonClickListener {
        fun onClick(view: View) = onSingleButtonClick(view)
        fun onSingleButtonClick(view: View) {}
    }

    interface OnButtonClickListener {
        fun onButtonClick(view: View)
    }

    companion object {
        private val instance = SugarSingleButtonDialogFragment()
        private val TAG: String = SugarSingleButtonDialogFragment::class.java.name
        private var activity: AppCompatActivity? = null
        private var message: String? = null
        private var buttonText: String? = null
        private var listener: ((View) -> Unit)? = null

        fun setMessage(activity: AppCompatActivity, message: String) {
            Companion.activity = activity
            Companion.message = message
            // If the dialog is already showing, this updates its message in place; otherwise
            // rootView is null and onCreateDialog applies the stored message.
            instance.rootView?.findViewById<TextView>(R.id.textview_sugar_dialog_message)?.text = message
        }

        /** Shows the message; setButton may follow, before the dialog's view is made. */
        fun show(activity: AppCompatActivity, message: String) {
            setMessage(activity, message)
            // isAdded stops the same fragment from being added twice, which FragmentManager
            // rejects with an exception.
            if (!instance.isAdded) instance.show(activity.supportFragmentManager, TAG)
        }

        fun showDialog(activity: AppCompatActivity, message: String) = show(activity, message)
        fun showMessage(activity: AppCompatActivity, message: String) = show(activity, message)

        fun setButton(clickListener: SingleButtonClickListener, text: String?) {
            listener = { clickListener.onClick(it) }
            buttonText = text
            instance.bindButton()
        }

        fun setOnButtonClickListener(clickListener: OnButtonClickListener, text: String?) {
            listener = { clickListener.onButtonClick(it) }
            buttonText = text
            instance.bindButton()
        }

        /** Sets the button, then shows the message given to setMessage. */
        fun show(clickListener: SingleButtonClickListener, text: String?) {
            setButton(clickListener, text)
            // Does nothing if no activity is stored, that is, before any setMessage or after
            // onDestroy cleared it.
            activity?.let { if (!instance.isAdded) instance.show(it.supportFragmentManager, TAG) }
        }

        fun dismissDialog(activity: AppCompatActivity? = null) {
            if (instance.isAdded) instance.dismiss()
        }
    }

    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close it; only the button or dismissDialog can.
        isCancelable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        rootView = null
        // Clears the stored activity only if it is the one this dialog was attached to, so an
        // activity stored by a newer setMessage is kept.
        if (Companion.activity === this.activity) Companion.activity = null
    }

    private fun bindButton() {
        val button = rootView?.findViewById<Button>(R.id.button_sugar_dialog_positive) ?: return
        button.text = buttonText ?: getString(R.string.title_ok)
        // With no listener set, a tap dismisses the dialog. A set listener runs instead and has to
        // dismiss the dialog itself if needed.
        button.setOnClickListener { view -> listener?.invoke(view) ?: dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        rootView = requireActivity().layoutInflater.inflate(R.layout.fragment_sugar_dialog, null)
        rootView?.findViewById<TextView>(R.id.textview_sugar_dialog_message)?.text = message
        // The shared layout also has a negative button, which is hidden here.
        rootView?.findViewById<View>(R.id.button_sugar_dialog_negative)?.visibility = View.GONE
        bindButton()
        return AlertDialog.Builder(requireActivity()).setView(rootView).create()
    }
}

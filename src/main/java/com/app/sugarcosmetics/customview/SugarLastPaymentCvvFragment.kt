/*
 * Asks for the CVV of a saved card: show() puts the card's last four digits and its bank (or card
 * network) in the arguments and clears all four listeners kept in the companion. Callers then set
 * the submit and cancel-side listeners through cvvHelper and the two lambdas through the static
 * setters, always after show(), since show() erases them. Proceed accepts only 3 or 4 digits, then
 * calls the submit listener and the proceed lambda but leaves the dialog open. Cancel passes an
 * empty CVV to the completion listener, then runs the cancel lambda or, without one, dismisses.
 */
package com.app.sugarcosmetics.customview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods

/**
 * Asks for the CVV of the saved card that one-tap repeat payment uses (the bag's last payment
 * method). Proceed hands the typed CVV to the submit listener; cancel goes to the completion
 * listener. One dialog is shown at a time, so its listeners live in the companion.
 */
class SugarLastPaymentCvvFragment : DialogFragment() {

    /**
     * Serves both buttons: the submit listener gets the typed CVV and the completion listener gets
     * "" on cancel.
     */
    interface CvvCompletionListener {
        fun onCvvEntered(v: View, cvv: String)
    }

    /** Shows the dialog and holds its listeners for the screens that call it through cvvHelper. */
    class CvvHelper {
        /**
         * Java-friendly entry point that calls the companion's show.
         */
        fun show(activity: AppCompatActivity, method: ChildrensForMethods?) = Companion.show(activity, method)

        /**
         * Despite its name, this sets the listener for the cancel button, which is called with an
         * empty CVV.
         */
        fun setCompletionListener(listener: CvvCompletionListener) {
            cancelListener = listener
        }

        fun setSubmitListener(listener: CvvCompletionListener) {
            submitListener = listener
        }

        fun dismiss() = dismissDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_last_payment_cvv, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing values show as empty text; the bank part is bankTitle or, failing that, network,
        // both taken in show().
        val last4 = arguments?.getString(KEY_LAST4)
        view.findViewById<TextView>(R.id.text_view_saved_card).text =
            getString(R.string.cvv_saved_card, arguments?.getString(KEY_BANK) ?: "", last4 ?: "")
        view.findViewById<View>(R.id.button_cvv_proceed).setOnClickListener {
            // Trimming means " 123 " passes, while inner spaces, as in "12 3", still fail.
            val cvv = view.findViewById<EditText>(R.id.edit_text_cvv).text.toString().trim()
            // A card's CVV has 3 or 4 digits.
            if (!cvv.matches(Regex("[0-9]{3,4}"))) {
                view.findViewById<EditText>(R.id.edit_text_cvv).error = getString(R.string.cvv_invalid)
            } else {
                // The submit listener runs before the proceed lambda, and neither step closes the
                // dialog; a caller must call dismiss.
                submitListener?.onCvvEntered(it, cvv)
                proceedListener?.invoke()
            }
        }
        view.findViewById<View>(R.id.button_cvv_cancel).setOnClickListener {
            cancelListener?.onCvvEntered(it, "")
            // When a cancel lambda is set, it replaces the dismiss, so the dialog stays open
            // unless the lambda closes it.
            cancelAction?.invoke() ?: dismissDialog()
        }
    }

    companion object {
        private const val KEY_LAST4 = "last4"
        private const val KEY_BANK = "bank"
        private var dialog: SugarLastPaymentCvvFragment? = null
        private var submitListener: CvvCompletionListener? = null
        private var cancelListener: CvvCompletionListener? = null
        private var proceedListener: (() -> Unit)? = null
        private var cancelAction: (() -> Unit)? = null

        /**
         * A single shared helper; it holds no state of its own and writes only companion fields.
         */
        @JvmStatic val cvvHelper = CvvHelper()

        @JvmStatic fun show(activity: AppCompatActivity, method: ChildrensForMethods?) {
            // Closing the previous dialog and clearing every listener first means a listener set
            // before this call never fires.
            dismissDialog()
            submitListener = null
            cancelListener = null
            proceedListener = null
            cancelAction = null
            val fragment = SugarLastPaymentCvvFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_LAST4, method?.last4)
                putString(KEY_BANK, method?.bankTitle ?: method?.network)
            }
            dialog = fragment
            // The class name is the fragment tag.
            fragment.show(activity.supportFragmentManager, SugarLastPaymentCvvFragment::class.java.name)
        }

        @JvmStatic fun setProceedListener(listener: () -> Unit) {
            proceedListener = listener
        }

        @JvmStatic fun setCancelListener(listener: () -> Unit) {
            cancelAction = listener
        }

        fun dismiss() = dismissDialog()

        @JvmStatic fun dismissDialog() {
            // Dismisses only if attached, allowing state loss, then drops the reference; the
            // listeners stay until the next show.
            dialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
            dialog = null
        }
    }
}

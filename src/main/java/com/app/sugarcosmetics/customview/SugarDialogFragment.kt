/*
 * A two-button message dialog whose state lives in the companion, so only one instance is current
 * at a time. show() closes any current dialog, clears both listeners and both labels, puts the
 * message in the fragment's arguments and hands the fragment to the activity's fragment manager.
 * Callers set listeners and labels after show(), because show() wipes them; this still works
 * because the fragment transaction commits later and onCreateView reads the companion fields only
 * when the view is built. A label set after the view exists is not applied, while a listener is,
 * since each click reads the field at that moment. A button with no listener simply dismisses.
 */
package com.app.sugarcosmetics.customview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.R

/**
 * The shop's two-button message dialog. A screen shows it with show(activity, message), then hands
 * in what each button does; a button without a listener just closes the dialog. One dialog shows
 * at a time: showing another replaces it.
 */
class SugarDialogFragment : DialogFragment() {

    /** What a button of the dialog does; it gets the button that was pressed. */
    interface DialogClickListener {
        /**
         * Receives the Button that was clicked.
         */
        fun onClick(view: View)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sugar_dialog, container, false)
        view.findViewById<TextView>(R.id.textview_sugar_dialog_message)!!.text = arguments?.getString(KEY_MESSAGE)
        // A null label leaves the button text from the layout in place.
        positiveText?.let { view.findViewById<Button>(R.id.button_sugar_dialog_positive)!!.text = it }
        negativeText?.let { view.findViewById<Button>(R.id.button_sugar_dialog_negative)!!.text = it }
        // The ?: fallback runs only when no listener is set; when one is set, onClick returns Unit
        // (not null), so the dialog stays open unless the listener calls dismissDialog itself.
        view.findViewById<Button>(R.id.button_sugar_dialog_positive)!!.setOnClickListener { button ->
            positiveListener?.onClick(button) ?: dismissDialog()
        }
        view.findViewById<Button>(R.id.button_sugar_dialog_negative)!!.setOnClickListener { button ->
            negativeListener?.onClick(button) ?: dismissDialog()
        }
        return view
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val TAG = "SugarDialogFragment"

        private var current: SugarDialogFragment? = null
        private var positiveListener: DialogClickListener? = null
        private var negativeListener: DialogClickListener? = null
        private var positiveText: String? = null
        private var negativeText: String? = null

        /**
         * The order matters: dismiss the old dialog, reset all four fields, then show; any
         * listener or label set before this call is lost.
         */
        fun show(activity: AppCompatActivity, message: String?) {
            dismissDialog()
            positiveListener = null
            negativeListener = null
            positiveText = null
            negativeText = null
            current = SugarDialogFragment().apply {
                arguments = Bundle().apply { putString(KEY_MESSAGE, message) }
                show(activity.supportFragmentManager, TAG)
            }
        }

        /**
         * Each of these names simply calls show, so they behave the same.
         */
        fun showDialog(activity: AppCompatActivity, message: String?) = show(activity, message)
        fun showLoginDialog(activity: AppCompatActivity, message: String?) = show(activity, message)
        fun setupAlertDialog(activity: AppCompatActivity, message: String?) = show(activity, message)

        /**
         * Replaces only the listener and leaves any label already set.
         */
        fun setPositiveButton(listener: DialogClickListener?) { positiveListener = listener }

        /** The positive button's listener and its label (set before the dialog is drawn). */
        fun setPositiveButton(listener: DialogClickListener?, text: String?) {
            positiveListener = listener
            positiveText = text
        }
        /**
         * Aliases that all set the positive listener and never change its label.
         */
        fun setPositive(listener: DialogClickListener?) = setPositiveButton(listener)
        fun setPositiveClickListener(listener: DialogClickListener?) = setPositiveButton(listener)
        fun setPositiveListener(listener: DialogClickListener?) = setPositiveButton(listener)
        fun setPositiveButtonListener(listener: DialogClickListener?) = setPositiveButton(listener)
        fun setPositiveListenerWithText(listener: DialogClickListener?) = setPositiveButton(listener)
        fun setOkButton(listener: DialogClickListener?) = setPositiveButton(listener)
        fun setOkButtonListener(listener: DialogClickListener?) = setPositiveButton(listener)
        fun addPositiveButton(listener: DialogClickListener?) = setPositiveButton(listener)

        fun setNegativeButton(listener: DialogClickListener?) { negativeListener = listener }

        /** The negative button's listener and its label (set before the dialog is drawn). */
        fun setNegativeButton(listener: DialogClickListener?, text: String?) {
            negativeListener = listener
            negativeText = text
        }
        /**
         * Aliases that all set the negative listener and never change its label.
         */
        fun setNegative(listener: DialogClickListener?) = setNegativeButton(listener)
        fun setNegativeClickListener(listener: DialogClickListener?) = setNegativeButton(listener)
        fun setNegativeListener(listener: DialogClickListener?) = setNegativeButton(listener)
        fun setNegativeButtonListener(listener: DialogClickListener?) = setNegativeButton(listener)
        fun setCancelButton(listener: DialogClickListener?) = setNegativeButton(listener)
        fun setCancelButtonListener(listener: DialogClickListener?) = setNegativeButton(listener)
        fun addNegativeButton(listener: DialogClickListener?) = setNegativeButton(listener)

        /**
         * The isAdded check skips a fragment that was never attached or is already gone, and
         * dismissAllowingStateLoss also works after the activity has saved its state. Only current
         * is cleared; the listeners and labels stay until the next show.
         */
        fun dismissDialog() {
            current?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
            current = null
        }

        fun dismiss() = dismissDialog()
    }
}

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
 * Asks before the customer's own review is deleted: "Delete" runs the screen's listener, "Cancel" (or a button
 * without a listener) closes the dialog. One dialog shows at a time.
 */
class SugarDeleteReviewDialogFragment : DialogFragment() {

    /** What a button of the dialog does; it gets the button that was pressed. */
    interface DeleteReviewClickListener {
        fun onClick(v: View)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sugar_dialog, container, false)
        view.findViewById<TextView>(R.id.textview_sugar_dialog_message)!!.text = getString(R.string.message_delete_review)
        view.findViewById<Button>(R.id.button_sugar_dialog_positive)!!.apply {
            text = getString(R.string.title_delete)
            setOnClickListener { button -> deleteListener?.onClick(button) ?: dismissDialog() }
        }
        view.findViewById<Button>(R.id.button_sugar_dialog_negative)!!.apply {
            text = getString(R.string.title_cancel)
            setOnClickListener { button -> cancelListener?.onClick(button) ?: dismissDialog() }
        }
        return view
    }

    companion object {
        private const val TAG = "SugarDeleteReviewDialogFragment"
        private var current: SugarDeleteReviewDialogFragment? = null
        private var deleteListener: DeleteReviewClickListener? = null
        private var cancelListener: DeleteReviewClickListener? = null

        fun show(activity: AppCompatActivity, onDelete: DeleteReviewClickListener?, onCancel: DeleteReviewClickListener?) {
            dismissDialog()
            deleteListener = onDelete
            cancelListener = onCancel
            current = SugarDeleteReviewDialogFragment().apply { show(activity.supportFragmentManager, TAG) }
        }

        fun dismissDialog() {
            current?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
            current = null
        }
    }
}

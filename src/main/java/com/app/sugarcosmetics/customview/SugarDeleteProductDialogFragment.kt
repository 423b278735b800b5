/*
 * Shows one shared delete-confirmation dialog whose text and callbacks are held in the companion
 * and read when the dialog is built. Callers set the ok, cancel and close callbacks through the
 * companion setters, then call showDialog, which stores the content and shows the single instance
 * if it is not already added. onCreateDialog inflates the layout, applies the stored text, wires
 * only the buttons that have a callback, and wraps the view in an AlertDialog. Clicks pass through
 * onClick to the matching callback. onDestroyView drops the view and the stored activity, while
 * callbacks and texts stay for the next show.
 */
package com.app.sugarcosmetics.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import analytics.AnalyticsTracker
import com.app.sugarcosmetics.R

class SugarDeleteProductDialogFragment : DialogFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    interface OnClickCallback {
        fun onClick2(view: View?)
    }

    private var rootView: View? = null

    companion object {
        /**
         * One instance is reused for every show, so callbacks and texts set for one showing carry
         * over to the next unless they are replaced.
         */
        private val instance: SugarDeleteProductDialogFragment = SugarDeleteProductDialogFragment()
        private val TAG: String = SugarDeleteProductDialogFragment.Companion::class.java.name
        private var activity: AppCompatActivity? = null
        private var cancelText: String? = null
        private var okText: String? = ""
        private var contentText: String? = ""
        private var okListener: OnClickCallback? = null
        private var cancelListener: OnClickCallback? = null
        private var closeListener: OnClickCallback? = null


        //-------------------------------------------------------------------
        // Adjust in outside
        //-------------------------------------------------------------------
        fun setOkButton(clickListener: OnClickCallback, okText: String?) {
            // If okText is null, setupOkButton falls back to the title_ok string.
            okListener = clickListener
            SugarDeleteProductDialogFragment.okText = okText
        }

        fun setCancelButton(clickListener: OnClickCallback, button: String?) {
            cancelListener = clickListener
            // If button is null, setupCancelButton falls back to the title_cancel string.
            cancelText = button
        }

        fun setCloseButton(clickListener: OnClickCallback, text: String? = null) {
            closeListener = clickListener
        }

        fun dismissDialog() {
            instance.dismiss()
        }

        /**
         * Stores the content text and the activity whose fragment manager shows the dialog.
         */
        fun showDialog(activity: AppCompatActivity, titleContent: String) {
            contentText = titleContent
            Companion.activity = activity

            // While the instance is attached, no second show is issued. contentText is read only
            // in onCreateDialog, so the new text appears only on a later show.
            if (!instance.isVisible && !instance.isAdded) {
                instance.show(activity.supportFragmentManager, TAG)
            }
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // Views are matched by id against the three button ids, and any other id is ignored.
        if (id != null && id == R.id.btn_ok) {
            okListener?.onClick2(view)
        } else if (id != null && id == R.id.btn_cancel) {
            cancelListener?.onClick2(view)
        } else if (id != null && id == R.id.close) {
            closeListener?.onClick2(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not cancelable, so back presses and outside taps don't close the dialog. Closing is left
        // to dismissDialog and the toolbar close item.
        isCancelable = false
    }

    /**
     * A button is wired and made visible only when a callback exists. Otherwise it keeps the
     * layout's own settings.
     */
    fun setupOkButton(listener: OnClickCallback?) {
        if (listener != null) {
            rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.setOnClickListener(this)
            if (okText != null) {
                rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.text = okText
            } else {
                rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.text = this.activity?.resources?.getString(R.string.title_ok)
            }
            rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.visibility = View.VISIBLE
        }
    }

    fun setupCancelButton(listener: OnClickCallback?) {
        if (listener != null) {
            rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.setOnClickListener(this)
            if (cancelText != null) {
                rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.text = cancelText
            } else {
                rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.text = this.activity?.resources?.getString(R.string.title_cancel)
            }
            rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.visibility = View.VISIBLE
        }
    }

    fun setupCloseButton(listener: OnClickCallback?) {
        if (listener != null) {
            rootView?.findViewById<ImageView>(R.id.close)?.setOnClickListener(this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val inflater = requireActivity().layoutInflater
        // Inflated with no parent because the view is handed to the AlertDialog. It has to exist
        // before the setup calls below, which look up views in rootView.
        rootView = inflater.inflate(R.layout.dialog_alert_delete_items, null)

        //Setup content
        rootView?.findViewById<TextView>(R.id.textview_content)?.text = contentText
        rootView?.findViewById<TextView>(R.id.textview_content)?.visibility = View.VISIBLE

        //Setup Ok button
        setupOkButton(okListener)

        //Setup cancel button
        setupCancelButton(cancelListener)

        //Setup close button
        setupCloseButton(closeListener)

        rootView?.let {
            it.findViewById<Toolbar>(R.id.toolbar)?.let { toolBar ->
                toolBar.inflateMenu(R.menu.menu_close_rounded)
            }

        }
        rootView?.findViewById<Toolbar>(R.id.toolbar)?.setTitle("Delete")
        rootView?.findViewById<Toolbar>(R.id.toolbar)?.setOnMenuItemClickListener(this)

        // Uses the activity this fragment is currently attached to.
        val builder = AlertDialog.Builder(requireActivity() as Context, R.style.CustomAlertDialog)
        builder.setView(rootView)
        AnalyticsTracker.logCartLoginPrompt(this.activity as AppCompatActivity)
        return builder.create()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the stored activity stops the companion from holding it after the view goes;
        // showDialog sets it again.
        rootView = null
        Companion.activity = null
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // This item dismisses the dialog directly without calling closeListener, and every
            // item click is reported as handled.
            R.id.navigation_close -> {
                dismiss()
            }
        }
        return true
    }

}

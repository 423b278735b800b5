/*
 * Shows a non-cancellable order-cancel dialog that lists reasons loaded from the network, lets the
 * user pick one, and forwards the OK and Cancel clicks to listeners set beforehand. Callers
 * configure buttons through the companion's static setters, then call showDialog, which shows one
 * shared fragment instance. onCreateDialog inflates the view and binds the buttons from that
 * static state. onActivityCreated then loads the reasons into the list. Picking a reason stores it
 * as a tag on both buttons, and the OK listener fires only when that tag is present.
 */
package com.app.sugarcosmetics.orderscreen

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse
import com.app.sugarcosmetics.entity.orders.Reason
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import app.orders.OrderViewModel
import app.orders.ReasonAdapter
import analytics.AnalyticsTracker
import kotlinx.android.synthetic.main.dialog_alert_order_cancel.view.*

class OrderCancelDialogFragment : DialogFragment(), View.OnClickListener {

    // Holds the inflated layout from onCreateDialog until onDestroyView; it is null outside that
    // window, so every access goes through safe calls.
    private var dialogView: View? = null
    interface OnButtonClickListener {
        fun onButtonClick(v: View?)
    }

    companion object {

        /**
         * These fields are static, so they outlive any single fragment and are shared by every
         * showing of the dialog until the host activity is destroyed.
         */
        private var okListener: OnButtonClickListener? = null
        private var cancelListener: OnButtonClickListener? = null
        private var cancelText: String? = null
        /**
         * okText starts as an empty string, not null, so the title_ok fallback applies only when
         * setOkAction is passed null; cancelText starts null, so an unset cancel label falls back
         * to title_cancel.
         */
        private var okText: String? = ""
        private var hostActivity: AppCompatActivity? = null

        /**
         * Created once when the class loads and reused by every showDialog call, so the dialog is
         * never shown twice at once.
         */
        private val instance: OrderCancelDialogFragment = OrderCancelDialogFragment()
        private var current: OrderCancelDialogFragment? = null
        private val TAG: String = javaClass.name

        private var title: String? = ""

        fun setCancelAction(clickListener: OnButtonClickListener, s: String?) {
            cancelListener = clickListener
            cancelText = s
        }

        fun setOkAction(clickListener: OnButtonClickListener, s: String?) {
            okListener = clickListener
            okText = s
        }

        /**
         * Prefers current, the fragment that actually ran onCreate, because the framework can
         * recreate the fragment so that it is no longer the same object as instance.
         */
        fun dismissDialog() {
            (current ?: instance).dismiss()
        }

        /**
         * The observer removes itself on ON_DESTROY. It clears the host and listeners only if this
         * activity is still the stored host and is not being recreated for a configuration change,
         * so listeners survive a rotation.
         */
        private fun releaseOnDestroy(appCompatActivity: AppCompatActivity) {
            appCompatActivity.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onHostDestroy() {
                    appCompatActivity.lifecycle.removeObserver(this)
                    if (hostActivity === appCompatActivity && !appCompatActivity.isChangingConfigurations) {
                        hostActivity = null
                        okListener = null
                        cancelListener = null
                    }
                }
            })
        }

        fun showDialog(appCompatActivity: AppCompatActivity, title_content: String) {
            // Assign values
            title = title_content
            // An observer is registered only when the host changes, so repeated calls from the
            // same activity do not stack observers.
            if (hostActivity !== appCompatActivity) releaseOnDestroy(appCompatActivity)
            hostActivity = appCompatActivity
            // Both checks guard against adding the same fragment twice, which FragmentManager
            // rejects.
            if (!instance.isVisible && !instance.isAdded) {
                instance.show(appCompatActivity.supportFragmentManager, TAG)
            }
        }
    }

    private val viewModelLazy: Lazy<OrderViewModel> = lazy {
        ViewModelProviders.of(this).get(OrderViewModel::class.java)
    }

    fun getViewModel(): OrderViewModel {
        return viewModelLazy.value
    }

    fun getDialogView(): View? {
        return dialogView
    }

    // Returns early when there is no listener, so that button keeps the visibility set in the
    // layout. Otherwise it routes clicks to onClick, sets the label and shows the button.
    private fun bindCancelButton(listener: OnButtonClickListener?) {
        if (listener == null) return
        dialogView?.btn_cancel?.setOnClickListener(this)
        if (cancelText != null) {
            instance.dialogView?.btn_cancel?.text = cancelText
        } else {
            instance.dialogView?.btn_cancel?.text = hostActivity?.resources?.getString(R.string.title_cancel)
        }

        instance.dialogView?.btn_cancel?.visibility = View.VISIBLE
    }

    private fun bindOkButton(listener: OnButtonClickListener?) {
        if (listener == null) return
        dialogView?.btn_ok?.setOnClickListener(this)
        if (okText != null) {
            instance.dialogView?.btn_ok?.text = okText
        } else {
            instance.dialogView?.btn_ok?.text = hostActivity?.resources?.getString(R.string.title_ok)
        }
        instance.dialogView?.btn_ok?.visibility = View.VISIBLE
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        // Runs after onCreateDialog has created dialogView and its adapter, which loadReasons
        // needs in order to fill the list.
        loadReasons()
    }



    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_ok -> {
                // The ok listener fires only once a reason has been selected
                val reason=view?.getTag(R.string.tag_selected_reason) as Reason?
                reason?.run {
                    okListener?.onButtonClick(view)
                }
            }
            R.id.btn_cancel -> {
                cancelListener?.onButtonClick(view)
            }

            // Marks the chosen reason in the adapter and redraws every row so that only one
            // appears selected. It also tags both buttons with the reason, which is what unlocks
            // the OK branch above.
            R.id.radioButton -> {
                val selectedReason=view?.getTag(R.string.tag_reason) as Reason?
                val recyclerView= dialogView?.recycler_view_reason
                val adapter=recyclerView?.adapter as ReasonAdapter
                adapter.setSelectedReasonId(selectedReason?.reason_id)
                adapter.notifyDataSetChanged()

                dialogView?.btn_cancel?.setTag(R.string.tag_selected_reason,selectedReason)
                dialogView?.btn_ok?.setTag(R.string.tag_selected_reason,selectedReason)
            }
        }
    }

    override fun onCreate(bundle: Bundle?){
        super.onCreate(bundle)
        current = this
        // Turns off back-press and outside-touch dismissal, so only the buttons or dismissDialog
        // can close the dialog.
        this.isCancelable = false
    }
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val layoutInflater = activity!!.layoutInflater

        // Inflated with no parent because the AlertDialog, not a container, becomes the view's
        // parent.
        dialogView = layoutInflater.inflate(R.layout.dialog_alert_order_cancel, null)
        dialogView?.recycler_view_reason?.layoutManager=LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL,false)
        dialogView?.recycler_view_reason?.adapter=ReasonAdapter(this@OrderCancelDialogFragment)

        bindOkButton(okListener)
        bindCancelButton(cancelListener)

        // hostActivity is cast without a null check, so showDialog must have run first.
        val builder = AlertDialog.Builder(hostActivity as Context)
        builder.setView(dialogView)
        AnalyticsTracker.logCartLoginPrompt(activity as AppCompatActivity)
        return builder.create()

    }
    // Requests the reason list from the view model and observes it with the fragment as lifecycle
    // owner, so updates stop once the fragment is destroyed. The observer is handed the progress
    // bar and host activity. On a successful server response it passes resbody to the adapter.
    private fun loadReasons(){
        val handler=object : SugarHttpHandler() {
            override fun execute() {
                val liveData: LiveData<CancelReasonsResponse>? =getViewModel().requestCancelReasons()
                liveData?.let {
                    it.observe(this@OrderCancelDialogFragment,
                            object : SugarNonBlockingUiNetworkObserver<CancelReasonsResponse, RefreshTokenMainRespone>(
                                    getDialogView()?.progressBar,
                                    activity as AppCompatActivity,
                                    this
                            ) {
                                override fun responseIsOkWithSuccessFromSugarServer(response: CancelReasonsResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)
                                    val recyclerView= getDialogView()?.recycler_view_reason
                                    val adapter=recyclerView?.adapter as ReasonAdapter
                                    adapter.setReasons(response?.resbody)
                                }
                            })
                }
            }
        }
        handler.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed layout is not retained between showings.
        dialogView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears current only if it still points here, so a newer fragment that registered itself
        // is not lost.
        if (current === this) current = null
    }
}

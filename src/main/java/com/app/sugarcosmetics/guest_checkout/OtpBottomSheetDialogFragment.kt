/*
 * Shows a bottom sheet where a guest user enters an OTP sent to their phone. On creation it reads
 * the guest details and cart from its arguments, requests an OTP through SendOtpHandler and starts
 * a 30-second resend countdown. The response observers then store the transaction id through
 * setTransactionId. Submit passes the typed OTP and that id to a listener held in the companion
 * object. Resend goes through ResendOtpHandler, which restarts the countdown. Views are found
 * through requireView, so these methods must run while the view exists.
 */
package com.app.sugarcosmetics.guest_checkout

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import br.com.ilhasoft.support.validation.Validator

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText

import app.auth.OtpViewModel
import app.databinding.OtpPaymentDialogBinding
import app.device.DimensionUtils

class OtpBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {
    private var guestUserDetails : GuestUserDetails? = null
    private var countDownTimer: CountDownTimer? = null
    private var validator: Validator? = null
    /**
     * Only the OTP response observers set this, and submit does nothing while it is null, so the
     * user cannot submit until a send or resend has succeeded.
     */
    private var transactionId : String ? = null
    /**
     * Scoped to this fragment and created on first access; the handlers use this public property
     * to call sendOtp and resendOtp.
     */
    val viewModel: OtpViewModel by lazy {
        ViewModelProvider(this).get(
            OtpViewModel::class.java
        )
    }

    companion object {
        /**
         * Because it lives in the companion, one listener is shared by every instance and outlives
         * them; if setClickListener is never called, submit does nothing.
         */
        private var otpSubmitListener: OtpSubmitListener? = null

        fun newInstance(userDetails: GuestUserDetails?, cart: Cart) : OtpBottomSheetDialogFragment {
            val args = Bundle()
            // newInstance returns a fresh fragment every time, with its own arguments.
            val dialogFragment = OtpBottomSheetDialogFragment()
            // Guest details and cart are both stored only when userDetails is non-null; otherwise
            // the fragment gets an empty bundle and no cart either.
            if (userDetails != null){
                args.apply {
                    putParcelable(Constants.Bundle.GUEST_DETAILS, userDetails)
                    putParcelable(Constants.Bundle.Cart, cart)
                }
            }
            dialogFragment.arguments = args
            return dialogFragment
        }
        fun setClickListener(clickListener: OtpSubmitListener) {
            otpSubmitListener = clickListener
        }

        fun startResendTimerFor(dialogFragment: OtpBottomSheetDialogFragment) {
            dialogFragment.startResendTimer()
        }
    }

    private var binding: OtpPaymentDialogBinding? = null
    var total : Double? = null
    private var bagQuantity : Double? = null
    var discountPrice : Double? = null
    private var cart: Cart?  = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // newInstance always sets arguments, so this branch runs for any fragment built through
        // it.
        if (arguments != null) {
            guestUserDetails = arguments?.getParcelable(Constants.Bundle.GUEST_DETAILS)
            //Assigning the phone number to the MutableLiveData
            viewModel.truecallerStatus.value = guestUserDetails?.phone
            requireView().findViewById<TextView>(R.id.textView_fullName).text =
                    guestUserDetails?.fullName
            // The +91 prefix is joined to the stored phone; for example, 9876543210 becomes
            // +919876543210.
            val phone = "+91" + viewModel.truecallerStatus.value
            sendOtp(SendOtp(phone,false,true))
            cart = arguments?.getParcelable(Constants.Bundle.Cart)
            total = cart?.invoice?.total?.toDouble()
            bagQuantity = cart?.bag_quantity?.toDouble()
            discountPrice = cart?.invoice?.discount_price?.toDouble()
        }
        // The validator wraps the binding set in onCreateView, which runs before this callback,
        // and checks the form when submit is pressed.
        validator = Validator(binding)
        setClickListeners()
        startResendTimer()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_submit -> {
                val isFormValid = validator?.validate()
                // Submit goes ahead only when validation passes and a transaction id has arrived
                // from a send or resend response.
                if (isFormValid != null && isFormValid && transactionId != null && view != null){
                    val otpText = requireView().findViewById<TextInputEditText>(R.id.edittext_otp).text.toString()
                    otpSubmitListener?.onOtpSubmit(view, otpText, transactionId!!)
                }
            }
            R.id.btn_cross -> {
                dismiss()
            }
            R.id.textview_resend_now -> {
                val phone = "+91" + viewModel.truecallerStatus.value
                resendOtp(SendOtp(phone,false,true))
            }
        }
    }

    fun sendOtp(otp : SendOtp) {
        SendOtpHandler(this, otp, requireActivity()).start()
    }

    private fun setClickListeners() {
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_cross).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.textview_resend_now).setOnClickListener(this)
    }

    private fun resendOtp(otp : SendOtp?) {
        // A resend starts only while the binding's tv view is GONE and an OTP request is given.
        val isBottomVisible = binding?.tv?.visibility == View.GONE
        if (isBottomVisible && otp != null) {
            ResendOtpHandler(this, otp, requireActivity()).start()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = OtpPaymentDialogBinding.inflate(inflater, container, false)
        binding!!.listener = this
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the dead view hierarchy is not held; calls that go through binding, such as
        // resendOtp, then see null and do nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Every resume empties the OTP field, so the user must type the code again after coming
        // back to the sheet.
        requireView().findViewById<TextInputEditText>(R.id.edittext_otp).text?.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // Cancelling here stops further ticks from reaching the view after the fragment leaves its
        // activity.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    private fun startResendTimer() {
        // A timer starts only while the countdown label is GONE. The init block shows the label
        // and onFinish hides it, so a start during a running countdown is ignored.
        if (requireView().findViewById<TextView>(R.id.text_view_count).visibility == View.GONE) {
            // Runs for 30000 ms in total and ticks every 1000 ms.
            countDownTimer = object : CountDownTimer(30000, 1000) {
                init {
                    if (requireView().findViewById<TextView>(R.id.text_view_count).visibility != View.VISIBLE) {
                        requireView().findViewById<TextView>(R.id.text_view_count).visibility = View.VISIBLE
                    }
                }

                override fun onTick(millis: Long) {
                    // Integer division drops the remainder; for example, 29500 ms gives 29
                    // seconds.
                    val seconds = millis / 1000
                    val result = DimensionUtils.formatSeconds(seconds)
                    requireView().findViewById<TextView>(R.id.text_view_count).text ="\t00:$result"

                }

                override fun onFinish() {
                    if (requireView().findViewById<TextView>(R.id.text_view_count).visibility != View.GONE) {
                        requireView().findViewById<TextView>(R.id.text_view_count).visibility = View.GONE
                    }
                    // When the countdown ends, the resend label is set to the title_resend_now
                    // string.
                    requireView().findViewById<TextView>(R.id.textview_resend_now).text = requireView().findViewById<TextView>(R.id.textview_resend_now).resources.getString(R.string.title_resend_now)
                }
            }
            (countDownTimer as CountDownTimer).start()
        }
    }

    interface OtpSubmitListener {
        fun onOtpSubmit(view : View, otp : String, transactionId : String)
    }

    /**
     * The observers call this after each successful send or resend, replacing any earlier id.
     */
    fun setTransactionId(transactionId: String?) {
        this.transactionId = transactionId
    }

    /**
     * This only shows the invalid label; nothing here hides it again.
     */
    fun showInvalidMessage(){
        requireView().findViewById<TextView>(R.id.textview_invalid).visibility = View.VISIBLE
    }

}

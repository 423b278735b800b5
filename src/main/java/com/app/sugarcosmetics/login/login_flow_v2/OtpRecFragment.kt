/*
 * Runs the OTP step of phone login. On creation it reads the SendOtp argument, shows the number,
 * starts SMS user consent and requests an OTP, which also starts a 30-second countdown that blocks
 * resending until it ends. The code comes either from the bound input field or from a consent SMS,
 * whose reply is parsed for six digits. verifyOtp sends it with the phone number and the last send
 * response's transaction id, then branches on the response type to finish login, open account
 * selection or open registration in the hosting OTPActivity. The network callbacks fill
 * transactionId, sendOtpResponse, phoneNumber and otp, and later steps read them.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponse
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.webengage.sdk.android.WebEngage
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.databinding.FragmentOtpReceiveBinding
import extensions.formatTime
import receiver.SmsBroadcastReceiver
import app.auth.OtpViewModel
import java.util.ArrayList

/**
 * Handles its own clicks through onClick, so the three clickable views share one listener set in
 * bindClickListeners.
 */
class OtpRecFragment : Fragment(), View.OnClickListener {
    /**
     * Lazy and scoped to this fragment, so it is first created in onCreateView when the binding
     * receives it, and later calls reuse the same instance.
     */
    val viewModel: OtpViewModel by lazy {
        ViewModelProviders.of(this).get(OtpViewModel::class.java)
    }

    /**
     * Holds the resend countdown. While it runs, textViewCountDown is visible, and that visibility
     * is what sendOtpCall and resendOtp check.
     */
    private var countDownTimer: CountDownTimer? = null
    var binding: FragmentOtpReceiveBinding? = null
    var validator: Validator? = null
    /**
     * The request from the fragment arguments. It is reused for every resend, with platform and
     * user_status copied into it from the latest response.
     */
    var sendOtp: SendOtp? = null
    private val intentFilter = IntentFilter()
    lateinit var smsBroadcastReceiver: SmsBroadcastReceiver
    /**
     * Set only by the send and resend callbacks, then forwarded to the selection and registration
     * screens.
     */
    var transactionId: String? = null
    /**
     * The body of the most recent send response. Its transactionId goes into the verify request,
     * and its platform and user_status are copied onto sendOtp before a resend.
     */
    var sendOtpResponse: SendOtpResponse? = null
    var phoneNumber: String? = null
    /**
     * Filled in verifyOtp just before the request and forwarded in the bundles of the next
     * screens.
     */
    private var otp: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The layout gets the fragment and the view model as binding variables, so layout
        // expressions can reach both, including the view model's otp value.
        binding = FragmentOtpReceiveBinding.inflate(inflater, container, false).apply {
            fragment = this@OtpRecFragment
            viewModel = this@OtpRecFragment.viewModel
        }

        return binding?.root
    }

    /**
     * Hides the skip action on this screen. The lookup may return null when the host menu has no
     * such item, so it is checked first.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val latestViewbookmark = menu.findItem(R.id.navigation_skip)
        if (null != latestViewbookmark) {
            latestViewbookmark.isVisible = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
        appCompatActivity.supportActionBar?.setDisplayShowTitleEnabled(false)

        // Needed so the system calls onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true)

        // The binding must already exist from onCreateView, because the validator is built on it.
        validator = Validator(binding)
        bindClickListeners()
        // Everything after this line depends on sendOtp: the shown number, the first send and
        // later resends. If the argument is missing, the send and resend calls do nothing.
        sendOtp = arguments?.getParcelable(Constants.Bundle.sendOTP)

        println("Screen: ${arguments?.getString(Constants.source_Screen_Name)}")

        showPhoneNumber(sendOtp)
        // Consent listening begins before sendOtpCall asks for the SMS to be sent.
        startSmsRetriever()

        sendOtpCall(sendOtp)
    }

    private fun bindClickListeners() {
        binding?.apply {
            buttonValidate.setOnClickListener(this@OtpRecFragment)
            textViewTitle.setOnClickListener(this@OtpRecFragment)
            textViewContactUs.setOnClickListener(this@OtpRecFragment)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The OTP is verified only when every validated field in the binding passes and the
            // view model holds a non-null code.
            R.id.button_validate_this -> {
                val validated = validator?.validate()
                if (validated == true) {
                    viewModel.otp.value?.let { verifyOtp(it) }
                }
            }
            // The title view doubles as the resend action. resendOtp ignores the tap while the
            // countdown is visible.
            R.id.text_view_title -> {
                sendOtp?.run {
                    platform = sendOtpResponse?.platform
                    user_status = sendOtpResponse?.user_status
                }

                ///analytics
                AnalyticsTracker3.trackResendClicked(arguments?.getBoolean(Constants.Bundle.whatsappOtp))

                resendOtp(sendOtp)
            }
            R.id.textview_contact_us -> {
                // ACTION_SENDTO with a mailto URI opens only mail apps. When none is installed,
                // startActivity throws, and the catch below swallows the error.
                try {
                    val intent =
                        Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:support@shop.example"))

                    AnalyticsTracker2.trackContactUsClicked(activity as Context)

                    startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun showPhoneNumber(sendOtp: SendOtp?) {
        // Appends to the text already in the view (a label, for example), with a tab in between,
        // instead of replacing it.
        binding?.textViewPhoneNumber?.append("\t" + sendOtp?.phone_no?.trim())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches the startActivityForResult call in registerSmsReceiver.
        // RESULT_OK means the user agreed to share the message.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.apply {
                // Only a non-empty extraction reaches setOtpAndVerify, so a message without six
                // digits in a row is ignored.
                extractOtp(this).takeIf { it.isNotEmpty() }?.let { setOtpAndVerify(it) }
            }
        }
    }

    /**
     * Puts the code into the input field first, so the two-way bound view model otp matches it
     * when verifyOtp reads it.
     */
    fun setOtpAndVerify(otp: String) {
        binding?.textInputOtp?.setText(otp)
        verifyOtp(otp)
    }

    /**
     * A fresh receiver is registered on each start and removed in onStop, so broadcasts are
     * handled only while the fragment is visible.
     */
    override fun onStart() {
        super.onStart()
        registerSmsReceiver()
        WebEngage.get().analytics().screenNavigated("Login OTP Fragment Screen")
    }

    override fun onStop() {
        super.onStop()
        requireActivity().unregisterReceiver(smsBroadcastReceiver)
    }

    // Starts the SMS User Consent flow; the consent intent arrives through the broadcast receiver
    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(activity as AppCompatActivity)
        // A null sender number lets consent be requested for an SMS from any sender.
        val task: Task<Void> = client.startSmsUserConsent(null)
        task.addOnSuccessListener {
        }

        task.addOnFailureListener {
        }
    }

    private fun registerSmsReceiver() {

        smsBroadcastReceiver = SmsBroadcastReceiver()

        // On success the receiver hands over the consent intent. Launching it shows the system
        // consent dialog, and the result returns in onActivityResult.
        smsBroadcastReceiver.setListener(object : SmsBroadcastReceiver.Listener {
            override fun onSuccess(intent: Intent?) {
                if (intent != null) {
                    startActivityForResult(intent, 100)
                }
            }

            override fun onFailure() {}
        })
        // This local filter is the one registered. The intentFilter field is not used here.
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

        requireActivity().registerReceiver(smsBroadcastReceiver, intentFilter)
    }

    fun verifyOtp(otp: String) {
        //analytics
        AnalyticsTracker2.trackOtpVerifyClicked(activity as Context)

        this.phoneNumber = sendOtp?.phone_no
        // The request takes the OTP from the view model's otp (the field's two-way bound text)
        // rather than from the parameter, and stores it for the follow-up screens.
        this.otp = viewModel.otp.value
        val verifyOtpRequest = VerifyOtpRequest(
            otp,
            phoneNumber,
            sendOtpResponse?.transactionId
        )

        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {
                viewModel.verifyOtp(verifyOtpRequest)?.observe(
                    this@OtpRecFragment, object : SugarBlockingUiNetworkObserver<
                            VerifyOTPResponse, RefreshTokenMainRespone>(
                        this@OtpRecFragment.activity as AppCompatActivity, this
                    ) {
                        // The number sent with the request is copied into the response body, which
                        // is where completeLogin reads the user's phone.
                        override fun responseIsOkWithSuccessFromSugarServer(verifyOTPResponse: VerifyOTPResponse?) {
                            verifyOTPResponse?.resbody?.phone = phoneNumber
                            // A missing type becomes 1 before the match, so it is routed like a
                            // server value of 1. Values matching none of the three constants go to
                            // the superclass handler with the response.
                            verifyOTPResponse?.type = verifyOTPResponse?.type ?: 1
                            when (verifyOTPResponse?.type) {
                                Constants.UserLogin.preverified -> {
                                    //analytics
                                    val otpActivity = getAppCompatActivity() as OTPActivity
                                    AnalyticsTracker2.trackLogin(otpActivity, otpActivity.getLoginFlag())

                                    super.responseIsOkWithSuccessFromSugarServer()
                                    // The response was checked non-null to reach this branch,
                                    // because a null response leaves type null and falls to else.
                                    completeLogin(verifyOTPResponse!!)

                                    AnalyticsTracker3.trackUserType(getAppCompatActivity(), verifyOTPResponse?.type.toString())
                                    AnalyticsTracker2.trackLoginType(getAppCompatActivity(), verifyOTPResponse?.type.toString())
                                }
                                Constants.UserLogin.multipleUser -> {
                                    //analytics
                                    val otpActivity = getAppCompatActivity() as OTPActivity
                                    AnalyticsTracker2.trackMultipleAccountsFound(otpActivity, otpActivity.getLoginFlag())

                                    super.responseIsOkWithSuccessFromSugarServer()
                                    // Passes the customer list exactly as received.
                                    // openCustomerSelection adds the phone, transactionId and otp
                                    // state beside it.
                                    openCustomerSelection(verifyOTPResponse?.resbody?.customerData)

                                    AnalyticsTracker3.trackUserType(getAppCompatActivity(), verifyOTPResponse?.type.toString())
                                    AnalyticsTracker2.trackLoginType(getAppCompatActivity(), verifyOTPResponse?.type.toString())
                                }
                                Constants.UserLogin.newUser -> {
                                    //analytics
                                    val otpActivity = getAppCompatActivity() as OTPActivity
                                    AnalyticsTracker2.trackNewUserVerified(otpActivity, otpActivity.getLoginFlag())

                                    super.responseIsOkWithSuccessFromSugarServer()
                                    // Starts registration with the phone, transaction id and OTP,
                                    // but not the customer list.
                                    openNextScreen(verifyOTPResponse!!)
                                    AnalyticsTracker3.trackUserType(getAppCompatActivity(), verifyOTPResponse?.type.toString())
                                    AnalyticsTracker2.trackLoginType(getAppCompatActivity(), verifyOTPResponse?.type.toString())
                                }
                                else -> super.responseIsOkWithSuccessFromSugarServer(
                                    verifyOTPResponse
                                )
                            }
                        }
                    }
                )

            }
        }.start()

    }

    /**
     * The OTP is sent along, so the selection screen has the code the user verified.
     */
    private fun openCustomerSelection(customerData: ArrayList<CustomerData>?) {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.otp, otp)
        bundle.putParcelableArrayList(Constants.Bundle.customerEmails, customerData)
        (activity as OTPActivity).showCustomerSelection(bundle)
    }

    private fun openNextScreen(verifyOTPResponse: VerifyOTPResponse) {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.otp, otp)

        (activity as OTPActivity).showRegistration(bundle)
    }

    /**
     * Turns the verify response into the stored user and token pair and hands them to
     * OTPActivity.onLoginSuccess. Nulls in resbody pass through as null fields.
     */
    private fun completeLogin(verifyOTPResponse: VerifyOTPResponse) {
        // otp logged in
        AnalyticsTracker2.trackLogin((requireActivity() as AppCompatActivity), false)

        val userObject = UserObject(
            verifyOTPResponse.resbody?.email,
            null,
            null,
            verifyOTPResponse.resbody?.first_name,
            verifyOTPResponse.resbody?.last_name,
            Constants.LoginType.NORMAL,
            null,
            verifyOTPResponse.resbody?.id.toString(),
            verifyOTPResponse.resbody?.phone
        )


        val securityToken = SecurityToken(
            verifyOTPResponse.resbody?.token,
            verifyOTPResponse.resbody?.refresh_token
        )

        (activity as OTPActivity).onLoginSuccess(
            userObject,
            securityToken
        )

    }

    private fun resendOtp(sendOtp: SendOtp?) {
        // The visible countdown acts as a 30-second lock. A tap during the countdown sends
        // nothing.
        if (binding?.textViewCountDown?.visibility == View.GONE) {
            sendOtp?.apply {

                object : SugarHttpHandler(requireActivity()) {
                    init {
                        // Runs while the handler is being built, so the countdown is already
                        // visible and running before start() is called.
                        startResendTimer()
                    }

                    override fun execute() {

                        //analytics
                        AnalyticsTracker2.trackResendOtp(this@OtpRecFragment.requireActivity())

                        // Observed with the fragment as lifecycle owner. Each successful response
                        // replaces transactionId and sendOtpResponse, so verification uses the id
                        // from the latest send.
                        viewModel.sendOtp(this@apply)?.observe(
                            this@OtpRecFragment,
                            object : SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(
                                null, this@OtpRecFragment.activity as AppCompatActivity, this
                            ) {
                                override fun responseIsOkWithSuccessFromSugarServer(sendOtpBody: SendOtpResponseBody?) {
                                    super.responseIsOkWithSuccessFromSugarServer(sendOtpBody)

                                    this@OtpRecFragment.transactionId = sendOtpBody?.resbody?.transactionId
                                    this@OtpRecFragment.sendOtpResponse = sendOtpBody?.resbody
                                }

                            }
                        )
                    }
                }.start()
            }
        }
    }

    /**
     * The first send, triggered once from onActivityCreated. It uses the same visibility gate and
     * timer as resendOtp, but it observes through viewLifecycleOwner.
     */
    private fun sendOtpCall(sendOtp: SendOtp?) {
        if (binding?.textViewCountDown?.visibility == View.GONE) {
            sendOtp?.apply {

                object : SugarHttpHandler(requireActivity()) {
                    init {
                        startResendTimer()
                    }

                    override fun execute() {

                        //analytics
                        AnalyticsTracker2.trackSendOtp(this@OtpRecFragment.requireActivity())

                        viewModel.resendOtp(this@apply)?.observe(
                            viewLifecycleOwner,
                            object : SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(
                                null, this@OtpRecFragment.activity as AppCompatActivity, this
                            ) {
                                override fun responseIsOkWithSuccessFromSugarServer(
                                    sendOtpResponseBody: SendOtpResponseBody?
                                ) {
                                    super.responseIsOkWithSuccessFromSugarServer(
                                        sendOtpResponseBody
                                    )

                                    // Overwrites the shared state that verifyOtp and the next
                                    // screens read. A body without resbody sets both to null.
                                    this@OtpRecFragment.transactionId = sendOtpResponseBody?.resbody?.transactionId
                                    this@OtpRecFragment.sendOtpResponse = sendOtpResponseBody?.resbody
                                }
                            }
                        )
                    }
                }.start()
            }
        }
    }


    /**
     * The same visibility check guards against a second timer starting while one is already
     * counting down.
     */
    private fun startResendTimer() {
        if (binding?.textViewCountDown?.visibility == View.GONE) {
            countDownTimer =
                object : CountDownTimer(30000, 1000) {

                    override fun onTick(millisUntilFinished: Long) {

                        val perSecond = millisUntilFinished / 1000
                        val formattedValue = perSecond.formatTime()
                        binding?.textViewCountDown?.text = "\t00:$formattedValue"
                    }

                    // Hides the countdown and relabels the title, which lifts the visibility gate
                    // so the next tap on the title can resend.
                    override fun onFinish() {
                        if (binding?.textViewCountDown?.visibility != View.GONE) {
                            binding?.textViewCountDown?.visibility = View.GONE
                        }
                        binding?.textViewTitle?.text =
                            binding?.textViewTitle?.resources?.getString(R.string.title_resend_now)
                    }
                }
                    .apply {
                        // Makes the countdown visible before the timer starts, so the gate closes
                        // at once and not only at the first tick.
                        if (binding?.textViewCountDown?.visibility != View.VISIBLE) {
                            binding?.textViewCountDown?.visibility = View.VISIBLE
                        }
                        start()
                    }
        }
    }

    /**
     * Returns the first run of six digits in a row. For "code 482913 valid", that is "482913". For
     * "1234567", it is "123456". With no such run, it returns an empty string.
     */
    private fun extractOtp(message: String): String {
        val pattern = "(\\d{6})".toRegex()
        return pattern.find(message)?.value ?: ""
    }

    companion object
}

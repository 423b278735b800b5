/*
 * Drives the phone-login screen: the user either types a number and goes on to OTP verification,
 * or shares a Truecaller profile that the server then checks. onCreate builds and initialises the
 * Truecaller SDK scope, onCreateView binds the layout to OtpViewModel, and onActivityCreated sets
 * up analytics, the action bar and validation, then either asks the SDK for a profile or enables
 * the buttons. A shared profile flows from trueCallback through VerifyTruecallerUserHandler to
 * ResponseObserver. ResponseObserver copies the profile into the fragment's public fields and, by
 * the server's response type, logs the user in, opens customer selection or opens registration.
 * Every navigation step hands a Bundle to the host, which is cast to OTPActivity.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.auth.OtpViewModel
import app.databinding.FragmentOtpV2Binding
import analytics.AppAnalytics
import analytics.EventAnalytics
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import com.webengage.sdk.android.WebEngage
import toast.ToastHelper

class OTPFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreateView; every use goes through safe calls, so touching views before inflation
     * does nothing instead of throwing.
     */
    private var binding: FragmentOtpV2Binding? = null
    /**
     * Built in onCreate and passed to TruecallerSDK.init, which has to happen before the
     * getInstance calls made in onCreateView and onActivityCreated.
     */
    private lateinit var trueScope: TruecallerSdkScope
    /**
     * Assigned in onActivityCreated; the Truecaller failure callback shows its toasts through it,
     * so it must be filled before a failure can arrive.
     */
    private lateinit var otpAppCompatActivity: AppCompatActivity
    /**
     * phoneNumber through transactionId are null until ResponseObserver copies them from a
     * verified Truecaller request and its response, and then they are copied into the bundles for
     * registration and customer selection.
     */
    var phoneNumber: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var signature: String? = null
    var transactionId: String? = null
    /**
     * Starts true to match the checkbox checked in onCreateView, is kept in sync by the listener
     * set in onActivityCreated, and goes into the OTP arguments and the opt-in analytics.
     */
    private var whatsappOtpEnabled: Boolean = true

    /**
     * Stays null until onActivityCreated, so before that validate() == true is false and the send
     * button does nothing.
     */
    private var validator: Validator? = null

    /**
     * Resolved on first use in onCreateView and scoped to this fragment, so the same instance
     * backs the binding, the send button and the Truecaller verification.
     */
    private val viewModel: OtpViewModel by lazy {
        ViewModelProviders.of(this).get(OtpViewModel::class.java)
    }

    /**
     * Called only when Truecaller is not usable at start or after profile sharing fails, so while
     * the SDK flow is pending none of these four views react to taps.
     */
    private fun setClickListeners() {
        binding?.buttonSendMeOtp?.setOnClickListener(this)
        binding?.textviewContactUs?.setOnClickListener(this)
        binding?.imageviewTruecallerLogin?.setOnClickListener(this)
        binding?.textviewContinueAsGuest?.setOnClickListener(this)
    }

    /**
     * Probes PackageManager for the package: a NameNotFoundException means it is absent and gives
     * false, any found info gives true.
     */
    fun isPackageInstalled(packagename: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packagename, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Packs the fields set by ResponseObserver; a field still null is stored as a null entry. The
     * cast throws if the host is not OTPActivity.
     */
    fun openRegistration(response: VerifyOTPResponse) {
        val bundle = Bundle().apply {
            putString(Constants.Bundle.phone_Number, phoneNumber)
            putString(Constants.Bundle.transactionId, transactionId)
            putString(Constants.Bundle.firstName, firstName)
            putString(Constants.Bundle.lastName, lastName)
            putString(Constants.Bundle.email, email)
            putString(Constants.Bundle.signature, signature)
        }

        val otpActivity = activity as OTPActivity
        otpActivity.showRegistration(bundle)
    }

    /**
     * Focus goes to the phone field first so the forced keyboard opens for it.
     */
    fun showKeyboard() {
        binding?.editPhoneNumber?.requestFocus()
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * Records an existing-user login with flag false, then builds the user from resbody; if
     * resbody or its id is null, toString() yields the text "null" as the id.
     */
    fun loginWithTokens(response: VerifyOTPResponse) {
        AppAnalytics.trackExistingUserLogin(
            requireActivity() as AppCompatActivity,
            false
        )

        val userObject = UserObject(
            response.resbody?.email,
            null,
            null,
            response.resbody?.first_name,
            response.resbody?.last_name,
            Constants.LoginType.NORMAL,
            null,
            response.resbody?.id.toString(),
            response.resbody?.phone
        )
        // The token pair travels with the user object to OTPActivity.onLoginSuccess in one call.
        val securityToken =
            SecurityToken(response.resbody?.token, response.resbody?.refresh_token)

        val otpActivity = activity as OTPActivity
        otpActivity.onLoginSuccess(userObject, securityToken)

    }

    /**
     * Same fields as openRegistration plus the parcelable customer list, so the selection screen
     * can offer each account tied to the number.
     */
    fun navigateToCustomerSelection(customerEmails: ArrayList<CustomerData>?) {
        val bundle = Bundle().apply {
            putString(Constants.Bundle.phone_Number, phoneNumber)
            putString(Constants.Bundle.transactionId, transactionId)
            putString(Constants.Bundle.firstName, firstName)
            putString(Constants.Bundle.lastName, lastName)
            putString(Constants.Bundle.email, email)
            putString(Constants.Bundle.signature, signature)
            putParcelableArrayList(Constants.Bundle.customerEmails, customerEmails)
        }

        val otpActivity = activity as OTPActivity
        otpActivity.showCustomerSelection(bundle)
    }

    /**
     * Asks only while attached, so the SDK receives a live fragment; the answer comes back through
     * trueCallback.
     */
    fun requestTruecallerProfile() {
        try {
            if (activity != null && isAdded) {
                TruecallerSDK.getInstance().getUserProfile(this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The handler runs the request through the ViewModel and reports through ResponseObserver.
     */
    fun verifyTruecallerUser(verifyTruecallerUserRequest: VerifyTruecallerUserRequest) {
        val activity = requireActivity()
        VerifyTruecallerUserHandler(verifyTruecallerUserRequest, activity).start()
    }

    //region Fragment Lifecycle
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        otpAppCompatActivity = activity as AppCompatActivity
        // The screen name comes from the host activity's intent extras and feeds both analytics
        // trackers.
        val screen_name = otpAppCompatActivity.intent.extras?.getString(Constants.source_Screen_Name)
        EventAnalytics.trackLoginScreenViewed(
            otpAppCompatActivity,
            screen_name
        )
        AppAnalytics.trackLoginScreenViewed(
            otpAppCompatActivity,
            screen_name
        )

        // Nullable: missing arguments or a missing key count the same as false.
        val skipButton = arguments?.getBoolean(Constants.Bundle.SKIP_BUTTON)

        println("Screen: ${arguments?.getString(Constants.source_Screen_Name)}")

        // The up arrow appears unless skipping is allowed; onPrepareOptionsMenu shows the skip
        // item in exactly the opposite case.
        if (skipButton != true) {
            otpAppCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            otpAppCompatActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        otpAppCompatActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        // Needed so onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)

        // Relies on binding from onCreateView, which runs before onActivityCreated.
        validator = Validator(binding)


        binding?.checkboxWhatsapp?.setOnCheckedChangeListener{ cb, isChecked ->
            whatsappOtpEnabled = isChecked
        }


        // When the SDK is usable the profile request starts at once and the buttons wait for a
        // failure callback; otherwise manual entry is enabled straight away.
        if (TruecallerSDK.getInstance().isUsable) {
            requestTruecallerProfile()
        } else {
            setClickListeners()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results so the SDK can finish its consent flow, guarded the same way
        // as the profile request.
        if (activity != null && isAdded && TruecallerSDK.getInstance().isUsable)
            TruecallerSDK.getInstance().onActivityResultObtained(requireActivity(), requestCode, resultCode, data)
    }

    /**
     * Maps the checked state to the shared Constants.whatsappUpdateEnabled flag: checked gives 1,
     * unchecked gives 0.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            Constants.whatsappUpdateEnabled = 1
        } else {
            Constants.whatsappUpdateEnabled = 0
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Guest access simply closes the host activity.
            R.id.textview_continue_as_guest -> activity?.finish()

            R.id.textview_contact_us -> {
                // The analytics event is sent before startActivity, so it is recorded even when no
                // mail app exists and ActivityNotFoundException is caught.
                try {

                    val email = Intent(Intent.ACTION_SENDTO)
                    email.data = Uri.parse("mailto:support@store.example")
                    AppAnalytics.trackContactUsClicked(
                        activity as Context
                    )
                    startActivity(email)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            R.id.imageview_truecaller_login -> {
                // Lets the user retry the profile request after a failure, with the same
                // attachment checks.
                if (TruecallerSDK.getInstance().isUsable && activity != null && isAdded) {
                    TruecallerSDK.getInstance().getUserProfile(this)
                }
            }
            R.id.button_send_me_otp -> {
                // Proceeds only when the validator exists and every rule bound in the layout
                // passes.
                if (validator?.validate() == true) {
                    // Prefixes the entered value, so "9000000000" becomes "+919000000000".
                    val phoneNumber = "+91" + viewModel.truecallerStatus.value
                    AppAnalytics.trackSendOtpClicked(
                        requireActivity()
                    )

                    // Reuses the fragment's own arguments when present, so incoming extras such as
                    // SKIP_BUTTON travel on to OTP verification.
                    val args = arguments ?: Bundle()
                    args.putParcelable(Constants.Bundle.sendOTP, SendOtp(phoneNumber))
                    args.putBoolean(Constants.Bundle.whatsappOtp, whatsappOtpEnabled)

                    val otpActivity = activity as OTPActivity
                    otpActivity.showOtpVerification(args)
                    AppAnalytics.trackWhatsappOptIn(
                        requireContext() as AppCompatActivity,
                        whatsappOtpEnabled
                    )
                    EventAnalytics.trackWhatsappOptIn(
                        requireContext() as AppCompatActivity,
                        whatsappOtpEnabled
                    )
                }
            }
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The scope needs a context and trueCallback, which is already initialised because
        // property initialisers run at construction.
        super.onCreate(savedInstanceState)
        // Truecaller consent screen options, passed as the SDK's raw option values
        trueScope = TruecallerSdkScope.Builder(requireContext(), trueCallback)
            .consentMode(128)
            .buttonColor(resources.getColor(R.color.colorPrimary))
            .buttonTextColor(resources.getColor(R.color.colorWhite))
            .loginTextPrefix(0)
            .loginTextSuffix(0)
            .ctaTextPrefix(0)
            .buttonShapeOptions(1024)
            .privacyPolicyUrl("<<YOUR_PRIVACY_POLICY_LINK>>")
            .termsOfServiceUrl("https://store.example/pages/terms-conditions")
            .footerType(2)
            .consentTitleOption(0)
            .sdkOptions(16)
            .build();
        // Registers the scope globally; later TruecallerSDK.getInstance calls depend on this.
        TruecallerSDK.init(trueScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container; the fragment returns the root for the framework to
        // attach.
        binding = FragmentOtpV2Binding.inflate(inflater, container, false)


        // Required so LiveData used by the layout updates while this fragment is alive.
        binding?.lifecycleOwner = this
        binding?.setViewModel(viewModel)

        // Both the shared flag and the checkbox reset to opted-in on every view creation.
        Constants.whatsappUpdateEnabled = 1
        binding?.checkboxWhatsapp?.isChecked = true

        // The Truecaller label and button are shown only when the Truecaller app is installed.
        val isTruecallerInstalled: Boolean = isPackageInstalled("com.truecaller", requireContext().packageManager)

        if (isTruecallerInstalled) {
            binding?.textviewTruecallerLabel?.visibility = View.VISIBLE
            binding?.imageviewTruecallerLogin?.visibility = View.VISIBLE
        } else {
            binding?.imageviewTruecallerLogin?.visibility = View.GONE
            binding?.textviewTruecallerLabel?.visibility = View.GONE
        }

        if ("prod".equals("dev", false)) {
            viewModel.truecallerStatus.value = "9000000000"
            binding?.editPhoneNumber?.isEnabled = false
        }

        // With a usable SDK the keyboard is held back until a failure, since the consent screen is
        // expected first.
        if (!TruecallerSDK.getInstance().isUsable)
            showKeyboard()

        return binding?.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val skipButton = arguments?.getBoolean(Constants.Bundle.SKIP_BUTTON)

        // The skip item is visible only when the argument is true; absent arguments hide it.
        menu.findItem(R.id.navigation_skip)?.isVisible = skipButton == true
    }

    override fun onStart() {
        super.onStart()
        // Reported on every start, so returning to this screen counts again.
        WebEngage.get().analytics().screenNavigated("Login Fragment Screen")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    //endregion

    //region Truecaller Fields
    private val trueCallback = object : ITrueCallback {
        // Turns the shared profile into a server request and hands it to verifyTruecallerUser.
        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            // Language is sent only when the locale has a country: a locale with language "en" and
            // country "IN" gives "en", language alone gives "".
            val userLocale =
                if (trueProfile.userLocale.country.isNullOrEmpty()) "" else trueProfile.userLocale.language

            val request = VerifyTruecallerUserRequest(
                trueProfile.avatarUrl,
                trueProfile.countryCode,
                trueProfile.email,
                trueProfile.firstName,
                trueProfile.gender,
                trueProfile.isAmbassador,
                trueProfile.isSimChanged,
                trueProfile.isTrueName,
                trueProfile.lastName,
                trueProfile.payload,
                trueProfile.phoneNumber,
                trueProfile.requestNonce,
                trueProfile.signature,
                trueProfile.signatureAlgorithm,
                userLocale,
                trueProfile.verificationTimestamp
            )

            verifyTruecallerUser(request)
        }

        // Manual entry is restored first for every error; then type 14 returns silently, 1 shows
        // the network-failure toast, 3 shows the profile-not-found toast, and any other type shows
        // nothing.
        override fun onFailureProfileShared(trueError: TrueError) {
            showKeyboard()
            setClickListeners()
            if (trueError.errorType == 14) return
            if (trueError.errorType == 1 ) {
                ToastHelper(otpAppCompatActivity).show(resources.getString(R.string.error_message_network_failure))
            }

            if (trueError.errorType == 3) {
                ToastHelper(otpAppCompatActivity).show(
                    resources.getString(R.string.error_message_profile_not_found)
                )
            }
        }

        override fun onVerificationRequired(trueError: TrueError?) {
            println("TrueError : $trueError")
        }
    }
    //endregion

    //region HttpHandler
    private inner class VerifyTruecallerUserHandler(
        private val request: VerifyTruecallerUserRequest,
        activity: FragmentActivity) : SugarHttpHandler(activity) {
        /**
         * Observes with the fragment as lifecycle owner, so the observer is dropped with the
         * fragment; a null LiveData means nothing is observed.
         */
        public override fun execute() {
            val sendOtpLiveData = viewModel.verifyTruecallerUser(request)
            if (sendOtpLiveData != null) {
                sendOtpLiveData.observe(
                    this@OTPFragment,
                    ResponseObserver(this, this@OTPFragment, request, this@OTPFragment.activity)
                )
            }
        }
    }

    /**
     * Nested rather than inner, so it reaches the fragment only through the reference passed in.
     */
    private class ResponseObserver(
        handler: SugarHttpHandler,
        private val fragment: OTPFragment,
        private val request: VerifyTruecallerUserRequest,
        activity: FragmentActivity?
    ) : SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {
        override fun responseIsOkWithSuccessFromSugarServer(response: VerifyOTPResponse?) {
            // Fields are copied before branching so whichever bundle gets built next carries the
            // Truecaller details.
            fragment.phoneNumber = request.phoneNumber
            fragment.transactionId = response?.resbody?.transactionId
            fragment.firstName = request.firstName
            fragment.lastName = request.lastName
            fragment.email = request.email
            fragment.signature = request.signature

            // The server's type picks the path; unknown or null types fall through to the base
            // class handling with the response.
            when (response?.type) {
                Constants.UserLogin.preverified -> {
                    val otpActivity = appCompatActivity as OTPActivity
                    AppAnalytics.trackExistingUserLogin(
                        otpActivity,
                        otpActivity.getLoginFlag()
                    )
                    // Each branch logs its login analytics, calls the base success handler, then
                    // navigates; only the preverified branch also records login completion.
                    super.responseIsOkWithSuccessFromSugarServer()
                    fragment.loginWithTokens(response!!)
                    EventAnalytics.trackLoginType(
                        appCompatActivity,
                        response.type.toString()
                    )
                    AppAnalytics.trackLoginType(
                        appCompatActivity,
                        response.type.toString()
                    )
                    AppAnalytics.trackLoginCompleted(
                        appCompatActivity
                    )
                }
                // Several accounts share the number, so the user picks one on the next screen.
                Constants.UserLogin.multipleUser -> {
                    val otpActivity = appCompatActivity as OTPActivity
                    AppAnalytics.trackMultipleUserLogin(
                        otpActivity,
                        otpActivity.getLoginFlag()
                    )
                    super.responseIsOkWithSuccessFromSugarServer()
                    fragment.navigateToCustomerSelection(response!!.resbody?.customerData)
                    EventAnalytics.trackLoginType(
                        appCompatActivity,
                        response.type.toString()
                    )
                    AppAnalytics.trackLoginType(
                        appCompatActivity,
                        response.type.toString()
                    )
                }
                // No account exists, so registration opens with the copied profile fields.
                Constants.UserLogin.newUser ->{
                    val otpActivity = appCompatActivity as OTPActivity
                    AppAnalytics.trackNewUserLogin(
                        otpActivity,
                        otpActivity.getLoginFlag()
                    )
                    super.responseIsOkWithSuccessFromSugarServer()
                    fragment.openRegistration(response!!)
                    EventAnalytics.trackLoginType(
                        appCompatActivity,
                        response.type.toString()
                    )
                    AppAnalytics.trackLoginType(
                        appCompatActivity,
                        response.type.toString()
                    )
                }
                else -> {
                    super.responseIsOkWithSuccessFromSugarServer(response)
                }
            }
        }
    }
    //endregion

}

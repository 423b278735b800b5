/*
 * Registers a new customer against the phone number and transaction id passed in the fragment
 * arguments, using a name and email typed in or taken from a Facebook or Google account. onCreate
 * prepares the Google client and the Facebook callback, and onActivityCreated copies the arguments
 * into fields and seeds the shared view model. A click then starts one of three sign-up paths, and
 * each one builds a RegistrationRequest. A non-blank signature argument sends that request through
 * the signature-and-OTP registration call; otherwise it goes through the plain call. On success
 * the stored user data and guest id are cleared, analytics fire, and the new user and tokens are
 * passed to the hosting activity.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.auth.OtpViewModel
import app.databinding.FragmentSignUpNewBinding
import app.navigation.Navigator
import app.session.SugarPreferences
import app.session.WebEngageUserSync
import toast.ToastHelper
import app.ui.customer.AuthResultListener
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.login.OtpUserRegister
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2
import com.app.sugarcosmetics.entity.login.RegistrationRequest
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.webengage.sdk.android.WebEngage
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import java.util.Arrays
import org.json.JSONException
import org.json.JSONObject
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.GraphResponse

class SignUpFragment : Fragment(), View.OnClickListener {


    /**
     * Scoped to this fragment and bound to the layout in onCreateView. Its name and email values
     * are seeded from the arguments, and the email path sends these values rather than the text it
     * validates.
     */
    val viewModel: OtpViewModel by lazy {
        ViewModelProviders.of(this).get(OtpViewModel::class.java)
    }
    /**
     * Created in initFacebook during onCreate and null before then. onActivityResult forwards
     * every result to it, which is how the Facebook callback receives its LoginResult.
     */
    private var callbackManager: CallbackManager? = null
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Request code 0 for the Google sign-in intent. onActivityResult never compares it; it tries
     * to read a Google account from every result and relies on the catch when the result is not
     * one.
     */
    private var googleRequestCode = 0
    /**
     * transactionId and phoneNumber come only from the arguments and go unchanged into both
     * registration bodies; phoneNumber also goes into the UserObject.
     */
    private var transactionId: String? = null
    private var phoneNumber: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var email: String? = null
    /**
     * Set only when the argument is non-blank. A stored value sends all three sign-up paths
     * through initSocialMediaRegistrationV2, which is the only call that sends signature and otp.
     */
    private var signature: String? = null
    private var otp: String? = null

    /**
     * Assigned in onCreateView, and every use goes through a null-safe call.
     */
    private var binding: FragmentSignUpNewBinding? = null


    /**
     * Registers one callback on the shared LoginManager and stores the CallbackManager. It must
     * run before loginWithFacebook, because the login result reaches this callback only through
     * callbackManager in onActivityResult.
     */
    fun initFacebook() {
        callbackManager = CallbackManager.Factory.create()
        val registrationCallback = object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                // Cancelling the Facebook dialog only shows a toast and starts no registration.
                ToastHelper(activity as AppCompatActivity).show(resources.getString(R.string.title_login_cancelled))
            }

            override fun onError(exception: FacebookException) {
                ToastHelper(activity as AppCompatActivity).show("${exception.message}")
            }

            override fun onSuccess(loginResult: LoginResult) {
                // A successful login is not enough to register. A Graph "me" request runs
                // asynchronously, and its reply supplies the email, id and names.
                val request =
                    GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject: JSONObject?, response: GraphResponse? ->
                        try {
                            // If there is a Graph error or no body, the toast shows the server
                            // message or the fallback text, and registration stops.
                            if (jsonObject == null || response?.error != null) {
                                ToastHelper(activity as AppCompatActivity).show(
                                    response?.error?.errorMessage
                                        ?: resources.getString(R.string.title_please_provide_facebook_email)
                                )
                                return@newMeRequest
                            }
                            // getString throws JSONException when a key is absent, for example an
                            // account that did not share its email. The catch below turns that
                            // into the provide-email toast. These locals hide the fields of the
                            // same name.
                            val email = jsonObject?.getString("email")
                            val id = jsonObject?.getString("id")
                            val firstName = jsonObject?.getString("first_name")
                            val lastName = jsonObject?.getString("last_name")
                            // The Facebook id goes in the second slot and the fourth slot stays
                            // null, which is where the Google path puts the photo URL.
                            val registrationRequest = RegistrationRequest(
                                email,
                                id,
                                firstName,
                                null,
                                lastName,
                                Constants.LoginType.FACEBOOK,
                                null
                            )
                            // A stored signature switches to the signature and OTP registration
                            if (!signature?.trim().isNullOrEmpty()) {
                                // When a signature is present, the analytics source is
                                // "truecaller" whichever provider supplied the profile.
                                initSocialMediaRegistrationV2(
                                    registrationRequest,
                                    "truecaller"
                                )
                            } else {
                                initSocialMediaRegistration(
                                    registrationRequest,
                                    "facebook"
                                )
                            }
                        } catch (e: JSONException) {
                            ToastHelper(activity as AppCompatActivity).show(resources.getString(R.string.title_please_provide_facebook_email))
                            e.printStackTrace()
                        }
                    }
                val parameters = Bundle()
                // Limits the Graph reply to the four keys read above.
                parameters.putString("fields", "id,email,first_name,last_name")
                request.parameters = parameters
                request.executeAsync()

            }
        }
        LoginManager.getInstance().registerCallback(callbackManager, registrationCallback)
    }

    /**
     * Default sign-in plus the email scope, so account.email is filled in onActivityResult. The
     * client is kept for signInWithGoogle.
     */
    fun initGoogle() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
    }

    /**
     * Called from onActivityCreated, after onCreateView has inflated the binding. Each view wired
     * here has a branch in onClick.
     */
    fun setClickListeners() {
        binding?.buttonSignMeUp?.setOnClickListener(this)
        binding?.ivGoogle?.setOnClickListener(this)
        binding?.ivFacebook?.setOnClickListener(this)
        binding?.textviewContactUs?.setOnClickListener(this)
        binding?.termsText?.setOnClickListener(this)
    }

    /**
     * Serves the email path as well as both social paths. It builds OtpUserRegister from the
     * request's email and names plus phoneNumber, transactionId and the stored guest id, then runs
     * the call through SugarHttpHandler.start.
     */
    private fun initSocialMediaRegistration(
        request: RegistrationRequest,
        analyticsSource: String
    ) {

        // The guest id is read here and cleared only after success, so a failed attempt keeps it
        // for the next try.
        val uuidGuest = SugarPreferences.getGuid(requireActivity())
        val otpUserRegister = OtpUserRegister(
            request.email,
            request.first_name,
            request.last_name,
            phoneNumber,
            transactionId,
            uuidGuest
        )
        // execute observes the LiveData from registerOtpUser with the activity as lifecycle owner.
        // The observer therefore follows the activity's lifecycle, not the fragment's.
        val httpHandler = object : SugarHttpHandler() {
            override fun execute() {
                val body = viewModel.registerOtpUser(otpUserRegister)
                body?.observe(
                    this@SignUpFragment.requireActivity() as AppCompatActivity,
                    object :
                        SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody, RefreshTokenMainRespone>(
                            this@SignUpFragment.activity as AppCompatActivity,
                            this
                        ) {


                        // Adds nothing; the base observer handles a failure reply.
                        override fun responseIsOkWithFailFromSugarServer(bodyWithFail: MapUserWithPhoneNoResponseBody?) {

                            super.responseIsOkWithFailFromSugarServer(bodyWithFail)

                        }

                        // Steps run in this order: analytics first, then clearing stored user
                        // data, building the user and tokens, syncing WebEngage, login-success
                        // analytics, clearing the guest id, and finally handing off to the
                        // activity.
                        override fun responseIsOkWithSuccessFromSugarServer(bodySuccess: MapUserWithPhoneNoResponseBody?) {
                            super.responseIsOkWithSuccessFromSugarServer(bodySuccess)

                            val analyticsTracker3: AnalyticsTracker3 =
                                AnalyticsTracker3.instance
                            val analyticsTracker2: AnalyticsTracker2 =
                                AnalyticsTracker2.instance
                            analyticsTracker3.trackRegistration(
                                this@SignUpFragment.requireActivity(),
                                analyticsSource
                            )

                            analyticsTracker2.trackRegistration(
                                this@SignUpFragment.requireActivity(),
                                analyticsSource
                            )

                            analyticsTracker2.trackLogin(
                                this@SignUpFragment.requireActivity() as AppCompatActivity,
                                analyticsSource,
                                false
                            )

                            // analyticsSource is a non-null String, so this branch runs every
                            // time.
                            if (analyticsSource != null) {
                                analyticsTracker3.trackSignUp(
                                    appCompatActivity,
                                    analyticsSource
                                )
                                analyticsTracker2.trackSignUp(
                                    appCompatActivity,
                                    analyticsSource
                                )
                            }
                            // Stored user data is wiped before the new user is handed on to
                            // onLoginSuccess.
                            SugarPreferences.clearUserData(this@SignUpFragment.activity as AppCompatActivity)
                            // Email, names and id come from the server reply, the login type from
                            // the request, and the phone number from the arguments. Because id
                            // goes through toString, a missing id becomes the text "null".
                            val userObject = UserObject(
                                bodySuccess?.resbody?.email,
                                null,
                                null,
                                bodySuccess?.resbody?.first_name,
                                bodySuccess?.resbody?.last_name,
                                request.login_type,
                                null,
                                bodySuccess?.resbody?.id.toString(),
                                phoneNumber
                            )
                            // Both tokens are null when the reply has no resbody.
                            val securityToken = SecurityToken(
                                token = bodySuccess?.resbody?.token,
                                refresh_token = bodySuccess?.resbody?.refresh_token
                            )
                            // Only this plain registration path syncs the user to WebEngage.
                            val userObj = userObject
                            WebEngageUserSync.instance.syncWebEngageUser(
                                this@SignUpFragment.activity as AppCompatActivity,
                                userObj
                            )
                            analyticsTracker2.trackLoginSuccess(
                                this@SignUpFragment.activity as AppCompatActivity,
                                analyticsSource
                            )
                            // The cast throws ClassCastException if the fragment is hosted by any
                            // activity other than OTPActivity.
                            val authResultListener: AuthResultListener =
                                this@SignUpFragment.activity as OTPActivity
                            // Clears the guest id just before the hand-off, so it is only dropped
                            // once registration has succeeded.
                            SugarPreferences.clearGuid(this@SignUpFragment.requireContext())
                            authResultListener.onLoginSuccess(
                                userObject, securityToken
                            )
                        }
                    })
            }
        }
        httpHandler.start()
    }

    // Registers with the signature and OTP passed in the arguments
    private fun initSocialMediaRegistrationV2(
        request: RegistrationRequest,
        analyticsSource: String
    ) {
        // Builds the same body as initSocialMediaRegistration plus signature and otp, posts it
        // through registerOtpUserV2, and follows the same success steps except the WebEngage sync.
        val uuidGuest = SugarPreferences.getGuid(requireActivity())
        val otpUserRegister = OtpUserRegisterV2(
            request.email,
            request.first_name,
            request.last_name,
            phoneNumber,
            transactionId,
            uuidGuest,
            signature,
            otp
        )
        val httpHandler = object : SugarHttpHandler() {
            override fun execute() {
                val body = viewModel.registerOtpUserV2(otpUserRegister)
                body?.observe(
                    this@SignUpFragment.requireActivity() as AppCompatActivity,
                    object :
                        SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody, RefreshTokenMainRespone>(
                            this@SignUpFragment.activity as AppCompatActivity,
                            this
                        ) {

                        override fun responseIsOkWithFailFromSugarServer(bodyWithFail: MapUserWithPhoneNoResponseBody?) {
                            super.responseIsOkWithFailFromSugarServer(bodyWithFail)
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(bodySuccess: MapUserWithPhoneNoResponseBody?) {
                            super.responseIsOkWithSuccessFromSugarServer(bodySuccess)
                            val analyticsTracker3: AnalyticsTracker3 =
                                AnalyticsTracker3.instance
                            val analyticsTracker2: AnalyticsTracker2 =
                                AnalyticsTracker2.instance
                            analyticsTracker3.trackRegistration(
                                this@SignUpFragment.requireActivity(),
                                analyticsSource
                            )

                            analyticsTracker2.trackRegistration(
                                this@SignUpFragment.requireActivity(),
                                analyticsSource
                            )

                            analyticsTracker2.trackLogin(
                                this@SignUpFragment.requireActivity() as AppCompatActivity,
                                analyticsSource,
                                false
                            )

                            if (analyticsSource != null) {
                                analyticsTracker3.trackSignUp(
                                    this@SignUpFragment.requireActivity() as AppCompatActivity,
                                    analyticsSource
                                )
                                analyticsTracker2.trackSignUp(
                                    this@SignUpFragment.requireActivity() as AppCompatActivity,
                                    analyticsSource
                                )
                            }

                            SugarPreferences.clearUserData(this@SignUpFragment.activity as AppCompatActivity)
                            val userObject = UserObject(
                                bodySuccess?.resbody?.email,
                                null,
                                null,
                                bodySuccess?.resbody?.first_name,
                                bodySuccess?.resbody?.last_name,
                                request.login_type,
                                null,
                                bodySuccess?.resbody?.id.toString(),
                                phoneNumber
                            )
                            val securityToken = SecurityToken(
                                token = bodySuccess?.resbody?.token,
                                refresh_token = bodySuccess?.resbody?.refresh_token
                            )

                            analyticsTracker2.trackLoginSuccess(
                                this@SignUpFragment.activity as AppCompatActivity,
                                analyticsSource
                            )
                            val authResultListener: AuthResultListener =
                                this@SignUpFragment.activity as OTPActivity
                            SugarPreferences.clearGuid(this@SignUpFragment.requireContext())
                            authResultListener.onLoginSuccess(
                                userObject, securityToken
                            )
                        }


                    })
            }
        }
        httpHandler.start()
    }

    fun loginWithFacebook() {
        // Asks only for the email read permission. The result returns through onActivityResult to
        // callbackManager and then to the callback from initFacebook.
        LoginManager.getInstance()
            .logInWithReadPermissions(this, Arrays.asList("email"))
    }

    fun signInWithGoogle() {
        // Signing out first clears the last chosen account, so the sign-in intent offers account
        // choice again.
        googleSignInClient?.signOut()
        startActivityForResult(googleSignInClient?.signInIntent, googleRequestCode)
    }

    /**
     * Blank or whitespace-only text shows the error, moves focus to the field and returns false.
     * Valid text turns off any earlier error.
     */
    fun validateFirstName(): Boolean {
        val firstName = binding?.etFirstName?.text
        if (firstName.toString().trim().isEmpty()) {
            binding?.tilFirstName?.error = "Please Enter First Name"
            binding?.etFirstName?.requestFocus()
            return false
        } else {
            binding?.tilFirstName?.isErrorEnabled = false
        }
        return true
    }

    /**
     * Same rule as validateFirstName, applied to the last name field.
     */
    fun validateLastName(): Boolean {
        val lastName = binding?.etLastName?.text
        if (lastName.toString().trim().isEmpty()) {
            binding?.tilLastName?.error = "Please Enter Last Name"
            binding?.etLastName?.requestFocus()
            return false
        } else {
            binding?.tilLastName?.isErrorEnabled = false
        }
        return true
    }

    /**
     * Runs after onCreateView, so the binding exists when setClickListeners is called at the end.
     * setHasOptionsMenu makes onPrepareOptionsMenu run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        transactionId = arguments?.getString(Constants.Bundle.transactionId)
        phoneNumber = arguments?.getString(Constants.Bundle.phone_Number)
        // The names are taken only as a pair. With a first name given and a blank last name,
        // neither the fields nor the view model are set.
        if ((arguments != null) && (!arguments?.getString(Constants.Bundle.firstName)?.trim().isNullOrEmpty()) &&
            (!arguments?.getString(Constants.Bundle.lastName)?.trim().isNullOrEmpty())
        ) {
            firstName = arguments?.getString(Constants.Bundle.firstName)
            lastName = arguments?.getString(Constants.Bundle.lastName)
            viewModel.firstName.value = firstName
            viewModel.lastName.value = lastName
        }

        // The email is taken on its own, whatever the names were.
        if (!arguments?.getString(Constants.Bundle.email)?.trim().isNullOrEmpty()) {
            email = arguments?.getString(Constants.Bundle.email)
            viewModel.email.value = email
        }
        if (!arguments?.getString(Constants.Bundle.signature)?.trim().isNullOrEmpty()) {
            signature = arguments?.getString(Constants.Bundle.signature)
        }

        if (!arguments?.getString(Constants.Bundle.otp)?.trim().isNullOrEmpty()) {
            otp = arguments?.getString(Constants.Bundle.otp)
        }
        setClickListeners()
    }

    /**
     * The Facebook SDK sees every result first. Reading a Google account is then tried on every
     * result, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            // getResult throws ApiException on failure or cancel. The catch below only prints it,
            // so a cancelled Google sign-in ends silently.
            val account = task?.getResult(ApiException::class.java)
            if (account != null) {
                // Google supplies given and family names and a photo URL but no id; the second
                // slot stays null.
                val registrationRequest = RegistrationRequest(
                    account.email,
                    null,
                    account.givenName,
                    account.photoUrl?.toString(),
                    account.familyName,
                    Constants.LoginType.GOOGLE,
                    null
                )
                if (!signature?.trim().isNullOrEmpty()) {
                    initSocialMediaRegistrationV2(
                        registrationRequest,
                        "truecaller"
                    )
                } else {
                    initSocialMediaRegistration(
                        registrationRequest,
                        "google"
                    )
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Views are told apart by id. Clicks routed here through the binding's clickListener take the
     * same branches.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.textview_contact_us -> {
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    this.data = Uri.parse("mailto:help@shop.example")
                }
                AnalyticsTracker2.instance.trackContactUsClicked(activity as Context)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No email app is installed; nothing to open.
                }
            }
            R.id.termsText -> {
                val bundle = Bundle()
                // Wraps the title and page URL in a Menu parcel, which Navigator opens in a web
                // view.
                bundle.putParcelable(
                    Constants.Intent.menu,
                    Menu(
                        null, "Terms & Conditions", "https://shop.example/pages/terms-conditions"
                    )
                )
                Navigator.openWebView(requireActivity() as AppCompatActivity, bundle)
            }
            R.id.iv_google -> {
                // The login flag comes from the hosting OTPActivity. The nullable cast gives a
                // null flag only when there is no activity.
                AnalyticsTracker2.instance.trackLoginMethodClicked(
                    activity as AppCompatActivity,
                    Constants.LoginType.getLoginInString(Constants.LoginType.GOOGLE),
                    (activity as OTPActivity?)?.getLoginFlag()
                )

                signInWithGoogle()
            }
            R.id.iv_facebook -> {
                AnalyticsTracker2.instance.trackLoginMethodClicked(
                    activity as AppCompatActivity,
                    Constants.LoginType.getLoginInString(Constants.LoginType.FACEBOOK),
                    (activity as OTPActivity?)?.getLoginFlag()
                )
                loginWithFacebook()
            }
            R.id.button_sign_me_up -> {
                AnalyticsTracker2.instance.trackLoginMethodClicked(
                    activity as AppCompatActivity,
                    Constants.LoginType.getLoginInString(Constants.LoginType.NORMAL),
                    (activity as OTPActivity?)?.getLoginFlag()
                )

                // This trimmed text is checked, but the request below takes the email from
                // viewModel.email.value.
                val emailId: String = binding?.etEmail?.text.toString().trim()

                // && stops at the first failure, so when both names are blank only the first-name
                // error shows and it takes focus.
                if (validateFirstName() && validateLastName()) {
                    // The email must be non-empty and match Patterns.EMAIL_ADDRESS. For example,
                    // "name@" fails the pattern and sets the email error.
                    if (emailId.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
                        val registrationRequest = RegistrationRequest(
                            viewModel.email.value,
                            null,
                            viewModel.firstName.value,
                            null,
                            viewModel.lastName.value,
                            Constants.LoginType.NORMAL,
                            null
                        )
                        if (!signature?.trim().isNullOrEmpty()) {
                            initSocialMediaRegistrationV2(
                                registrationRequest,
                                "truecaller"
                            )
                        } else {
                            initSocialMediaRegistration(
                                registrationRequest,
                                "email"
                            )
                        }
                    } else {
                        binding?.tilEmail?.error = "Please Enter Valid Email Address"
                    }
                }
            }
        }
    }

    /**
     * Requires an AppCompatActivity host. It shows the up arrow and hides the title. The Google
     * client and Facebook callback are prepared here, before any click can use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        AnalyticsTracker2.instance.trackSignUpScreenViewed(activity as Context)

        initGoogle()
        initFacebook()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding gets this fragment as its click listener and the shared view model, so the
        // layout expressions can use both.
        binding = FragmentSignUpNewBinding.inflate(inflater, container, false)
        binding?.clickListener = this@SignUpFragment
        binding?.viewModel = this@SignUpFragment.viewModel
        return binding?.root
    }

    override fun onPrepareOptionsMenu(menu: android.view.Menu) {
        // Hides the skip item whenever the menu is prepared.
        val skip: MenuItem? = menu.findItem(R.id.navigation_skip)
        skip?.isVisible = false
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the Google or Facebook screens reports this
        // screen again.
        WebEngage.get().analytics().screenNavigated("SignUp Screen")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

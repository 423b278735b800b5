/*
 * Runs the referral screen and picks between logged-in and guest content. onStart builds a Google
 * API client, sets the click listeners and asks UserSession.checkLogin. That check answers through
 * onConfirmed or onDenied. onConfirmed fetches the user's code via ReferralCodeHttpHandler, whose
 * observer calls showReferralDetails and then bindReferralCode. onDenied fetches guest banners via
 * NotLoginHttpHandler, whose observer calls hideReferralDetails. Share buttons read the response
 * body from view tags, while the coupon and copy clicks read the stored referralCodeBody. The
 * logout chain runs from a dialog through logOutByLoginType, a provider sign-out, logOutUser and
 * LogOutHttpHandler.
 */
package com.app.sugarcosmetics.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody
import com.app.sugarcosmetics.entity.referral.ReferralRequest
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBottomSheetFragment
import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.webengage.sdk.android.WebEngage

import app.referral.ReferralViewModel
import app.auth.SessionViewModel
import app.session.SugarPreferences
import session.UserSession
import toast.ToastHelper
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.navigation.Navigator


/**
 * Serves as the click listener for every view wired in setClickListeners and as the login-check
 * callback passed to UserSession.checkLogin.
 */
class  ReferralFragment : Fragment(), View.OnClickListener, UserSession.ChatLoginListener {

    /**
     * Read only in bindReferralCode, where the unverified-mobile dialog appears only while this is
     * true and the status is 0.
     */
    private var isFirstLoad: Boolean = true
    /**
     * Last body passed to showReferralDetails. The coupon click and the copy click read it, so it
     * is null until a logged-in fetch delivers a body.
     */
    private var referralCodeBody: ReferralCodeResponseBody? = null
    /**
     * Created lazily on first access and scoped to this fragment. LogOutHttpHandler reads it to
     * issue the logout call.
     */
    val sessionViewModel by lazy {
        ViewModelProvider(this).get(
            SessionViewModel::class.java
        )
    }
    /**
     * Fragment-scoped view model shared by ReferralCodeHttpHandler and NotLoginHttpHandler.
     */
    val referralViewModel by lazy {
        ViewModelProvider(this).get(
            ReferralViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_referral, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Records the screen view in AnalyticsTracker2. This is separate from the WebEngage
        // navigation event sent in onStart.
        AnalyticsTracker2.trackReferralScreenViewed(activity as Context)
    }

    /**
     * Used only by googleLogOut. It is rebuilt on each onStart and disconnected in onDestroy.
     */
    private var googleApiClient: GoogleApiClient? = null

    override fun onStart() {
        super.onStart()
        // onStart can run many times, so any client from an earlier start is disconnected before
        // a new one replaces it.
        googleApiClient?.disconnect()
        // This client carries only the Google Sign-In API, which googleLogOut needs for signOut.
        googleApiClient = GoogleApiClient.Builder(activity as AppCompatActivity)
            .addApi(Auth.GOOGLE_SIGN_IN_API)
            .build()
        googleApiClient?.connect()
        // The result comes back through onConfirmed for a logged-in user or onDenied for a guest.
        UserSession.checkLogin(activity as AppCompatActivity, this)
        // Listeners are attached again on every start. requireView means the view from
        // onCreateView must exist by now.
        setClickListeners()
        WebEngage.get().analytics().screenNavigated("Referral Screen")
    }

    override fun onDestroy() {
        googleApiClient?.disconnect()
        super.onDestroy()
    }

    /**
     * Logged-in path: hides the guest get-started layout, shows the coupon section and fetches the
     * user's referral code. The error argument is not used.
     */
    override fun onConfirmed(error: String?) {
        requireView().findViewById<LinearLayout>(R.id.layoutGetStarted).visibility = View.GONE
        requireView().findViewById<View>(R.id.content_referral_coupon).visibility = View.VISIBLE
        initApiCall()
    }

    override fun onDenied(errorMsg: String?) {
        // Guest path: hides the coupon section and requests the guest banners with a default
        // ReferralRequest.
        val referralRequest = ReferralRequest()
        requireView().findViewById<View>(R.id.content_referral_coupon).visibility = View.GONE
        NotLoginHttpHandler(this, referralRequest, activity).start()
    }

    /**
     * Starts the logged-in fetch. Its observer ends in showReferralDetails, which stores the body
     * and binds the code.
     */
    fun initApiCall() {
        val referralCodeRequest = ReferralCodeRequest()
        val oObserver = ReferralCodeHttpHandler(this, referralCodeRequest, activity)
        oObserver.start()
    }

    fun setClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral)
            .setOnClickListener(this)
        requireView().findViewById<View>(R.id.content_referral_coupon).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.image_view_share).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layoutNoLoginUser).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_view_referral_code).setOnClickListener(this)
    }

    /**
     * Picks between an empty code state and a shareable one. Only when both code and URL are null
     * are the share buttons hidden and the code field greyed and cleared. Example: code "ABC" with
     * a null URL still takes the else branch and shows the code and both share buttons. The
     * unverified-mobile check then runs in every case.
     */
    fun bindReferralCode(ogReferralCode: ReferralCodeResponseBody?) {
        val referralCode = ogReferralCode?.referralCode
        val referralUrl = ogReferralCode?.referralUrl

        if (referralCode == null && referralUrl == null) {

            requireView().findViewById<LinearLayout>(R.id.image_view_share).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp).visibility =
                View.GONE
            val textViewReferralCode =
                requireView().findViewById<TextView>(R.id.text_view_referral_code)
            textViewReferralCode.setBackground(
                resources.getDrawable(com.app.sugarcosmetics.R.drawable.drawable_referral_code_grayscale)
            )
            textViewReferralCode.setText("")
        } else {

            requireView().findViewById<View>(R.id.content_referral_code).visibility = View.VISIBLE
            val imageViewShare = requireView().findViewById<LinearLayout>(R.id.image_view_share)
            imageViewShare.visibility = View.VISIBLE
            val imageViewShareWhatsapp =
                requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp)
            imageViewShareWhatsapp.visibility = View.VISIBLE

            // The whole body is stored as a tag on both share views, so onClick builds share
            // messages from its code, URL and config message.
            imageViewShare.setTag(
                com.app.sugarcosmetics.R.string.tag_share_referral_code,
                ogReferralCode
            )
            imageViewShareWhatsapp.setTag(
                com.app.sugarcosmetics.R.string.tag_share_referral_code,
                ogReferralCode
            )

            val textViewReferralCode =
                requireView().findViewById<TextView>(R.id.text_view_referral_code)
            textViewReferralCode.setBackground(
                resources.getDrawable(com.app.sugarcosmetics.R.drawable.drawable_referral_unlocked)
            )
            textViewReferralCode.setText(referralCode)

        }

        var isReferralLocked = false
        // Example: status 0 while isFirstLoad is true shows the dialog. Status 1, or a null body
        // whose status reads as null, shows nothing.
        isReferralLocked = (ogReferralCode?.status == 0 && isFirstLoad)
        if (isReferralLocked) {
            SugarDialogFragment.showDialog(
                activity as AppCompatActivity,
                resources.getString(com.app.sugarcosmetics.R.string.title_mobile_no_not_verified)
            )
            // The positive button reads the stored UserObject and signs out through the provider
            // that matches its login type. "Later" only dismisses the dialog.
            SugarDialogFragment.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                override fun onClick(view: View) {
                    SugarDialogFragment.dismissDialog()
                    val user = SugarPreferences.getUserObject(activity as Context) as UserObject
                    logOutByLoginType(user)
                }
            },
                resources.getString(com.app.sugarcosmetics.R.string.title_validated_now))
            SugarDialogFragment.setNegativeButton(
                LaterListener(),
                resources.getString(com.app.sugarcosmetics.R.string.title_later)
            )
        }
    }

    /**
     * Renders the logged-in layout: sizes and loads both banners, fills the amount, tags the terms
     * text, and then hands the code and share state to bindReferralCode. It also keeps c1 in
     * referralCodeBody for the coupon and copy clicks.
     */
    fun showReferralDetails(c1: ReferralCodeResponseBody?) {
        referralCodeBody = c1
        val multiplier = 0.5f
        val config = c1?.config
        val dm = requireContext().getResources().displayMetrics
        // The status banner is half the screen width tall. Example: a 1080 px wide screen gives
        // 540 px.
        val height = (dm.widthPixels * multiplier).toInt()
        requireView().findViewById<AppCompatImageView>(R.id.image_view_referral).layoutParams.height =
            height

        Glide.with(requireContext())
            .load(config?.banner_Referral_Status)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(requireView().findViewById<AppCompatImageView>(R.id.image_view_referral))

        requireView().findViewById<AppCompatImageView>(R.id.image_view_referral).visibility =
            View.VISIBLE


        // The amount is rewritten only when totalBenefits is present, as the title_inr string, a
        // space, then the value. Otherwise the earlier text stays.
        if (c1?.totalBenefits != null) {
            val textViewAmount = requireView().findViewById<TextView>(R.id.text_view_amount)
            textViewAmount.text = resources.getString(com.app.sugarcosmetics.R.string.title_inr) + " "
            textViewAmount?.append(c1.totalBenefits)
        }

        requireView().findViewById<View>(R.id.content_referral_coupon).visibility = View.VISIBLE
        // The instruction image height is also derived from the screen width. Example: 1080 px
        // wide gives roughly 900 px.
        val heightInstruction = (dm.widthPixels * 0.8333333f).toInt()
        requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral).layoutParams.height =
            heightInstruction

        Glide.with(requireContext())
            .load(config?.banner_Referral_Instruction)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral))
        requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral).visibility =
            View.VISIBLE
        // onClick reads this tag to pass the terms text to the bottom sheet.
        requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral).setTag(
            com.app.sugarcosmetics.R.string.tag_tnc,
            config?.termsAndConditions
        )

        requireView().findViewById<View>(R.id.content_referral_code).visibility = View.VISIBLE
        bindReferralCode(c1)

    }

    /**
     * Collapses the banner, coupon, instruction and code sections and resets the amount to the
     * currency prefix plus a space. NotLoginObserver calls it before showing the guest banners.
     */
    fun hideReferralDetails() {
        requireView().findViewById<AppCompatImageView>(R.id.image_view_referral).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.text_view_amount).text =
            resources.getString(com.app.sugarcosmetics.R.string.title_inr) + " "
        requireView().findViewById<View>(R.id.content_referral_coupon).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.image_view_step_referral).visibility =
            View.GONE
        requireView().findViewById<View>(R.id.content_referral_code).visibility = View.GONE

    }

    /**
     * Dispatches on the clicked view's id. Ids that no branch handles, or a null view, do nothing.
     */
    override fun onClick(v: View?) {
        val bottomSheetFragment: SugarBottomSheetFragment
        when (v?.id) {
            R.id.image_view_share_whatsapp -> {
                AnalyticsTracker2.trackWhatsappShareClicked(activity as Context)
                val v_share = requireView().findViewById<LinearLayout>(R.id.image_view_share_whatsapp)
                val referralTag =
                    v_share.getTag(com.app.sugarcosmetics.R.string.tag_share_referral_code) as ReferralCodeResponseBody?
                val msg_whatsapp: String
                // Beyond the click event, nothing happens when the tagged body is missing or its
                // URL is null or blank.
                if (referralTag?.referralUrl?.trim()?.isNotEmpty() == true) {
                    AnalyticsTracker2.trackWhatsappShareStarted(activity as AppCompatActivity)
                    AnalyticsTracker3.trackReferralShared(
                        activity as AppCompatActivity,
                        "Whatsapp",
                        referralTag?.referralCode.toString()

                    )
                    // If WhatsApp is installed, the message goes straight to it. Otherwise a
                    // general share chooser opens with the same message and the referral subject.
                    val appInstalledOrNot =
                        isPackageInstalled(requireContext(), "com.whatsapp")
                    if (appInstalledOrNot) {
                        AnalyticsTracker2.trackReferralShared(
                            activity as AppCompatActivity,
                            "Whatsapp",
                            referralTag?.referralCode.toString()

                        )
                        // The message is the config message, a newline, then the URL. String
                        // concatenation turns a null message into the text "null".
                        msg_whatsapp = referralTag?.config?.message + "\n" + referralTag?.referralUrl
                        Navigator.shareToWhatsApp(msg_whatsapp, activity as AppCompatActivity)
                    } else {
                        msg_whatsapp = referralTag?.config?.message + "\n" + referralTag?.referralUrl
                        Navigator.shareInviteChooser(msg_whatsapp, activity as AppCompatActivity, activity?.resources?.getString(com.app.sugarcosmetics.R.string.title_subject_referral_flow))

                    }

                    // The session's customer flag is copied into preferences only after a share
                    // has started, and only when it is non-null.
                    val flag = UserSession.getCustomerFlag()
                    if (flag != null) {
                        SugarPreferences.setCustomerFlag(activity as AppCompatActivity, flag)
                    }

                }
            }

            R.id.image_view_share -> {
                AnalyticsTracker2.trackShareClicked(activity as Context)
                val v_share = requireView().findViewById<LinearLayout>(R.id.image_view_share)
                val referralTag =
                    v_share.getTag(com.app.sugarcosmetics.R.string.tag_share_referral_code) as ReferralCodeResponseBody?
                AnalyticsTracker3.trackReferralShared(
                    activity as AppCompatActivity,
                    "Social Media",
                    referralTag?.referralCode.toString()
                )
                AnalyticsTracker2.trackReferralShared(
                    activity as AppCompatActivity,
                    "Social Media",
                    referralTag?.referralCode.toString()
                )
                val msg = referralTag?.config?.message + "\n" + referralTag?.referralUrl
                if (referralTag?.referralUrl?.trim()?.isNotEmpty() == true) {
                    AnalyticsTracker2.trackShareStarted(activity as AppCompatActivity)
                    Navigator.shareInviteChooser(msg, activity as AppCompatActivity, activity?.resources?.getString(com.app.sugarcosmetics.R.string.title_subject_referral_flow))
                    val userFlag = UserSession.getCustomerFlag()
                    if (userFlag != null) {
                        SugarPreferences.setCustomerFlag(activity as AppCompatActivity, userFlag)
                    }

                }

            }

            R.id.image_view_step_referral -> {

                AnalyticsTracker2.trackTermsClicked(requireContext())
                bottomSheetFragment = SugarBottomSheetFragment()
                val bundle = Bundle()
                // Reads the terms text tagged by showReferralDetails or NotLoginObserver. A
                // missing tag puts null into the bundle.
                val tncRef = v?.getTag(com.app.sugarcosmetics.R.string.tag_tnc) as String?
                bundle.putString(Constants.Bundle.terms_Conditions, tncRef)
                bottomSheetFragment.arguments = bundle
                val manager = activity?.supportFragmentManager
                // The sheet is shown only while the fragment is attached to an activity.
                if (manager != null)
                    bottomSheetFragment.show(manager, bottomSheetFragment.javaClass.name)
            }

            R.id.content_referral_coupon -> {

                val bundle = Bundle()
                // This may be null if no logged-in fetch has delivered a body yet. Rewards opens
                // for a result under UPIRequestCode.
                bundle.putParcelable(Constants.Bundle.referralCodeResponseBody, referralCodeBody)
                Navigator.openRewardsFromFragment(
                    this,
                    Constants.RequestCode.UPIRequestCode,
                    bundle
                )
            }
            R.id.text_view_referral -> run {
                val e = requireView().findViewById<TextView>(R.id.text_view_referral).text.toString()

                // Only the exact label "Try now" opens the logout confirmation. Any other text
                // does nothing.
                if (e == "Try now") {


                    SugarDialogFragment.showDialog(
                        activity as AppCompatActivity,
                        resources.getString(com.app.sugarcosmetics.R.string.title_log_out)
                    )
                    SugarDialogFragment.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismissDialog()
                            val user = SugarPreferences.getUserObject(activity as Context) as UserObject
                            logOutByLoginType(user)
                        }
                    })
                    SugarDialogFragment.setNegativeButton(CancelListener())

                }

            }
            R.id.text_view_referral_code -> run {

                val clipboard =
                    context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData =
                    ClipData.newPlainText("Refer Link", referralCodeBody?.config?.message + "" + referralCodeBody?.referralUrl)
                clipboard.setPrimaryClip(clip)
                ToastHelper(activity as AppCompatActivity).show("link Copied")

            }
            R.id.layoutNoLoginUser -> run {
                openLoginScreen()

            }
        }

    }

    /**
     * The login type decides which provider sign-out runs before the server logout. Any type other
     * than the three checked does nothing.
     */
    fun logOutByLoginType(userObject: UserObject) {

        if (userObject.loginType == Constants.LoginType.NORMAL) {
            logOutUser()
        } else if (userObject.loginType == Constants.LoginType.GOOGLE) {
            googleLogOut()
        } else if (userObject.loginType == Constants.LoginType.FACEBOOK) {
            facebookLogOut()
        }

    }

    /**
     * The server logout runs only after Google sign-out reports success. If the client is null or
     * signOut throws, logOutUser is not called.
     */
    fun googleLogOut() {
        try {
            val client = googleApiClient
            if (client != null) {
                Auth.GoogleSignInApi.signOut(client).setResultCallback(object : ResultCallback<Status> {
                    override fun onResult(status: Status) {
                        // Any status code other than RESULT_SUCCESS's stops the chain here.
                        if (status.statusCode == Status.RESULT_SUCCESS.statusCode) {
                            logOutUser()
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun facebookLogOut() {
        // logOutUser runs from this callback only when the new token is null. The object is set up
        // before the logout call.
        object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
                if (currentAccessToken == null) {
                    stopTracking()
                    logOutUser()
                }
            }
        }.startTracking()
        // logOut clears the current token, and that change fires the tracker registered just
        // above.
        LoginManager.getInstance().logOut()
    }

    /**
     * Reads the stored tokens before UserSession.prepareLogOut runs. If no token object is stored,
     * toString turns both fields into "null".
     */
    fun logOutUser() {

        val token = SugarPreferences.getSecurityToken(activity as androidx.appcompat.app.AppCompatActivity)
        UserSession.prepareLogOut(activity as AppCompatActivity)

        val logOutRequest = LogOutRequest(token?.token.toString(), token?.refresh_token.toString())
        // LogOutHttpHandler observes with this fragment as lifecycle owner. On success, its
        // LogOutObserver clears user data and opens the home screen.
        val oObserver = LogOutHttpHandler(this, logOutRequest, context)
        oObserver.start()
    }

    /**
     * Opens the OTP login screen for a result under loginScreenRequestCode and passes "Referral
     * Screen" as the source.
     */
    fun openLoginScreen() {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "Referral Screen")
        Navigator
            .openOtpScreenOptionalResult(
                activity as AppCompatActivity,
                Constants.RequestCode.loginScreenRequestCode,
                bundle
            )
    }


    /**
     * Asks PackageManager for the app's info. NameNotFoundException means not installed. A null
     * name throws NullPointerException through the !!, and that exception is not caught.
     */
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        try {
            context.packageManager.getApplicationInfo(packageName!!, 0)
            return true
        } catch (ignored: PackageManager.NameNotFoundException) {
            return false
        }
    }

}

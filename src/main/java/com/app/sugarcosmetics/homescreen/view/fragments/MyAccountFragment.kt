/*
 * Shows the signed-in user's account page: their name, phone and email from stored preferences, a
 * menu of rows, a loyalty level and a cart badge. onCreateView starts a remote config check, and
 * its callback sets the virtual try-on flag and the logo. onActivityCreated binds the user
 * details, which builds the menu and requests loyalty data, or opens login when no stored user
 * exists. Menu taps come back through onClick, and handleMenuItemTag routes them by the row's icon
 * id. Logout picks a path by login type, and each path ends in the shared server logout.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import app.adapters.CustomerDetailsAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.entity.CustomerDetails
import com.app.sugarcosmetics.entity.Help
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteConfigObject
import com.app.sugarcosmetics.entity.firebase.FirebaseSugarLogo
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.material.snackbar.Snackbar
import com.webengage.sdk.android.WebEngage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.cart3.CustomerCareViewModel
import decoration.MenuItemDecoration
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import analytics.RemoteConfigUpdateChecker
import java.util.ArrayList
import com.google.gson.Gson
import app.session.SugarPreferences
import kotlinx.android.synthetic.main.fragment_my_account.*
import session.UserSession
import loyalty.LoyaltyViewModel
import app.navigation.Navigator
import com.google.android.gms.common.api.ResultCallback
import app.auth.SessionViewModel
import com.google.android.gms.auth.api.Auth
import com.facebook.AccessTokenTracker

class MyAccountFragment : Fragment(), View.OnClickListener, RemoteConfigUpdateChecker.OnUpdateNeededListener {

    /**
     * Runs the server logout request in logOutNormalUser and is scoped to this fragment.
     */
    private val logOutViewModel: SessionViewModel by viewModels()
    /**
     * Cached in onActivityCreated. buildCustomerDetails reads the referral label through it.
     */
    private var homeActivity: HomeScreenActivity? = null

    /**
     * Assigned only in setupCustomerDetailsList, which runs only when a stored user exists.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var customerDetailSectionTwoAdapter: CustomerDetailsAdapter
    /**
     * Built with the Google sign-in API in onActivityCreated, connected in onStart and
     * disconnected in onDestroy. logOutGoogleUser does nothing while it is null.
     */
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Parsed from remote config JSON in onUpdateNeeded and read by loadSugarLogo.
     */
    private var sugarLogo: FirebaseSugarLogo? = null
    private var customerDetailsCache: ArrayList<CustomerDetails> = arrayListOf()
    private var customerDetailsList: ArrayList<CustomerDetails> = arrayListOf()

    /**
     * Set from remote config in onUpdateNeeded. onUpdateNeeded does not rebuild the menu, so the
     * try-on row appears only if the flag is already true when buildCustomerDetails runs.
     */
    private var virtualTryOnVisible: Boolean? = false

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider.
     */
    private val helpViewModel by lazy {
        ViewModelProvider(this).get(CustomerCareViewModel::class.java)
    }

    private val loyaltyViewModel: LoyaltyViewModel by viewModels()
    private val productScreenViewModel: ProductScreenViewModel by viewModels()


    /**
     * Runs once the view is inflated, so the synthetic view references used here and in
     * bindUserDetails resolve. The cast below throws if the host is not HomeScreenActivity.
     */
    override fun onActivityCreated(savedInstanceState: android.os.Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity == null) {
            return
        }
        homeActivity = activity as HomeScreenActivity

        // Initialised before any of the click handlers below send tracking events.
        AnalyticsTracker.initialize(activity as AppCompatActivity)
        bindUserDetails()
        googleApiClient = GoogleApiClient.Builder(activity as AppCompatActivity)
                .addApi(Auth.GOOGLE_SIGN_IN_API).build()
        textviewVersion.text = "Version : 3.0.100"

        // The wishlist icon is made visible. The search, wishlist and bag views all report taps to
        // this fragment's onClick.
        navigation_wishList.visibility = View.VISIBLE
        navigation_search.setOnClickListener(this)
        navigation_wishList.setOnClickListener(this)
        content_add_to_cart.setOnClickListener(this)
    }

    /**
     * Opens OTP login only while the home pager is on page index 3, sending "my accounts" as the
     * source and loginScreenRequestCode for the result. On any other page nothing happens.
     */
    private fun openLoginIfAccountTab() {
        if ((activity as HomeScreenActivity).findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem == 3) {
            Bundle().apply {
                putString(Constants.source_Screen_Name, "my accounts")
                Navigator.openOtpScreenOptionalResult(activity as AppCompatActivity, Constants.RequestCode.loginScreenRequestCode, this)
            }
        }
    }

    /**
     * Positive button of the wishlist login dialog. It opens OTP login with source "top
     * navigation" and the collection request code, then dismisses the shared dialog.
     */
    inner class OpenCollectionClickListener() : SugarDialogFragment.DialogClickListener {
        override fun onClick(view: View) {

            Bundle().apply {
                putString(Constants.source_Screen_Name, "top navigation")
            }.also {
                Navigator.openOtpScreenOptionalResult(activity as AppCompatActivity, Constants.RequestCode.collectionActivity, it)
            }


            SugarDialogFragment.dismiss()
        }
    }

    /**
     * Negative button of the same dialog, which only dismisses it.
     */
    inner class DismissDialogClickListener : SugarDialogFragment.DialogClickListener {
        override fun onClick(view: View) {
            SugarDialogFragment.dismiss()
        }
    }
    /**
     * Handles the top-bar views and the rows of both menu recyclers. For a row, the icon id stored
     * as a tag under R.string.tag_detail_image decides the target. A null view gives a null id,
     * which matches no branch.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.main_rv_two, R.id.main_rv_one -> {
                handleMenuItemTag(view!!.getTag(R.string.tag_detail_image) as Int?)
            }
            R.id.navigation_search -> {
                Bundle().apply {
                    putString(Constants.source_Screen_Name, "home screen")
                }.also {
                    Navigator.openSearch(activity as AppCompatActivity, it)
                }
            }
            R.id.navigation_wishList -> {

                // requireLogin chooses the branch. onDenied shows a login prompt with login and
                // dismiss buttons, and onConfirmed opens the collection screen under the
                // collection request code.
                UserSession.requireLogin(activity as AppCompatActivity, object : UserSession.ChatLoginListener {
                    override fun onDenied(token: String?) {
                        SugarDialogFragment.apply {
                            showDialog(this@MyAccountFragment.activity as AppCompatActivity, this@MyAccountFragment.resources.getString(R.string.title_login_for_wishlist))
                            addPositiveButton(OpenCollectionClickListener())
                            addNegativeButton(DismissDialogClickListener())
                        }

                    }
                    override fun onConfirmed(token: String?) {


                        Navigator.openCollection(this@MyAccountFragment.activity as AppCompatActivity, Constants.RequestCode.collectionActivity)

                    }
                })

            }

            // The bag open is tracked with source "My Account" before navigating.
            R.id.content_add_to_cart -> {
                AnalyticsTracker3.trackBagOpen(activity as AppCompatActivity, "My Account")
                Navigator.openBag(activity as AppCompatActivity)
            }
        }
    }



    /**
     * Routes on the drawable id that each row from buildCustomerDetails carries, not on its label.
     * If a row's icon changes there, the matching branch here must change too. A null or unknown
     * id does nothing.
     */
    fun handleMenuItemTag(title: Int?) {
        when (title) {
            R.drawable.ic_virtual_try_on -> {
                Navigator.openVtoMain(activity as AppCompatActivity)
            }
            R.drawable.ic_loyalty_rewards -> {
                Navigator.openLoyaltyRewards(activity as AppCompatActivity)
            }

            R.drawable.ic_orders_icon -> {
                activity?.let { AnalyticsTracker3.trackScreenView(it, "my_account_screen") };
                Navigator.openOrderScreen(activity as AppCompatActivity)
            }
            R.drawable.ic_address_icon ->
                Navigator.openAddedAddress(activity as AppCompatActivity);

            R.drawable.ic_account_wishlist -> {
                AnalyticsTracker2.trackWishlistOpen(activity!!, "my_account_screen")
                Bundle().apply {
                    putString(Constants.source_Screen_Name, "my accounts")
                }.also {
                    Navigator.openWishList(activity as AppCompatActivity, it)
                }
            }
            R.drawable.ic_invite -> {
                activity?.let { AnalyticsTracker2.trackReferral(it) };

                // Only a value of exactly true opens the referral screen. Null or false falls back
                // to sharing the share message plus a link through shareToAccountEmail. The
                // status, including null, is tracked first.
                val referralEnable = (activity as HomeScreenActivity).getReferralConfig()?.is_referral_program_continue
                AnalyticsTracker2.trackReferralStatus(activity!!, referralEnable)
                Bundle().apply {
                    putString(Constants.source_Screen_Name, "my accounts")
                }.also {
                    if (referralEnable == true) Navigator.openReferral(
                            activity as AppCompatActivity,
                            it
                    )
                    else
                        Navigator.shareToAccountEmail(activity?.getString(R.string.title_share_msg) +
                                "\nhttps://links.example/share", activity as AppCompatActivity)
                }
            }
            // The logout is tracked and the WebEngage user is logged out before the
            // login-type-specific logout starts.
            R.drawable.ic_account_logout -> {
                AnalyticsTracker3.trackLogout(activity as AppCompatActivity)
                val object1 = SugarPreferences.getUserObject(activity!!) as UserObject
                WebEngage.get().user().logout()
                logOutByLoginType(object1)
            }

            // Opens payment methods only when the host is an AppCompatActivity; otherwise the tap
            // does nothing.
            R.drawable.ic_account_payment_mehod_icon -> {
                val appCompatActivity = if (activity is AppCompatActivity) activity as AppCompatActivity else null
                appCompatActivity?.let { Navigator.openPaymentMethods(it, null) }
            }

            // Help first fetches the contact details from the server. The sheet opens only after a
            // successful response.
            R.drawable.ic_account_help_and_support -> {
                loadHelpOptions()
            }

            R.drawable.ic_account_rate_on_app_store -> {
                val packageName: String? = activity?.packageName
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
            // Store locator and the web-page rows below pass a Menu with id 0, a title and a page
            // address in the bundle under Constants.Intent.menu.
            R.drawable.ic_account_store_locator -> {
                AnalyticsTracker2.trackStoreLocator(activity)
                Bundle().apply {
                    putParcelable(Constants.Intent.menu, Menu(0, "Store Locator", "https://store.example/stores"))
                }.also {
                    Navigator.openStoreLocator(activity as AppCompatActivity, it)
                }
            }

            R.drawable.ic_account_blog -> {
                // Blog opens are reported to two trackers before the web view opens.
                AnalyticsTracker2.trackBlog(activity)
                AnalyticsTracker3.trackBlogOpen(activity)
               Bundle().apply {
                   putParcelable(Constants.Intent.menu, Menu(0, "Blog", "https://store.example/blog"))
               }.also {
                   Navigator.openWebView(activity as AppCompatActivity, it)
               }
            }

            R.drawable.ic_account_faq -> {
                AnalyticsTracker2.trackFaq(activity)
                Bundle().apply {
                    putParcelable(Constants.Intent.menu, Menu(0, "FAQs", "https://store.example/pages/faqs"))
                }.also {
                    Navigator.openWebView(activity as AppCompatActivity, it)
                }
            }
            R.drawable.ic_account_refund_return_policy -> {
                AnalyticsTracker2.trackRefundPolicy(activity)
                Bundle().apply {
                    putParcelable(Constants.Intent.menu, Menu(0, "Refund & Return policy", "https://store.example/pages/returns-refunds"))
                }.also {
                    Navigator.openWebView(activity as AppCompatActivity, it)
                }
            }

            R.drawable.ic_t_c -> {
                AnalyticsTracker2.trackTermsConditions(activity)
                Bundle().apply {
                    putParcelable(Constants.Intent.menu, Menu(0, "Terms & Conditions", "https://store.example/pages/terms-conditions"))
                }.also {
                    Navigator.openWebView(activity as AppCompatActivity, it)
                }
            }

            R.drawable.ic_account_sugar -> {
                AnalyticsTracker2.trackAboutUs(activity)
                Bundle().apply {
                    putParcelable(Constants.Intent.menu, Menu(0, "About us", "https://store.example/pages/about-us"))
                }.also {
                    Navigator.openWebView(activity as AppCompatActivity, it)
                }
            }
        }
    }


    /**
     * On a remote config failure nothing is done. The try-on flag stays false and no logo load is
     * started.
     */
    override fun onFailure() {

    }

    /**
     * Reads the try-on flag and two JSON strings, and Gson parses the logo JSON into
     * FirebaseSugarLogo. The logo load runs only while the fragment is added, because
     * Glide.with(this) and the image view depend on it.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        virtualTryOnVisible = firebaseRemoteConfig.getBoolean(Constants.FirebaseRemoteConfig.VTO_VISIBILITY)
        val stringAuthenticationObject = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_REMOTE_CONFIG_OBJECT)
        val logoAuthenticationObject = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.SUGAR_LOGO)
        val jsonClient = Gson()
        val remoteConfigObject = jsonClient.fromJson(
                stringAuthenticationObject.asString(),
                FirebaseRemoteConfigObject::class.java
        )
        sugarLogo = jsonClient.fromJson(
                logoAuthenticationObject.asString(),
                FirebaseSugarLogo::class.java
        )
        if (isAdded) loadSugarLogo()
    }

    /**
     * Loads the logo as an animated GIF and bypasses the memory cache. The bundled ic_sugar image
     * shows while loading and when the load fails.
     */
    fun loadSugarLogo() {
        sugarLogo?.sugarLogo
        Glide.with(this)
                .asGif()
                .load(sugarLogo?.sugarLogo)
                .placeholder(R.drawable.ic_sugar)
                .skipMemoryCache(true)
                .error(R.drawable.ic_sugar)
                .into(imageview_logo_sugar_icon)
    }

    fun loadHelpOptions() {
        // SugarHttpHandler runs execute when start() is called. The blocking observer is tied to
        // this fragment's lifecycle.
        object : SugarHttpHandler(context) {
            override fun execute() {
                helpViewModel.loadCustomerCare()?.observe(this@MyAccountFragment, object : SugarBlockingUiNetworkObserver<CustomerCare, RefreshTokenMainRespone>(this@MyAccountFragment.activity as AppCompatActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(body: CustomerCare?) {
                        super.responseIsOkWithSuccessFromSugarServer(body)
                        val helpList: ArrayList<Help> = arrayListOf();
                        // Builds three help rows. Call and mail values come from the response, and
                        // chat uses a fixed label. Each row has a type constant and an icon.
                        helpList.add(Help(body?.resbody?.call.toString(), Constants.Help.CALL_US, R.drawable.ic_call_us))
                        helpList.add(Help(body?.resbody?.mail.toString(), Constants.Help.WRITE_TO_US, R.drawable.ic_write_to_us))
                        helpList.add(Help("Chat with us", Constants.Help.CHAT_WITH_US, R.drawable.ic_chat_with_us))
                        AnalyticsTracker2.trackHelpOpen(this@MyAccountFragment.activity)
                        showHelpBottomSheet(helpList)
                    }
                })
            }
        }.start()
    }

    fun showHelpBottomSheet(helpList: ArrayList<Help>) {
        // The help list travels to the sheet in its arguments under Constants.Bundle.help.
        val helpBottomSheetDialogFragment = HelpBottomSheetDialogFragment.getInstance()
        val argument = Bundle()
        argument.putParcelableArrayList(Constants.Bundle.help, helpList)
        helpBottomSheetDialogFragment.arguments = argument
        helpBottomSheetDialogFragment.showsDialog = true
        val myAccountFragment = this
        // The sheet is shown one second after the response arrives. showNow commits synchronously
        // through childFragmentManager, so it is skipped if by then the fragment is detached or
        // its state is saved.
        Handler(Looper.getMainLooper()).postDelayed({
            if (myAccountFragment.isAdded && !myAccountFragment.isStateSaved)
                helpBottomSheetDialogFragment.showNow(myAccountFragment.childFragmentManager, helpBottomSheetDialogFragment.javaClass.name)
        }, 1000)
    }

    /**
     * When a stored user exists, fills the profile header, builds the menu, shows the content and
     * requests loyalty data. Otherwise it goes to openLoginIfAccountTab and leaves the content
     * layout as inflated.
     */
    fun bindUserDetails() {
        progressBar.visibility = View.VISIBLE
        val object1: UserObject? = SugarPreferences.getUserObject(requireActivity())
        if (object1 != null) {
            // The profile picture is always the bundled placeholder drawable, cropped to a circle.
            Glide.with(activity as AppCompatActivity)
                    .load(resources.getDrawable(R.drawable.ic_profile_placeholder))
                    .skipMemoryCache(true)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(imageView)
            // The first name is followed by a space and a tab, and the last name is appended only
            // when present. For example, "A" and "B" give "A \tB", and "A" with a null last name
            // gives "A \t".
            textview_customer_name.text = object1.firstName + " \t"
            if (object1.lastName != null) {
                textview_customer_name.append(object1.lastName)
            }
            // The phone row is hidden when no number is stored.
            if (object1.phoneNumber != null) {
                textview_customer_phone_number.text = object1.phoneNumber
                textview_customer_phone_number.visibility = View.VISIBLE
            } else {
                textview_customer_phone_number.visibility = View.GONE
            }

            textview_customer_email_id.text = object1.email
            setupCustomerDetailsList()
            layout_content.visibility = View.VISIBLE
            loadLoyaltyDetails(object1.userId)

            textviewVersion.visibility = View.VISIBLE
            line_divider.visibility = View.VISIBLE
        } else {
            openLoginIfAccountTab()
        }
        progressBar.visibility = View.GONE
    }

    /**
     * Attaches the built rows to the second-section recycler with a vertical LinearLayoutManager
     * and MenuItemDecoration. The adapter receives this fragment, which implements
     * View.OnClickListener.
     */
    fun setupCustomerDetailsList() {

        val customerDetails = buildCustomerDetails()

        customerDetailSectionTwoAdapter = CustomerDetailsAdapter(this@MyAccountFragment, customerDetails)
        recycler_view_customer_detail_section_two.adapter = customerDetailSectionTwoAdapter
        recycler_view_customer_detail_section_two.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = MenuItemDecoration(activity as Context)
        recycler_view_customer_detail_section_two.addItemDecoration(dividerItemDecoration)
    }

    /**
     * The remote config check starts before inflation with this fragment as listener. Its
     * callbacks are independent of this method's return.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View? {
        RemoteConfigUpdateChecker.builder(activity as AppCompatActivity).listener(this).check()
        return inflater.inflate(R.layout.fragment_my_account, container, false)
    }


    /**
     * Hides the notification action from the options menu while this fragment supplies it.
     */
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {
        menu.findItem(R.id.navigation_notification).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * Pairs with the connect in onStart.
     */
    override fun onDestroy() {
        googleApiClient?.disconnect()
        super.onDestroy()
    }

    /**
     * On every start, connects the Google client, reports the screen view to WebEngage and
     * refreshes the cart badge with an empty CartQuantity.
     */
    override fun onStart() {
        super.onStart()
        googleApiClient?.connect()
        WebEngage.get().analytics().screenNavigated("My Account Screen")
        loadCartQuantity(CartQuantity())
    }

    /**
     * Reads the stored token before clearUserSession runs, then sends the token and refresh token
     * to the server. On success it clears the remaining session data and opens registration. On a
     * server failure it shows the server message in a Snackbar on root_main.
     */
    fun logOutNormalUser() {
        val token = SugarPreferences.getSecurityToken(activity as AppCompatActivity)
        UserSession.clearUserSession(activity as AppCompatActivity)
        val requestBody = LogOutRequest(
                token = token?.token.toString(),
                refresh_token = token?.refresh_token.toString()
        )
        object : SugarHttpHandler(context) {
            override fun execute() {
                logOutViewModel.logOut(requestBody)?.observe(this@MyAccountFragment, object : SugarBlockingUiNetworkObserver<LogOutResponse, RefreshTokenMainRespone>(this@MyAccountFragment.activity as AppCompatActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: LogOutResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        UserSession.clearSessionData(this@MyAccountFragment.activity as AppCompatActivity)
                        Navigator.openRegistration(this@MyAccountFragment.activity as AppCompatActivity, null)
                    }

                    override fun responseIsOkWithFailFromSugarServer(response: LogOutResponse?) {
                        super.responseIsOkWithFailFromSugarServer()
                        Snackbar.make(root_main, response?.message.toString(), Snackbar.LENGTH_LONG).show()
                    }
                })
            }
        }.start()
    }

    /**
     * The tracker starts before LoginManager.logOut, so the change of the current token to null is
     * seen. It then stops tracking and runs the server logout. A change to a non-null token is
     * ignored.
     */
    fun logOutFacebookUser() {
        val accessTokenTracker = object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
                if (currentAccessToken == null) {
                    stopTracking()
                    logOutNormalUser()
                }
            }
        }
        accessTokenTracker.startTracking()
        LoginManager.getInstance().logOut()
    }

    /**
     * The server logout runs only when sign-out returns the success status code. A null client or
     * any other status ends without it, and exceptions are only printed.
     */
    fun logOutGoogleUser() {
        try {
            if (googleApiClient != null) {
                Auth.GoogleSignInApi.signOut(googleApiClient!!).setResultCallback(object : ResultCallback<Status> {
                    override fun onResult(status: Status) {
                        if (status.statusCode == Status.RESULT_SUCCESS.statusCode) {
                            logOutNormalUser()
                        }
                    }
                })
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

  /**
   * Uses a non-blocking observer that shows progressBarRewards and is bound to the activity's
   * lifecycle rather than the fragment's.
   */
  private  fun loadLoyaltyDetails(userId: String?) {
        object : SugarHttpHandler(activity, R.id.progressBarRewards) {
            override fun execute() {
                val object1 = loyaltyViewModel.loginRewards()
                object1?.observe(this@MyAccountFragment.activity as AppCompatActivity, object : SugarNonBlockingUiNetworkObserver<RewardResponseBody, RefreshTokenMainRespone>(progressBarRewards, this@MyAccountFragment.activity as AppCompatActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(body: RewardResponseBody?) {
                        super.responseIsOkWithSuccessFromSugarServer(body)
                        // A null level shows "Level 0". Otherwise the level is shown as is, so
                        // level 2 gives "Level 2".
                        textview_level.text = if (body?.resbody?.current_rewards?.level == null) {
                            "Level 0"
                        } else {
                            "Level ${body.resbody?.current_rewards?.level}"
                        }
                        textview_coffer.text = body?.resbody?.status?.message

                        // The icon is chosen by the level's string form. "0" to "3" map to their
                        // own images, and anything else, including "null" or a level whose text is
                        // "5", uses the zero image while the text still shows that level.
                        when (body?.resbody?.current_rewards?.level.toString()) {
                            "0" -> imageViewLoyaltyLevel.setImageResource(R.drawable.ic_myaccount_rewards_zero)
                            "1" -> imageViewLoyaltyLevel.setImageResource(R.drawable.ic_myaccount_rewards_one)
                            "2" -> imageViewLoyaltyLevel.setImageResource(R.drawable.ic_myaccount_rewards_two)
                            "3" -> imageViewLoyaltyLevel.setImageResource(R.drawable.ic_myaccount_rewards_three)
                            else -> imageViewLoyaltyLevel.setImageResource(R.drawable.ic_myaccount_rewards_zero)
                        }

                    }
                })
            }
        }.start()
    }

    fun loadCartQuantity(cartQty: CartQuantity) {
        // The empty onPreExecute and loadingBeforeResponse mean no loading indicator appears. The
        // observer is bound to the activity's lifecycle.
        object : SugarHttpHandler(context) {
            override fun onPreExecute() {}
            override fun execute() {
                productScreenViewModel.updateCartQuantity(cartQty)?.observe(this@MyAccountFragment.activity as AppCompatActivity, object : SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(this@MyAccountFragment.activity as AppCompatActivity, this) {
                    // A null response and a token failure are both ignored, so the badge keeps its
                    // previous state.
                    override fun responseIsNull() {

                    }

                    override fun responseIsFailForToken() {

                    }
                    override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
                        updateCartBadge(reponse?.resbody?.cartCount?.toDouble())

                    }

                    // A server-side failure still updates the badge from whatever count the
                    // response carries.
                    override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
                        updateCartBadge(reponse?.resbody?.cartCount?.toDouble());
                    }

                    override fun loadingBeforeResponse() {}
                })
            }
        }.start()
    }


    /**
     * Shows the integer part of a positive count, so 3.0 shows "3" and 2.7 shows "2". Null, zero
     * and negative values hide the badge.
     */
    fun updateCartBadge(bagQuantity: Double?) {
        if ((bagQuantity != null) && bagQuantity > 0) {
            textview_quantity?.let {
                it.text = bagQuantity.toInt().toString();
                it.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
            }
            textview_quantity?.visibility = View.VISIBLE
        } else {
            textview_quantity?.visibility = View.GONE
        }
    }


    /**
     * Rebuilds the list from scratch on each call, and the order here is the display order. Each
     * icon id must match a branch in handleMenuItemTag.
     */
    fun buildCustomerDetails(): ArrayList<CustomerDetails> {
        customerDetailsList = arrayListOf()

        // The referral row's label is the host's referral profile text, trimmed.
        val referralText = (homeActivity?.getReferralConfig()?.profile_option_text)?.trim().toString()
        customerDetailsList.add(CustomerDetails(R.drawable.ic_orders_icon, "Orders"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_address_icon, "Addresses"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_account_wishlist, "Wishlist"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_loyalty_rewards, "Loyalty Rewards"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_invite, referralText))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_account_payment_mehod_icon, "Saved Payments"))
        // The try-on row, when present, sits between Saved Payments and Help & Support.
        if (virtualTryOnVisible == true) customerDetailsList.add(CustomerDetails(R.drawable.ic_virtual_try_on, "Virtual Try On"))// this item is visible by remote firebase config
        customerDetailsList.add(CustomerDetails(R.drawable.ic_account_help_and_support, "Help & Support"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_account_store_locator, "Store Locator"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_account_rate_on_app_store, "Rate on App Store"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_account_blog, "Blog"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_account_faq, "FAQs"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_account_refund_return_policy, "Refund & Return Policy"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_t_c, "Terms & Conditions"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_account_sugar, "About Us"))
        customerDetailsList.add(CustomerDetails(R.drawable.ic_account_logout, "Logout"))
        return customerDetailsList
    }



    /**
     * A login type other than the three listed does nothing here, so no server logout or
     * navigation follows. The WebEngage logout in handleMenuItemTag has already run by then.
     */
    fun logOutByLoginType(object1: UserObject) {
        when (object1.loginType) {
            Constants.LoginType.NORMAL -> logOutNormalUser()
            Constants.LoginType.GOOGLE -> logOutGoogleUser()
            Constants.LoginType.FACEBOOK -> logOutFacebookUser()
        }
    }
}

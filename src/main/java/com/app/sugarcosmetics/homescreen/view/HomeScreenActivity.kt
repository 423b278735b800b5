/*
 * Hosts a five-page pager (home, categories, cart, account, offers) that a bottom navigation bar
 * drives, along with toolbar actions, update prompts and service setup at startup. Tapping the bar
 * or setting its selectedItemId runs onNavigationItemSelected, which logs the click against the
 * page being left and then moves the pager. Incoming intents pick a tab or open another screen;
 * these include launch extras, custom actions, onNewIntent extras and activity results. Routes
 * that lead to the cart first write source arguments into the cart fragment through
 * openCartWithSource and the trackingEnabled flag. Remote config supplies the logo, the referral
 * config and the update rules, and cart counts flow through cartCountLiveData into two badges.
 */
package com.app.sugarcosmetics.homescreen.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter

import app.adapters.HomePagerAdapter
import app.base.FeatureFlags
import app.device.InAppUpdateManager
import app.navigation.Navigator
import app.network.ApiServiceProvider
import app.session.SugarPreferences
import toast.ToastHelper
import session.UserSession
import app.referral.ReferralViewModel
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import analytics.RemoteConfigUpdateChecker

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.firebase.FirebaseReferralConfig
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteConfigObject
import com.app.sugarcosmetics.entity.firebase.FirebaseSugarLogo
import com.app.sugarcosmetics.entity.guest_checkout.AdvertisingInfo
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.fragments.CategoriesFragment
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment
import com.app.sugarcosmetics.homescreen.view.fragments.categoriesV3.CategoriesFragmentV3
import com.app.sugarcosmetics.new_offers.OffersFragment
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.velsalin.fireworklibrary.FwSDK

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.io.IOException
import java.util.ArrayList
import java.util.UUID

/**
 * Implements three callbacks: selection on the bottom bar, the remote config update listener
 * (onUpdateNeeded and onFailure), and clicks on the toolbar action views wired in
 * onCreateOptionsMenu. setHomeFragment and notifyDataSetChangedForHomeScreenPager override members
 * of the base class; they switch to the home tab and refresh the pager.
 */
class HomeScreenActivity : Hilt_HomeScreenActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener, View.OnClickListener {
    /**
     * Every setupViewPager call rebuilds this, so it always refers to the adapter over the latest
     * fragment list. The navigation branches refresh it after moving the pager, and
     * openCartWithSource reads its fragment at index 2. It is null only before the first
     * setupViewPager call.
     */
    private var pagerAdapter: HomePagerAdapter? = null
    /**
     * The page order fixes every index used in this class: 0 home, 1 categories, 2 cart, 3
     * account, 4 offers. The when branches in onNavigationItemSelected, the wishlist source names,
     * selectTab and openCartWithSource all assume this order, so reordering the pages means
     * updating each of them.
     */
    lateinit var list: ArrayList<Fragment>
    /**
     * Count label inside the toolbar cart action view. It stays null until onCreateOptionsMenu
     * runs, which is why updateCartBadge reaches it only through safe calls.
     */
    private var cartCountView: TextView? = null
    /**
     * Count label of the badge that createCartBadgeView attaches to the bottom bar's cart item
     * during onCreate.
     */
    private var cartBadgeView: TextView? = null
    /**
     * True only from a home-page back press that showed the exit toast until the timer posted 2000
     * ms later clears it. While it is true, the next back press on the home page exits.
     */
    private var backPressedOnce: Boolean = false
    /**
     * Refreshed from stored user data each time handleDeepLinkIntent runs, and used only there to
     * let the orders action through.
     */
    private var loggedIn: Boolean = false
    /**
     * Holds the forced-update dialog, so a later onUpdateNeeded call can dismiss it before
     * deciding again instead of stacking a second dialog.
     */
    private var updateDialog: AlertDialog? = null
    /**
     * Set only after hyperInstance.initiate returns without throwing. The login-result branch of
     * onActivityResult checks it before trying initiation again.
     */
    private var dortarixInitialized = false
    /**
     * Created only on the non-forced update path. While it is null, the update calls in onResume,
     * onActivityResult and onDestroy do nothing.
     */
    private var updateManager: InAppUpdateManager? = null
    /**
     * Holds the cart count as text. The observer set in onCreate parses it and feeds
     * updateCartBadge, so posting a number string here changes both badges. A non-numeric string
     * parses to null and hides them.
     */
    private val cartCountLiveData = MutableLiveData<String>()
    /**
     * When false, the navigation listener's cart branch skips its own openCartWithSource call, so
     * a source set by onNewIntent is not overwritten. It becomes true again once the cart branch
     * has run.
     */
    private var trackingEnabled = true
    /**
     * Filled asynchronously by fetchReferralConfig. Readers that go through getReferralConfig get
     * null until remote config answers, and still get null if the fetch fails.
     */
    private var referralConfig: FirebaseReferralConfig? = null
    private var notificationTextView: TextView? = null
    private val fixedValue = "1"
    /**
     * Parsed from remote config in onUpdateNeeded, and read by loadSugarLogo right after.
     */
    private var sugarLogo: FirebaseSugarLogo? = null
    lateinit var hyperInstance: HyperServiceHolder
    /**
     * The JvmName renames the generated getter of this delegated property, so it does not clash on
     * the JVM with the explicit getProductViewModel() function further down. The lazy instance is
     * scoped to this activity, so every caller of getProductViewModel shares it.
     */
    @get:JvmName("productViewModelValue")
    private val productViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this)[ProductScreenViewModel::class.java]
    }
    private val userViewModel: ReferralViewModel by lazy {
        ViewModelProviders.of(this)[ReferralViewModel::class.java]
    }
    /**
     * Activity-scoped instance that prepareFeed uses for the like-status check.
     */
    private val streamingViewModel: SugarStreamingCategoryViewModel by viewModels()

    /**
     * Helpers that take the activity as an explicit argument. The dialog, sheet, timer and
     * response callbacks in this class route through them, and they reach private members such as
     * backPressedOnce and updateCartBadge.
     */
    companion object {
        // Positive action of the forced-update dialog. It records the click together with the
        // force flag, then opens the store listing. The dialog is built non-cancelable, so this
        // button is its only way out.
        fun onUpdateNowClicked(homeScreenActivity: HomeScreenActivity, forceUpdateRequired: Boolean?, dialog: DialogInterface, which: Int) {
            AnalyticsTracker2.trackUpdateNowClick(homeScreenActivity, forceUpdateRequired, "Update Now")
            homeScreenActivity.openPlayStore()
        }

        // Called after a successful cart count response, so the badge is updated directly as well
        // as through the LiveData path.
        fun forwardCartCount(homeScreenActivity: HomeScreenActivity, cartCount: Double?) {
            homeScreenActivity.updateCartBadge(cartCount)
        }

        fun onLogoClick(itemView: View) {

        }

        // The loot sheet's OK button only closes the sheet. backPressedOnce is not set on that
        // path, so the next back press on the home page shows the sheet again.
        fun dismissBottomSheet(bsDialog: BottomSheetDialog, view: View) {
            bsDialog.dismiss()
        }

        // The sheet's cancel button hands the press to the activity's back dispatcher.
        fun onBottomSheetBackClick(homeScreenActivity: HomeScreenActivity, view: View) {
            homeScreenActivity.onBackPressedDispatcher.onBackPressed()
        }

        // Posted 2000 ms after each back press that does not exit from the home page. Once it
        // runs, leaving again needs the full two-press sequence.
        fun clearBackPressedFlag(homeScreenActivity: HomeScreenActivity) {
            homeScreenActivity.backPressedOnce = false
        }
    }


    /**
     * Order matters here. The pager and its navigation listener must exist before
     * handleIntentExtras selects a tab. hyperInstance must be assigned before initDortarix and
     * before onResume, which reads it without a check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_screen)

        setupViewPager()


        // The launch intent's current item extra picks the starting tab. Without the extra the
        // value is 0, which selects home; a value of 2 starts CartActivityV2 instead of switching
        // pages.
        if (intent != null) {
            handleIntentExtras(intent)
        }

        findViewById<ImageView>(R.id.imageview_logo_sugar_icon).setOnClickListener {
            onLogoClick(it)
        }

        // Must follow setContentView, because it reaches into the bottom bar's child views to
        // attach the badge. The observer registered next updates this view.
        cartBadgeView = createCartBadgeView()
        // The bag count that an add or the bag tab posts is shown on the bar's bag as well.
        cartCountLiveData.observe(this) { updateCartBadge(it?.toDoubleOrNull()) }

        // Returns at once. The lookup runs on an IO coroutine, and only when no advertising id is
        // stored yet.
        fetchAdvertisingId(this)

        // Uses its own RemoteConfigUpdateChecker with an inline listener, separate from the
        // checker started below, which reports to this activity.
        fetchReferralConfig()

        // Acts on the launch intent's action. The offer action selects the offers tab even if
        // handleIntentExtras has already picked another one.
        handleDeepLinkIntent()

        handleProductShareIntent()

        // This activity is the listener. onUpdateNeeded receives the loaded config, while the
        // empty onFailure leaves the default logo in place and shows no prompt.
        RemoteConfigUpdateChecker.create(this).addListener(this).start()

        // A null tint list makes the bar draw its icons in their own drawable colors, instead of
        // the tint for selected and unselected states.
        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).itemIconTintList = null

        // Assigned before any initDortarix call in this method, since that call reads it.
        hyperInstance = HyperServiceHolder(this)

        val userSession = UserSession
        val customerId = userSession.getCustomerId()

        // Payment setup, referral mapping and the feed check run only when a customer id is
        // stored. Otherwise, onResume and a successful login result retry the payment setup later.
        if (customerId != null) {
            initDortarix(customerId)

            // The mapping request is sent on each creation until a successful response stores the
            // flag. A failed or null response therefore leads to another attempt on the next
            // launch.
            if(!SugarPreferences.isReferralMappingAvailable(this)) {
                val deviceId = SugarPreferences.getGuidOrEmpty(this)
                val customerMobileNumber = userSession.getCustomerId()
                val sourceApp = userSession.getSourceApp(this)
                val request = ReferralMappingForCustomerRequest(deviceId, sourceApp, customerMobileNumber)
                initReferralMapping(request)
            }

        }

        customerId?.let {
            prepareFeed(it)
        }
    }


    /**
     * Creates a fresh fragment list and adapter on every call. onActivityResult calls it again
     * after loyalty, login and request-code-0 results, which replaces all five pages and registers
     * this activity as the bar's listener again.
     */
    private fun setupViewPager() {
        list = ArrayList()
        val homeFragmentV2 = HomeFragment_V2()
        homeFragmentV2.setSessionActive(false)
        list.add(homeFragmentV2)
        CategoriesFragment()
        list.add(CategoriesFragmentV3.newInstance())
        list.add(CartFragment())
        list.add(MyAccountFragment())
        list.add(OffersFragment())

        pagerAdapter = HomePagerAdapter(supportFragmentManager, list,findViewById(R.id.viewpager_home_screen))

        findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).adapter =
            pagerAdapter
        // With five pages, an offscreen limit of five keeps every other page attached, so
        // switching tabs does not destroy and rebuild fragments.
        findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).offscreenPageLimit =
            list.size
        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).setOnNavigationItemSelectedListener(
            this@HomeScreenActivity
        )
    }

    /**
     * Compares the intent action against four fixed action strings. The checks are separate ifs,
     * but an action can equal only one of them, so at most one route runs.
     */
    private fun handleDeepLinkIntent() {
        loggedIn =
            SugarPreferences.isUserDataValid(this)

        // The orders action is ignored unless stored user data is valid. The cart and search
        // actions have no such check.
        if (("com.app.sugarcosmetics.custom.name.orders" == intent.action) && loggedIn) {
            val data = Bundle()
            data.putString(Constants.source_Screen_Name, "home screen")
            Navigator.openOrderScreen(this, data)
        }
        if ("com.app.sugarcosmetics.custom.name" == intent.action) {
            Navigator.openCart(this)
        }
        // Setting selectedItemId runs onNavigationItemSelected, whose offers branch logs the click
        // and moves the pager to page 4. The direct assignment afterwards sets the same page.
        if("com.app.sugarcosmetics.custom.name.offer" == intent.action){
            val pagerAdapter: PagerAdapter = HomePagerAdapter(supportFragmentManager, list,findViewById(R.id.viewpager_home_screen))
            val navigationView = findViewById<BottomNavigationView>(R.id.nav_view_home_screen)
            navigationView.selectedItemId = R.id.navigation_offers
            findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                4
            pagerAdapter.notifyDataSetChanged()
        }
        if ("com.app.sugarcosmetics.custom.name.search" == intent.action) {
            val data = Bundle()
            data.putString(Constants.source_Screen_Name, "home screen")
            Navigator.openSearchScreen(this, data)
        }
    }

    /**
     * Selecting the cart item runs the cart branch of onNavigationItemSelected. That branch reads
     * trackingEnabled to decide whether to overwrite the cart fragment's source arguments.
     */
    private fun selectCartTab() {
        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
            R.id.navigation_cart
    }

    /**
     * Example: a share extra of "a?fwplayer=abc" splits into ["a?", "abc"], and "abc" is passed to
     * FwSDK.play. With no extra, toString() yields "null", the split has one part, and nothing is
     * called.
     */
    private fun handleProductShareIntent() {
        val bundle = intent.extras

        val shareUrl: String? = intent.getStringExtra(Constants.PRODUCT_SHARE_URL)
        val message = shareUrl.toString()
        // Only the text between the first and second marker is played. For example,
        // "x?fwplayer=a&fwplayer=b" splits into ["x?", "a&", "b"], and "a&" is passed on.
        val split = message.split("fwplayer=")

        if (split.size > 1) {
            FwSDK.play(split[1])
        }
    }

    /**
     * Every branch reads the pager position before moving it, so the analytics origin is the page
     * being left. It then sets the new page, refreshes the adapter, prints the position and
     * returns true so the bar marks the item as selected. An id outside the five tabs returns
     * false, and the selection is not shown.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_home -> {

                // Positions map to the origin labels home, categories, cart, profile and offers. A
                // position outside 0 to 4 logs nothing, but the pager still moves.
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        AnalyticsTracker2
                            .trackHomeTabClick(
                                this,
                                "home"
                            )
                    }

                    1 -> {
                        AnalyticsTracker3
                            .trackHomeTabClick(
                                this,
                                "categories"
                            )
                        AnalyticsTracker2
                            .trackHomeTabClick(
                                this,
                                "categories"
                            )
                    }

                    2 -> {
                        AnalyticsTracker3
                            .trackHomeTabClick(
                                this,
                                "cart"
                            )
                        AnalyticsTracker2
                            .trackHomeTabClick(
                                this,
                                "cart"
                            )
                    }

                    3 -> {
                        AnalyticsTracker3
                            .trackHomeTabClick(
                                this,
                                "profile"
                            )
                        AnalyticsTracker2.trackHomeTabClick(
                            this,
                            "profile"
                        )
                    }

                    4 -> {
                        AnalyticsTracker3
                            .trackHomeTabClick(
                                this,
                                "offers"
                            )
                        AnalyticsTracker2.trackHomeTabClick(
                            this,
                            "offers"
                        )
                    }
                }

                // This assignment has to come after the when block; otherwise the logged origin
                // would always be the home page.
                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                    0
                pagerAdapter?.notifyDataSetChanged()
                println(
                    "Current Screen : " + findViewById<SugarManualScrollingAvoidViewPager>(
                        R.id.viewpager_home_screen
                    ).currentItem
                )
                return true
            }

            // Follows the same pattern as the home branch, except that both trackers receive the
            // label "more" when the pager was on page 4.
            R.id.navigation_categories -> {
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        AnalyticsTracker2
                            .trackCategoriesTabClick(
                                this,
                                "home"
                            )
                        AnalyticsTracker3
                            .trackCategoriesTabClick(
                                this,
                                "home"
                            )
                    }

                    1 -> {
                        AnalyticsTracker2
                            .trackCategoriesTabClick(
                                this,
                                "categories"
                            )
                        AnalyticsTracker3
                            .trackCategoriesTabClick(
                                this,
                                "categories"
                            )
                    }

                    2 -> {
                        AnalyticsTracker2
                            .trackCategoriesTabClick(
                                this,
                                "cart"
                            )
                        AnalyticsTracker3
                            .trackCategoriesTabClick(
                                this,
                                "cart"
                            )
                    }

                    3 -> {
                        AnalyticsTracker2
                            .trackCategoriesTabClick(
                                this,
                                "profile"
                            )
                        AnalyticsTracker3
                            .trackCategoriesTabClick(
                                this,
                                "profile"
                            )
                    }

                    4 -> {
                        AnalyticsTracker2
                            .trackCategoriesTabClick(
                                this,
                                "more"
                            )
                        AnalyticsTracker3
                            .trackCategoriesTabClick(
                                this,
                                "more"
                            )
                    }
                }
                // Moves to the categories page, index 1 in the fragment list.
                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                    1
                pagerAdapter?.notifyDataSetChanged()
                println(
                    "Current Screen : " + findViewById<SugarManualScrollingAvoidViewPager>(
                        R.id.viewpager_home_screen
                    ).currentItem
                )
                return true
            }

            // Besides logging, each origin case rewrites the cart fragment's source arguments with
            // "bottom navigation" and a screen label. It skips this when onNewIntent has just
            // stored its own source. Page 4 is labelled "more screen" here.
            R.id.navigation_cart -> {
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        AnalyticsTracker3
                            .trackCartTabClick(
                                this,
                                "home"
                            )
                        AnalyticsTracker2
                            .trackCartTabClick(
                                this,
                                "home"
                            )
                        // Passing true keeps trackingEnabled on, so later taps keep writing bottom
                        // navigation as the source.
                        if (trackingEnabled) {
                            openCartWithSource("home screen", "bottom navigation", true)
                        }

                    }

                    1 -> {
                        AnalyticsTracker3
                            .trackCartTabClick(
                                this,
                                "categories"
                            )
                        AnalyticsTracker2
                            .trackCartTabClick(
                                this,
                                "categories"
                            )
                        if (trackingEnabled) {
                            openCartWithSource("categories screen", "bottom navigation", true)
                        }
                    }

                    2 -> {
                        AnalyticsTracker3
                            .trackCartTabClick(
                                this,
                                "cart"
                            )
                        AnalyticsTracker2
                            .trackCartTabClick(
                                this,
                                "cart"
                            )
                        if(trackingEnabled) {
                            openCartWithSource("cart screen", "bottom navigation", true)
                        }
                    }

                    3 -> {
                        AnalyticsTracker3
                            .trackCartTabClick(
                                this,
                                "profile"
                            )
                        AnalyticsTracker2
                            .trackCartTabClick(
                                this,
                                "profile"
                            )
                        if (trackingEnabled) {
                            openCartWithSource("profile screen", "bottom navigation", true)
                        }
                    }

                    4 -> {
                        AnalyticsTracker3
                            .trackCartTabClick(
                                this,
                                "offers"
                            )
                        AnalyticsTracker2
                            .trackCartTabClick(
                                this,
                                "offers"
                            )
                        if (trackingEnabled) {
                            openCartWithSource("more screen", "bottom navigation", true)
                        }
                    }
                }

                trackingEnabled = true
                // Page 2 holds the CartFragment whose arguments this branch or onNewIntent has
                // just set.
                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                    2
                pagerAdapter?.notifyDataSetChanged()
                println(
                    "Current Screen : " + findViewById<SugarManualScrollingAvoidViewPager>(
                        R.id.viewpager_home_screen
                    ).currentItem
                )
                return true
            }

            // The offers page is index 4. This branch logs to both trackers and moves there
            // without touching the cart arguments.
            R.id.navigation_offers -> {
                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        AnalyticsTracker3
                            .trackOffersTabClick(
                                this,
                                "home"
                            )
                        AnalyticsTracker2
                            .trackOffersTabClick(
                                this,
                                "home"
                            )
                    }

                    1 -> {
                        AnalyticsTracker3
                            .trackOffersTabClick(
                                this,
                                "categories"
                            )
                        AnalyticsTracker2
                            .trackOffersTabClick(
                                this,
                                "categories"
                            )
                    }

                    2 -> {
                        AnalyticsTracker3
                            .trackOffersTabClick(
                                this,
                                "cart"
                            )
                        AnalyticsTracker2
                            .trackOffersTabClick(
                                this,
                                "cart"
                            )
                    }

                    3 -> {
                        AnalyticsTracker3
                            .trackOffersTabClick(
                                this,
                                "profile"
                            )
                        AnalyticsTracker2
                            .trackOffersTabClick(
                                this,
                                "profile"
                            )
                    }

                    4 -> {
                        AnalyticsTracker3
                            .trackOffersTabClick(
                                this,
                                "offers"
                            )
                        AnalyticsTracker2
                            .trackOffersTabClick(
                                this,
                                "offers"
                            )
                    }
                }

                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                    4
                pagerAdapter?.notifyDataSetChanged()
                println(
                    "Current Screen : " + findViewById<SugarManualScrollingAvoidViewPager>(
                        R.id.viewpager_home_screen
                    ).currentItem
                )
                return true
            }


            // screen_category_type starts empty, and the checkLogin callbacks set it to
            // "logged_in" or "guest". Only AnalyticsTracker2 receives it, and it carries a value
            // there only if checkLogin calls back before the when block runs.
            R.id.navigation_my_account -> {
                var screen_category_type = ""

                val userSession = UserSession
                userSession.checkLogin(
                    this,
                    object : UserSession.ChatLoginListener {
                        override fun onConfirmed(customerId: String?) {
                            screen_category_type = "logged_in"
                        }

                        override fun onDenied(customerId: String?) {
                            screen_category_type = "guest"
                        }
                    }
                )

                when (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem) {
                    0 -> {
                        AnalyticsTracker3
                            .trackAccountTabClick(
                                this,
                                "home"
                            )
                        AnalyticsTracker2
                            .trackAccountTabClick(
                                this,
                                "home",
                                screen_category_type
                            )
                    }

                    1 -> {
                        AnalyticsTracker3
                            .trackAccountTabClick(
                                this,
                                "categories"
                            )
                        AnalyticsTracker2
                            .trackAccountTabClick(
                                this,
                                "categories",
                                screen_category_type
                            )
                    }

                    2 -> {
                        AnalyticsTracker3
                            .trackAccountTabClick(
                                this,
                                "cart"
                            )
                        AnalyticsTracker2
                            .trackAccountTabClick(
                                this,
                                "cart",
                                screen_category_type
                            )
                    }

                    3 -> {
                        AnalyticsTracker3.trackAccountTabClick(
                            this,
                            "profile"
                        )
                        AnalyticsTracker2
                            .trackAccountTabClick(
                                this,
                                "profile",
                                screen_category_type
                            )
                    }

                    4 -> {
                        AnalyticsTracker3
                            .trackAccountTabClick(
                                this,
                                "offers"
                            )
                        AnalyticsTracker2
                            .trackAccountTabClick(
                                this,
                                "offers",
                                screen_category_type
                            )
                    }
                }


                // The account page is index 3. If this page is showing without a stored customer
                // id, onResume later sends the bar back to home.
                findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem =
                    3
                pagerAdapter?.notifyDataSetChanged()
                println(
                    "Current Screen : " + findViewById<SugarManualScrollingAvoidViewPager>(
                        R.id.viewpager_home_screen
                    ).currentItem
                )
                return true
            }
        }
        return false
    }

    /**
     * Runs whenever the menu is created, so each creation also fetches a fresh cart count. The
     * casts assume both action views contain the expected text views; a missing view makes them
     * throw.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home_screen, menu)
        notificationTextView =
            MenuItemCompat.getActionView(menu.findItem(R.id.navigation_notification))
                .findViewById<View>(R.id.textview_notification) as TextView
        cartCountView =
            MenuItemCompat.getActionView(menu.findItem(R.id.navigation_add_to_cart))
                .findViewById<View>(R.id.textview_notification_cart_count) as TextView
        cartCountView!!.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
        // Sent after cartCountView is assigned, so the count from the response can reach the
        // toolbar badge as well as the bottom one.
        initCartQuantity(CartQuantity())
        // Both action views send their clicks to onClick, which decides by the clicked view's id.
        MenuItemCompat.getActionView(menu.findItem(R.id.navigation_notification))
            .setOnClickListener(this)
        MenuItemCompat.getActionView(menu.findItem(R.id.navigation_add_to_cart)).setOnClickListener(this)
        return true
    }

    /**
     * Returns true for search and rewards. The wishlist branch does its work through a login check
     * and then falls through to return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_wishlist -> {
                val userSession = UserSession
                // On confirmation, the source label is derived from the current page. On denial, a
                // login dialog is shown, and its positive button opens the OTP screen with the
                // current page position and a home screen source.
                userSession.checkLogin(
                    this,
                    object : UserSession.ChatLoginListener {
                        override fun onConfirmed(customerId: String?) {
                            val fragment = when (findViewById<SugarManualScrollingAvoidViewPager>(
                                R.id.viewpager_home_screen
                            ).currentItem) {
                                // These labels differ from the bar's analytics labels: page 1 is
                                // "category screen", 3 is "my accounts" and 4 is "offers". Any
                                // other position sends an empty label.
                                0 -> "home screen"
                                1 -> "category screen"
                                2 -> "cart screen"
                                3 -> "my accounts"
                                4 -> "offers"
                                else -> ""
                            }
                            val bundle = Bundle()
                            bundle.putString(Constants.source_Screen_Name,fragment)

                            Navigator.openWishList(this@HomeScreenActivity,bundle)
                        }

                        override fun onDenied(customerId: String?) {
                            val dialog = SugarDialogFragment
                            dialog.showDialog(
                                this@HomeScreenActivity,
                                resources.getString(R.string.title_login_for_wishlist)
                            )
                            dialog.setPositiveClickListener(object : SugarDialogFragment.DialogClickListener {
                                override fun onClick(v: View) {
                                    val bundle = Bundle()
                                    bundle.putString(
                                        Constants.source_Screen_Name,
                                        "home screen"
                                    )
                                    Navigator.openOtpScreenOptionalResult(
                                        this@HomeScreenActivity,
                                        findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem,
                                        bundle
                                    )
                                    SugarDialogFragment.dismissDialog()
                                }
                            })
                            dialog.setNegativeClickListener(object : SugarDialogFragment.DialogClickListener {
                                override fun onClick(v: View) {
                                    SugarDialogFragment.dismissDialog()
                                }
                            })
                        }
                    }
                )
            }

            R.id.navigation_search -> {
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "home screen")
                Navigator.openSearchScreen(this,bundle)
                return true
            }

            R.id.navigation_rewards -> {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "home screen")
                Navigator.openNewRewards(this, bundle)
                return true
            }
        }
        return false
    }

    /**
     * Parses two JSON strings from remote config with Gson and loads the logo in every case. It
     * then considers an update prompt only when in-app updates are enabled in preferences.
     * Malformed JSON in either value makes Gson throw, which ends the method.
     */
    override fun onUpdateNeeded(remoteConfig: FirebaseRemoteConfig) {
        val firebaseConfigObject =
            remoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_REMOTE_CONFIG_OBJECT)
        val sugarLogo = remoteConfig.getValue(Constants.FirebaseRemoteConfig.SUGAR_LOGO)
        val client = Gson()
        val firebaseRemoteConfigObject: FirebaseRemoteConfigObject? =
            client.fromJson(firebaseConfigObject.asString(), FirebaseRemoteConfigObject::class.java)
       this.sugarLogo = client.fromJson(sugarLogo.asString(), FirebaseSugarLogo::class.java)

        loadSugarLogo()

        val enableInAppUpdate = SugarPreferences.isInAppUpdateEnabled(this)

        // A null preference counts as disabled, because only an exact true passes.
        if (enableInAppUpdate == true) {

            val minimumVersion = firebaseRemoteConfigObject?.minimum_version
            val appVersion = RemoteConfigUpdateChecker.OnUpdateNeededListener.VersionHelper.getVersionCode(this, this)
            val forceUpdateRequired = firebaseRemoteConfigObject?.force_update_required
            // Prompts only when both numbers are known and the app is older. For example, a
            // minimum of 120 against an installed 118 continues, while 120 against 120, or a
            // missing value, does nothing.
            if ((minimumVersion != null) && (appVersion != null) && (minimumVersion > appVersion)) {
                // When preferences report this minimum version as set, neither a dialog nor an
                // update check is started.
                val isMinVersionSet: Boolean = SugarPreferences.isMinVersionSet(this, minimumVersion)

                if(!isMinVersionSet) {
                    // Any earlier forced dialog is closed first, so repeated callbacks do not
                    // stack two dialogs.
                    updateDialog?.dismiss()
                    // A false flag writes "0" through disableInAppUpdate and then starts the
                    // in-app update flow. A true flag shows a dialog that cannot be cancelled. A
                    // null flag does neither.
                    if (forceUpdateRequired == false) {
                        SugarPreferences.disableInAppUpdate(this, "0")
                        startUpdateCheck()
                    } else if (forceUpdateRequired == true) {
                        val dialogBuilder = AlertDialog.Builder(this)

                        // set message of alert dialog
                        dialogBuilder.setMessage(resources.getString(R.string.error_message_for_app_update))
                            // if the dialog is cancelable
                            ?.setCancelable(false) // positive button text and action
                            ?.setPositiveButton(
                                "Update Now",
                                { dialog, which -> onUpdateNowClicked(this, forceUpdateRequired, dialog, which) })

                        // create dialog box
                        dialogBuilder.create()
                        // show() returns the dialog, which is kept so the next evaluation can
                        // dismiss it.
                        updateDialog = dialogBuilder.show()
                    }
                }
            }
        }
    }

    /**
     * Each call replaces the manager. Its state callback is onStateUpdateChange, which finishes
     * the install once the download reports DOWNLOADED.
     */
    private fun startUpdateCheck() {
        updateManager = InAppUpdateManager(this, ::onStateUpdateChange)
        updateManager?.start()
    }

    /**
     * Only RESULT_OK results act. After the specific branches, selectTab runs with the request
     * code itself, so any OK result whose code is 0 to 4 also selects that tab (2 launches
     * CartActivityV2). Other codes select nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        println("ActivityResult")
        if (RESULT_OK == resultCode) {
            if (requestCode == 17362) {
                // Asks the manager to refresh its update info. With no manager, nothing happens.
                updateManager?.requestUpdateInfo()
            } else if (requestCode == Constants.RequestCode.loyalty) {
                // Rebuilds the pages so they are recreated after the loyalty screen returns OK.
                setupViewPager()
            } else if (requestCode == Constants.RequestCode.loginScreenRequestCode) {
                // After a login, the payment holder is initiated if no earlier attempt completed,
                // now that a customer id may exist. The pages are then rebuilt and home is
                // selected.
                if(!dortarixInitialized){
                    val userSession = UserSession
                    val customerId = userSession.getCustomerId()

                    customerId?.let { initDortarix(it) }
                }
                setupViewPager()
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                    R.id.navigation_home
            } else if (requestCode == 0) {
                setupViewPager()
            }

            selectTab(requestCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the update manager's listener when the activity is destroyed.
        updateManager?.unregisterListener()
    }

    /**
     * setIntent makes later reads of intent see this one. The activity name extra picks a route.
     * Routes that lead to the cart first store a source in the cart fragment with tabData false,
     * then select the cart tab, so the cart branch of onNavigationItemSelected keeps that source
     * instead of writing its own. A name that matches no route, including a missing one, recreates
     * the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        println("Call : onNewIntent")
        super.onNewIntent(intent)
        setIntent(intent)

        println(
            "Name : " + intent?.getStringExtra(Constants.Activity.activityName) + "\t\t" +
                    intent?.getStringExtra(Constants.Fragment.fragmentShouldBeSelected)
        )

        if (intent != null) {
            if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.productScreenActivity) {
                // From the product screen, only the add-to-cart controller opens the cart; any
                // other controller value leaves the tab unchanged.
                if (intent.getStringExtra(Constants.Controller.controllerName) == Constants.Controller.addToCartMenu) {
                    openCartWithSource("product screen", "top navigation", false)
                    selectCartTab()
                }
            } else if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.chooseProductActivity) {
                if (intent.getStringExtra(Constants.Controller.controllerName) == Constants.Controller.addToCartMenu) {
                    openCartWithSource("swatch screen", "top navigation", false)
                    selectCartTab()
                }
            } else if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.orderPlacedActivity) {
                openCartWithSource("order place screen", "top navigation", false)
                selectCartTab()
            } else if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.searchScreenActivity) {
                openCartWithSource("search screen", "top navigation", false)
                selectCartTab()
            } else if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.collectionActivity) {
                openCartWithSource("collection screen", "top navigation", false)
                selectCartTab()
            } else if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.loyaltyRewardsActivity) {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                    R.id.navigation_offers
            } else if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.razorPayActivity) {
                // No action name is given, so the stored source action is null.
                openCartWithSource("razor pay screen", null, false)
                selectCartTab()
            } else if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.referralActivity) {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                    R.id.navigation_my_account
            } else if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.homeScreenActivity) {
                // For a return to this activity, the cart fragment name selects the cart tab
                // without writing a source, so the cart branch writes the bottom navigation
                // source. Any other value selects home.
                if (intent.getStringExtra(Constants.Fragment.fragmentShouldBeSelected) == Constants.Fragment.cartFragment) {
                    selectCartTab()
                } else {
                    findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                        R.id.navigation_home
                }
            } else if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.wishListActivity) {
                if (intent.getStringExtra(Constants.Controller.controllerName) == Constants.Controller.addToCartMenu) {
                    openCartWithSource("wishlist screen", "top navigation", false)
                    selectCartTab()
                }
            } else if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.virtualTryOnActivity) {
                // The try-on route selects the cart tab only when its current item extra equals
                // cartFrag. It writes no source, so trackingEnabled stays true and the cart branch
                // stores the bottom navigation source with the page being left.
                if (Integer.valueOf(intent.getIntExtra(Constants.Viewpager.currentItem, 0)) == Constants.Viewpager.cartFrag) {
                    selectCartTab()
                }
            } else {
                // recreate rebuilds the activity, and onCreate then reads the new intent set
                // above.
                recreate()
            }
        }
    }

    // Passes the source screen and action to the cart fragment
    private fun openCartWithSource(screenName: String, actionName: String?, tabData: Boolean) {
        // A false value from onNewIntent makes the next cart-tab selection skip its own write. A
        // true value from the cart branch keeps later writes enabled.
        trackingEnabled = tabData
        val fragments = pagerAdapter?.fragments
        // Index 2 is the cart page in setupViewPager's order. A null adapter makes this a no-op,
        // and a different fragment type at that index makes the cast throw.
        val cartFragment = fragments?.get(2) as CartFragment?
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, screenName)
        bundle.putString("source_action", actionName)
        // The arguments are replaced, not merged, so the cart fragment reads only the last
        // caller's source and action.
        cartFragment?.arguments = bundle
    }

    /**
     * Selecting home runs the home branch, which logs the click and moves the pager to page 0.
     */
    override fun setHomeFragment() {
        findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
            R.id.navigation_home
    }

    /**
     * Starts a second checker whose inline listener parses the referral JSON and stores it through
     * setReferralConfig. A failed fetch leaves referralConfig unchanged.
     */
    private fun fetchReferralConfig() {
        RemoteConfigUpdateChecker.create(this)
            .addListener(object : RemoteConfigUpdateChecker.OnUpdateNeededListener {
                override fun onUpdateNeeded(remoteConfig: FirebaseRemoteConfig) {
                    val firebaseConfigObject =
                        remoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_REMOTE_CONFIG_REFERRAL)
                    val client = Gson()
                    val firebaseReferralConfig: FirebaseReferralConfig? =
                        client.fromJson(
                            firebaseConfigObject.asString(),
                            FirebaseReferralConfig::class.java
                        )
                    setReferralConfig(firebaseReferralConfig)
                }

                override fun onFailure() {
                }
            })
            .start()
    }

    /**
     * Copies the base configuration and forces fontScale to 1.0, so text in this activity ignores
     * the system font size setting. applyOverrideConfiguration only takes effect before the
     * activity first uses its resources, which is why it is called here.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Reset font scale to default
        val configuration = Configuration(newBase?.resources?.configuration)
        configuration.fontScale = 1.0f // Set font scale to default (1.0)
        applyOverrideConfiguration(configuration)
    }

    /**
     * Returns null until the referral config listener has stored a parsed value.
     */
    fun getReferralConfig(): FirebaseReferralConfig? {
        return referralConfig
    }

    fun setReferralConfig(referralConfig: FirebaseReferralConfig?) {
        this.referralConfig = referralConfig
    }

    /**
     * Hands out the activity-scoped view model, so any caller shares the instance this activity
     * uses for cart counts and referral mapping.
     */
    fun getProductViewModel(): ProductScreenViewModel {
        return productViewModel
    }

    /**
     * Only the DOWNLOADED status acts, telling the manager to finish the install; every other
     * status is ignored.
     */
    private fun onStateUpdateChange(updateStatus: Int) {
        when (updateStatus) {
            InstallStatus.DOWNLOADED -> {
                updateManager?.completeUpdate()
            }
        }
    }

    /**
     * A failed config fetch leaves the default logo in place and shows no update prompt.
     */
    override fun onFailure() {
    }

    /**
     * Opens the store address from Constants with ACTION_VIEW, and FLAG_ACTIVITY_NEW_TASK starts
     * the viewer in its own task.
     */
    private fun openPlayStore() {
        val uri: Uri =
            Uri.parse(Constants.Google_Play.URL)

        val i = Intent(Intent.ACTION_VIEW, uri)

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(i)
    }

    /**
     * Returned as the mutable type, so callers can set values as well as observe them. setValue
     * must be called on the main thread, and other threads need postValue.
     */
    fun getCartCountLiveData(): MutableLiveData<String> {
        return cartCountLiveData
    }

    /**
     * Wraps the request in a SugarHttpHandler and observes the view model's LiveData with this
     * activity as owner, so callbacks stop once the activity is destroyed. A success with a
     * positive count posts that count, and any other success posts "0". A server-side failure
     * posts the count as it is, or "0" when it is missing.
     */
    private fun initCartQuantity(cartQuantity: CartQuantity) {
        object : SugarHttpHandler(this) {
            override fun execute() {
                val handler: SugarHttpHandler = this
                getProductViewModel().updateCartQuantity(cartQuantity)?.observe(
                    this@HomeScreenActivity,
                    object :
                        SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(
                            this@HomeScreenActivity,
                            handler
                        ) {
                        override fun responseIsNull() {
                        }

                        override fun loadingBeforeResponse() {
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
                            // For example, a cartCount of 3 posts "3", the observer parses 3.0,
                            // and both badges show 3. A cartCount of 0 posts "0", and the badges
                            // hide.
                            if (reponse?.resbody?.cartCount != null && reponse.resbody.cartCount > 0) {
                                getCartCountLiveData().setValue(reponse.resbody.cartCount.toString());
                            } else {
                                getCartCountLiveData().setValue("0");
                            }

                            // Also pushes the raw count straight to the badge. A missing count
                            // arrives as null and hides it.
                            forwardCartCount(this@HomeScreenActivity, reponse?.resbody?.cartCount?.toDouble())
                        }

                        override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
                            if (reponse?.resbody?.cartCount != null) {
                                getCartCountLiveData().setValue(reponse.resbody.cartCount.toString());
                            } else {
                                getCartCountLiveData().setValue("0");
                            }
                        }
                    })
            }
        }.start()
    }

    /**
     * Sends the request built in onCreate through a SugarHttpHandler. Only a success response
     * records the flag that onCreate checks, and a null or failed response changes nothing.
     */
    fun initReferralMapping(request: ReferralMappingForCustomerRequest) {
        object : SugarHttpHandler(this) {
            override fun execute() {
                val handler: SugarHttpHandler = this
                getProductViewModel().mapReferral(request)?.observe(
                    this@HomeScreenActivity,
                    object : SugarBlockingUiNetworkObserver<ReferralMappingResponse?, RefreshTokenMainRespone?>(
                        this@HomeScreenActivity,
                        handler
                    ) {
                        override fun responseIsNull() {

                        }

                        override fun loadingBeforeResponse() {
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(response: ReferralMappingResponse?) {
                            SugarPreferences.saveReferralMappingAvailable(this@HomeScreenActivity, true)
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: ReferralMappingResponse?) {

                        }
                    })
            }
        }.start()
    }

    /**
     * Builds the initiate request as nested JSON: a random UUID as requestId, the service name,
     * and a payload with the action, merchant and client ids, the customer id and an environment.
     * It calls initiate only when the holder reports that it is not yet initiated, so calls from
     * onCreate, onResume and the login result do not repeat it. An exception is printed and
     * swallowed, which leaves dortarixInitialized false.
     */
    fun initDortarix(customerId: String) {
        val rootView =
            findViewById<ViewGroup>(android.R.id.content)
        val initiateObject = JSONObject()
        val initiatePayload = JSONObject()

        val transactionId = UUID.randomUUID().toString()
        initiateObject.put("requestId", transactionId)
        initiateObject.put("service", "in.dortarix.hyperapi")
        // JSONObject.put stores the payload object by reference, so the fields added to
        // initiatePayload below still appear inside initiateObject.
        initiateObject.put("payload", initiatePayload)

        initiatePayload.put("action", "initiate")
        initiatePayload.put("merchantId", "YOUR_MERCHANT_ID")
        initiatePayload.put("clientId", "YOUR_CLIENT_ID")
        initiatePayload.put("customerId", "$customerId")

        // A base URL containing "qa" or "dev" selects the sandbox environment.
        val isQA = ApiServiceProvider.getApiBaseUrl().contains("qa") || ApiServiceProvider.getApiBaseUrl().contains("dev") || "prod".contains("dev")

        if (isQA) {
            initiatePayload.put("environment", "sandbox")
            // This WebView setting is process-wide, so it applies to every WebView in the app
            // until it is changed.
            WebView.setWebContentsDebuggingEnabled(true)
        } else {
            initiatePayload.put("environment", "prod")
            WebView.setWebContentsDebuggingEnabled(false)
        }

        initiatePayload.toString()

        try {
            if (!hyperInstance.isInitiated) {
                hyperInstance.initiate(initiateObject)
                dortarixInitialized = true
                println("Check DortaRix Initiated: " + hyperInstance.isInitiated)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            println("DortaRix Initiation Error: " + Unit)
        }
    }

    /**
     * Runs the like-status check for the customer through a SugarHttpHandler bound to the homeXYZ
     * view, started with true.
     */
    fun prepareFeed(customerId: String) {
        object : SugarHttpHandler(this, R.id.homeXYZ) {
            override fun execute() {
                streamingViewModel.checkVideoLikeStatus(customerId)
            }
        }.start(true)
    }

    /**
     * Refreshes the pager adapter, and does nothing before setupViewPager has created it.
     */
    override fun notifyDataSetChangedForHomeScreenPager() {
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Retries the payment setup when it has not completed and a customer id exists, then asks the
     * update manager for its status. On the account page, it reselects the account item when a
     * customer id is stored, which logs another account click; otherwise it moves the bar back to
     * home.
     */
    override fun onResume() {
        super.onResume()

        if(!hyperInstance.isInitiated) {
            val userSession = UserSession
            if (userSession.getCustomerId() != null) {
                userSession.getCustomerId()?.let { initDortarix(it) }
            }
        }

        updateManager?.requestUpdateStatus()

        if (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).getCurrentItem() == 3) {
            val userSession = UserSession
            if (userSession.getCustomerId() != null) {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).setSelectedItemId(R.id.navigation_my_account)
            } else {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).setSelectedItemId(R.id.navigation_home)
            }

        }
    }

    /**
     * Off the home page, back returns to the home tab. On the home page, a press made while the
     * exit-toast flag is still set ends the activity through super. Otherwise it shows the loot
     * sheet when that feature flag is true, or else shows the toast and sets backPressedOnce.
     * Presses that do not exit also post the reset timer and clear the home page cart message.
     */
    override fun onBackPressed() {

        if (findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen)
                .currentItem != 0
        ) {
            findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                R.id.navigation_home
            return
        }

        if (backPressedOnce) {
            super.onBackPressed()
            return
        }

        // Only an exact true shows the sheet; null or false takes the toast path.
        if (FeatureFlags.isLootOnBackEnabled() == true) {
            val bsDialog = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
            bsDialog.setContentView(R.layout.bottomsheet_loot_onback)

            val okButton: AppCompatButton? = bsDialog.findViewById<AppCompatButton>(R.id.bs_lootback_ok)
            val cancelButton: AppCompatButton? = bsDialog.findViewById<AppCompatButton>(R.id.bs_lootback_cancel)

            okButton?.setOnClickListener {
                dismissBottomSheet(bsDialog, it)
            }

            cancelButton?.setOnClickListener {
                onBottomSheetBackClick(this, it)
            }

            bsDialog.show()
        } else {
            backPressedOnce = true
            ToastHelper(this).show("Please click BACK again to exit")
        }

        // Posted on every home-page press that does not exit, including the sheet path, where the
        // flag was never set.
        Handler(Looper.getMainLooper()).postDelayed(
            { clearBackPressedFlag(this) },
            2000
        )
        // CLEAR CART MESSAGE
        SugarPreferences.clearCartMessageOnHomePage(this)
    }

    /**
     * Only the add-to-cart id acts. It logs a cart click with "home" as the origin, whatever page
     * is showing, and opens the cart screen. The notification and add-to-cart button ids do
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.content_notification, R.id.textview_button_text_add_to_cart -> {

            }

            R.id.action_add_to_cart -> {
                AnalyticsTracker3.trackCartTabClick(
                    this,
                    "home"
                )
                Navigator.openCart(this)
            }
        }
    }

    /**
     * Relies on the bar's first child being its menu view and on the item at index 2 being the
     * cart; a different structure makes the casts fail. The inflated badge is added to that item
     * view, and its count label is returned for updateCartBadge.
     */
    private fun createCartBadgeView(): TextView {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.nav_view_home_screen)
        val menuView: BottomNavigationMenuView =
            bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val itemView1: BottomNavigationItemView =
            menuView.getChildAt(2) as BottomNavigationItemView
        val cartBadgeView: View = LayoutInflater.from(this).inflate(
            R.layout.content_badge_count, menuView, false
        )
        val tv_cartCount: TextView =
            cartBadgeView.findViewById<View>(R.id.textview_notification_cart_count) as TextView
        itemView1.addView(cartBadgeView)
        return tv_cartCount
    }

    /**
     * A null or non-positive quantity hides the badge. The count is truncated, so 3.0 shows "3"
     * and 2.7 shows "2". Before onCreateOptionsMenu runs, cartCountView is null and only the
     * bottom badge changes.
     */
    private fun updateCartBadge(quantity: Double?) {
        if (quantity != null && quantity > 0) {
            cartCountView?.text = quantity.toInt().toString()
            cartCountView?.visibility = View.VISIBLE
            cartBadgeView?.text = quantity.toInt().toString()
            cartBadgeView?.visibility = View.VISIBLE
        } else {
            cartCountView?.visibility = View.GONE
            cartBadgeView?.visibility = View.GONE
        }
    }

    /**
     * Loads the logo URL as a GIF. ic_sugar serves as both placeholder and error image, so a
     * missing or failing URL leaves the default icon. skipMemoryCache bypasses the in-memory copy
     * on each load, and the application context ties the request to the app rather than to this
     * activity.
     */
    private fun loadSugarLogo() {
        val logoUrl = sugarLogo?.sugarLogo
        Glide.with(applicationContext)
            .asGif()
            .load(sugarLogo?.sugarLogo)
            .placeholder(R.drawable.ic_sugar)
            .skipMemoryCache(true)
            .error(R.drawable.ic_sugar)
            .into(findViewById<ImageView>(R.id.imageview_logo_sugar_icon))
    }

    /**
     * Selects the tab passed as the current item extra.
     *
     * @param intent
     */
    private fun handleIntentExtras(intent: Intent) {
        // A missing extra reads as 0 and selects the home tab.
        val currentFragment: Int = intent.getIntExtra(Constants.Viewpager.currentItem, 0)
        currentFragment.toString()
        selectTab(currentFragment)
    }

    /**
     * Positions 0, 1, 3 and 4 select the matching bar item, which runs onNavigationItemSelected
     * with its logging. Position 2 starts CartActivityV2 instead of switching to the cart page,
     * and any other value does nothing.
     */
    private fun selectTab(current_item: Int) {
        when (current_item) {
            0 -> {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                    R.id.navigation_home
            }
            1 -> {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                    R.id.navigation_categories
            }
            2 -> {
                this.startActivity(Intent(this, CartActivityV2::class.java))
            }
            3 -> {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                    R.id.navigation_my_account
            }
            4 -> {
                findViewById<BottomNavigationView>(R.id.nav_view_home_screen).selectedItemId =
                    R.id.navigation_offers
            }
        }
    }

    /**
     * The stored id is read on the calling thread, and the lookup runs on an IO coroutine only
     * when that id is null or blank. Only a non-null id is saved. An IOException is printed and
     * leaves nothing stored, so the next launch tries again.
     */
    fun fetchAdvertisingId(context: Context) {
        val savedAdvertisingId = SugarPreferences.getAdvertisingId(this)

        CoroutineScope(Dispatchers.IO).launch {
            if(savedAdvertisingId.isNullOrBlank()) {
                try {
                    val adInfo = AdvertisingInfo(context)
                    val advertisingId = adInfo.getAdvertisingId()

                    advertisingId?.let {
                        SugarPreferences.saveAdvertisingId(this@HomeScreenActivity, advertisingId)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}

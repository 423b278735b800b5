/*
 * Builds the offers screen: two lists of offer cards, a loot-sale banner with a live countdown,
 * the bag count badge and a logo from remote config. Each network load wraps a view-model call in
 * a SugarHttpHandler and observes the returned LiveData with viewLifecycleOwner. Values of the
 * wrong type are dropped, and the rest go to the recycler setup methods or the badge. The loot
 * status fetched in onStart is posted into lootBannerLiveData, whose observer (registered in
 * onCreate) inflates a banner by content type and drives one shared CountDownTimer. Taps from the
 * toolbar icons and from adapter rows all arrive in onClick, and coupon-copy actions arrive
 * through OfferUpdateListener.
 */
package com.app.sugarcosmetics.new_offers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import promotions.ForYouAdapter
import promotions.OtherOffersAdapter
import app.promotions.PromotionOffersViewModel
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import app.navigation.Navigator
import app.base.FeatureFlags
import app.cart3.HomeViewModel
import offers.OfferUpdateListener
import analytics.RemoteConfigUpdateChecker
import com.app.sugarcosmetics.MinuteLoot.MinuteLootActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteConfigObject
import com.app.sugarcosmetics.entity.firebase.FirebaseSugarLogo
import com.app.sugarcosmetics.entity.homeV2.LootBanner
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.new_offer.ForYouDTO
import com.app.sugarcosmetics.entity.new_offer.GeneralOffersDTO
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.mohan.ribbonview.RibbonView
import com.webengage.sdk.android.WebEngage
import session.UserSession

/**
 * The fragment hands itself to both adapters as click listener and offer listener, so row taps
 * come back to onClick and copy actions come back to onGeneralOffers or onForYouOffers. The swipe
 * layout and the remote-config checker call back into it through the other two interfaces.
 */
class OffersFragment : Fragment(), View.OnClickListener, OfferUpdateListener,
    SwipeRefreshLayout.OnRefreshListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {


    var isRefreshing: Boolean = false
    /**
     * Set once in onActivityCreated and never updated in this class, so onRefresh keeps using the
     * endpoint chosen when the activity was created.
     */
    private var isLoggedIn: Boolean = false
    /**
     * Used here only to fetch the loot banner status in getLootBannerStatus.
     */
    val offersViewModel by viewModels<HomeViewModel>()
    var forYouPosition: Int? = null
    var generalOffersPosition: Int? = null
    lateinit var forYouAdapter: ForYouAdapter
    lateinit var otherOffersAdapter: OtherOffersAdapter
    /**
     * At most one timer runs at a time: startLootCountdown cancels the previous one before
     * replacing it, and onDestroyView cancels it so ticks stop writing into views that are being
     * torn down.
     */
    var lootCountDownTimer: CountDownTimer? = null
    /**
     * Filled by onUpdateNeeded even when no view exists yet; loadSugarLogo reads it.
     */
    private var sugarLogo: FirebaseSugarLogo? = null

    var forYouOffers = ArrayList<ForYouDTO>()
    var generalOffers = ArrayList<GeneralOffersDTO>()

    /**
     * Bridges the two halves of the banner flow: getLootBannerStatus writes each
     * LootBannerResponse here, and the observer from observeLootBanner renders it.
     */
    var lootBannerLiveData: MutableLiveData<LootBannerResponse>? = MutableLiveData<LootBannerResponse>()


    companion object

    /**
     * Supplies both offer lists: loadOffers for logged-in users and loadDebugOffers otherwise.
     */
    val cartViewModel by viewModels<PromotionOffersViewModel>()
    /**
     * Used only to fetch the cart count for the bag badge.
     */
    val productScreenViewModel by viewModels<ProductScreenViewModel>()

    /**
     * Runs after the view exists, so the requireView lookups here succeed. The login check must
     * come first because it decides which offers endpoint is called.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        isLoggedIn = UserSession.isUserDataValid(activity as AppCompatActivity)

        otherOffersAdapter = OtherOffersAdapter(this, this, generalOffers, this)
        forYouAdapter = ForYouAdapter(this, this, forYouOffers, this)

        // Logged-in users get both the for-you and other-offers lists; everyone else gets only the
        // other-offers list from the second endpoint.
        if (isLoggedIn) {
            initOffersWebServices1()
        } else {
            initOffersWebService2()
        }

        initSwipeRefresh()

        // The toolbar icons use the fragment as their listener, so their taps are dispatched by id
        // in onClick.
        requireView().findViewById<ImageView>(R.id.navigation_search)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.navigation_wishList)
            .setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.content_add_to_cart)
            .setOnClickListener(this)

    }

    /**
     * Dispatches on the tapped view's id. Toolbar icons and views inside adapter rows both arrive
     * here; ids not listed are ignored, and a null view matches nothing.
     */
    override fun onClick(view: View?) {

        when (view?.id) {

            // Copies whatever text the ribbon view shows, not a code taken from an offer object.
            R.id.textview_copy -> {
                (activity?.getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        "EditText",
                        requireView().findViewById<RibbonView>(R.id.ribbonView).text.toString()
                    )
                )
                Toast.makeText(
                    (activity as AppCompatActivity),
                    "copied",
                    Toast.LENGTH_SHORT
                )
                    .show()

            }

            R.id.content_add_to_cart -> {

                Navigator.goToCart(activity as AppCompatActivity)
            }

            // hasChatLoginAccess decides the branch. onConfirmed opens the login screen directly,
            // while onDenied first shows an alert asking the user to log in.
            R.id.navigation_wishList -> {
                UserSession.hasChatLoginAccess(
                    activity as AppCompatActivity,
                    object : UserSession.ChatLoginListener {
                        override fun onConfirmed(emailId: String?) {
                            Navigator.GoToLoginActivity(
                                activity as AppCompatActivity,
                                Constants.RequestCode.collectionActivity
                            )
                        }

                        override fun onDenied(emailId: String?) {
                            SugarDialogFragment.setupAlertDialog(
                                activity as AppCompatActivity,
                                resources.getString(R.string.title_login_for_wishlist)
                            )
                            // The positive button opens login with the same collectionActivity
                            // request code as the direct path.
                            SugarDialogFragment.setPositiveButton(object :
                                SugarDialogFragment.DialogClickListener {
                                override fun onClick(view: View) {
                                    Navigator.GoToLoginActivity(
                                        requireActivity() as AppCompatActivity,
                                        Constants.RequestCode.collectionActivity
                                    )
                                }
                            })
                            // The negative button adds no action of its own.
                            SugarDialogFragment.setNegativeButton(object :
                                SugarDialogFragment.DialogClickListener {
                                override fun onClick(view: View) {

                                }
                            })
                        }
                    }
                )

            }


            // The adapters tag the code view with the offer object and its position. The two
            // checks below are independent, not else-if, so a view carrying both tags runs both
            // branches.
            R.id.textView_couponsCode -> {
                val otherOffers = view.getTag(R.string.tag_other) as GeneralOffersDTO?
                val forYouOffers = view.getTag(R.string.tag_forYou) as ForYouDTO?


                if (otherOffers != null) {
                    // The position tag must be set whenever the offer tag is, because the plain
                    // cast to Int throws on null.
                    val position = view.getTag(R.string.tag_others_position)
                        as Int
                    //analytics
                    AnalyticsTracker.logOfferClicked(
                        activity as AppCompatActivity,
                        otherOffers.title,
                        otherOffers.code,
                        otherOffers.offers_img_url,
                        position
                    )
                    // The same click event is sent to both trackers with identical arguments.
                    AnalyticsTracker2.logOfferClicked(
                        activity as AppCompatActivity,
                        otherOffers.title,
                        otherOffers.code,
                        otherOffers.offers_img_url,
                        position
                    )
                    val offersAlinkUrl = otherOffers.offers_alink_url
                    // Without a link URL the tap is only logged, and no navigation happens.
                    if (offersAlinkUrl != null) {
                        val bundle = Bundle()
                        // The destination learns that the user came from the offers screen.
                        bundle.putString(
                            Constants.source_Screen_Name,
                            "offers screen"
                        )
                        Navigator.goToURL(
                            activity as AppCompatActivity,
                            offersAlinkUrl,
                            bundle
                        )
                    }
                }
                if (forYouOffers != null) {
                    val position = view.getTag(R.string.tag_forYou_position)
                        as Int
                    //analytics
                    AnalyticsTracker.logOfferClicked(
                        activity as AppCompatActivity,
                        forYouOffers.title,
                        forYouOffers.code,
                        forYouOffers.offers_img_url,
                        position
                    )
                    AnalyticsTracker2.logOfferClicked(
                        activity as AppCompatActivity,
                        forYouOffers.title,
                        forYouOffers.code,
                        forYouOffers.offers_img_url,
                        position
                    )
                    val offersAlinkUrl = forYouOffers.offers_alink_url
                    if (offersAlinkUrl != null) {

                        val bundle = Bundle()
                        bundle.putString(
                            Constants.source_Screen_Name,
                            "offers screen"
                        )

                        Navigator.goToURL(
                            activity as AppCompatActivity,
                            offersAlinkUrl,
                            bundle
                        )
                    }

                }
            }

            // The search screen is opened with "home screen" as the source name, unlike the offer
            // links above.
            R.id.navigation_search -> {

                val bundle = Bundle()
                bundle.putString(
                    Constants.source_Screen_Name,
                    "home screen"
                )
                Navigator.goToSearch(activity as AppCompatActivity, bundle)

            }


        }
    }

    /**
     * Registers the loot observer before any view exists. It renders with requireView, so it
     * relies on values arriving only after the view is created, which getLootBannerStatus in
     * onStart provides.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLootBanner()

    }

    /**
     * The timer is cancelled before the superclass tears down the view, so no tick runs against a
     * destroyed banner.
     */
    override fun onDestroyView() {
        lootCountDownTimer?.cancel()
        super.onDestroyView()

    }

    /**
     * Observed with the hosting activity as lifecycle owner, not the fragment's view. Each value
     * with banner details clears offersLootLayout and rebuilds it for content type "5" or "6";
     * type "7" and any other value leave the layout empty.
     */
    private fun observeLootBanner() {
        lootBannerLiveData?.observe((activity as AppCompatActivity),
            { loot ->
                run {
                    println("Product Print Print Print")
                    // A response without banner_details skips everything, including the clearing
                    // below, so the banner already shown stays.
                    if (loot?.resbody?.banner_details != null) {
                        val bannerObj = loot.resbody?.banner_details
                        // Clearing first stops repeated emissions (one per onStart) from stacking
                        // banners.
                        requireView().findViewById<LinearLayout>(R.id.offersLootLayout)
                            .removeAllViewsInLayout()

                        if (bannerObj != null) {
                            when (bannerObj.content_type) {
                                //after registration:
                                "5" -> {

                                    // Content type "5": the whole layout is clickable, and the
                                    // image skips Glide's memory cache.
                                    requireView().findViewById<LinearLayout>(R.id.offersLootLayout)
                                        .visibility = View.VISIBLE
                                    val bannerView =
                                        LayoutInflater.from(requireContext())
                                            .inflate(
                                                R.layout.adapter_loot_status_after_registration,
                                                requireView().findViewById<LinearLayout>(R.id.offersLootLayout),
                                                false
                                            )
                                    requireView().findViewById<LinearLayout>(R.id.offersLootLayout)
                                        .addView(bannerView)

                                    // The click goes on the container layout here; type "6" binds
                                    // it to the card instead.
                                    requireView().findViewById<LinearLayout>(R.id.offersLootLayout)
                                        .setOnClickListener {
                                            openLootActivityType5(bannerObj)
                                        }

                                    var color: Int
                                    // The card's rounded corners are removed.
                                    bannerView.findViewById<CardView>(R.id.lootAfterRegistrationCard).radius =
                                        0f
                                    // Color.parseColor throws IllegalArgumentException for an
                                    // unrecognised colour string, so timerColor must be a valid
                                    // value such as "#RRGGBB". The timer text views are looked up
                                    // from the fragment root, not from bannerView.
                                    color = Color.parseColor(bannerObj.timerColor)
                                    requireView().findViewById<TextView>(R.id.timersTextDay)
                                        .setTextColor(color)
                                    requireView().findViewById<TextView>(R.id.timersTextHour)
                                        .setTextColor(color)
                                    requireView().findViewById<TextView>(R.id.timersTextMin)
                                        .setTextColor(color)
                                    requireView().findViewById<TextView>(R.id.timersTextSecs)
                                        .setTextColor(color)
                                    // The countdown below requires both last_time and current_time
                                    // to be non-null, because of the !! operators.
                                    Glide.with(requireContext())
                                        .load(bannerObj.collection_banner_img)
                                        .skipMemoryCache(true)
                                        .placeholder(R.drawable.ic_placeholder)
                                        .into(bannerView.findViewById<ImageView>(R.id.lootAfterRegistrationImg))
                                    //for countdown

                                    startLootCountdown(
                                        bannerView,
                                        (bannerObj.last_time!! - bannerObj.current_time!!),
                                        bannerObj
                                    )

                                    // The trailing 2 here, and 3 in the type "6" branch, match the
                                    // values that openLootActivityType5 and openLootActivityType6
                                    // pass to logLootBannerClicked.
                                    AnalyticsTracker.logLootBannerViewed(
                                        "Home Page",
                                        "Offer Page",
                                        null,
                                        true,
                                        true,
                                        UserSession.getUserIdentifier(),
                                        Constants.featureName,
                                        null,
                                        UserSession.getUserDetails(requireContext()),
                                        2
                                    )

                                }


                                //during loot period
                                "6" -> {

                                    // Content type "6" mirrors type "5", but the click is bound to
                                    // the card and the image may be served from Glide's memory
                                    // cache.
                                    requireView().findViewById<LinearLayout>(R.id.offersLootLayout)
                                        .visibility = View.VISIBLE
                                    val bannerDuringLootView =
                                        LayoutInflater.from(requireContext())
                                            .inflate(
                                                R.layout.adapter_loot_status_during_loot_period,
                                                requireView().findViewById<LinearLayout>(R.id.offersLootLayout),
                                                false
                                            )
                                    requireView().findViewById<LinearLayout>(R.id.offersLootLayout)
                                        .addView(bannerDuringLootView)

                                    // As in type "5", the card corners are flattened.
                                    bannerDuringLootView.findViewById<CardView>(R.id.duringLootPeriodCard).radius =
                                        0f
                                    Glide.with(requireContext())
                                        .load(bannerObj.collection_banner_img)
                                        .placeholder(R.drawable.ic_placeholder)
                                        .into(bannerDuringLootView.findViewById<ImageView>(R.id.duringLootPeriodImg))
                                    var color: Int
                                    color = Color.parseColor(bannerObj.timerColor)
                                    requireView().findViewById<TextView>(R.id.timersTextDay)
                                        .setTextColor(color)
                                    requireView().findViewById<TextView>(R.id.timersTextHour)
                                        .setTextColor(color)
                                    requireView().findViewById<TextView>(R.id.timersTextMin)
                                        .setTextColor(color)
                                    requireView().findViewById<TextView>(R.id.timersTextSecs)
                                        .setTextColor(color)
                                    println("OffersFragmentContentType6")
                                    // Again, both time fields must be non-null. Their difference
                                    // is passed as seconds to startLootCountdown.
                                    startLootCountdown(
                                        bannerDuringLootView,
                                        (bannerObj.last_time!! - bannerObj.current_time!!),
                                        bannerObj
                                    )
                                    // Only the card opens the loot activity in this branch.
                                    bannerDuringLootView.findViewById<CardView>(R.id.duringLootPeriodCard)
                                        .setOnClickListener {
                                            openLootActivityType6(bannerObj)
                                        }
                                    // Logs the banner view for type "6", using the value 3 that
                                    // openLootActivityType6 also uses.
                                    AnalyticsTracker.logLootBannerViewed(
                                        "Home Page",
                                        "Offer Page",
                                        null,
                                        true,
                                        true,
                                        UserSession.getUserIdentifier(),
                                        Constants.featureName,
                                        null,
                                        UserSession.getUserDetails(requireContext()),
                                        3
                                    )

                                }


                                "7" -> {
                                }
                            }
                        }
                    }
                }
            })
    }


    /**
     * Each call installs a new layout manager and adapter, so a refresh replaces the whole list
     * with the new response instead of changing the existing adapter.
     */
    fun setupOtherOffersRecycler(otherOfferList: java.util.ArrayList<GeneralOffersDTO>) {
        with((requireView().findViewById<RecyclerView>(R.id.recycler_view_other_offers))) {
            layoutManager =
                LinearLayoutManager((getActivity() as AppCompatActivity)
                    , LinearLayoutManager.VERTICAL, false)
            adapter = OtherOffersAdapter(
                this@OffersFragment,
                this@OffersFragment, otherOfferList, this@OffersFragment
            )
        }
    }


    /**
     * Same pattern as setupOtherOffersRecycler, for the for-you list. It is called only when the
     * logged-in endpoint returns for_you.
     */
    fun setupForYouRecycler(offersForYouGot: ArrayList<ForYouDTO>) {
        with(requireView().findViewById<RecyclerView>(R.id.recycler_view_offers_for_you)) {
            layoutManager = LinearLayoutManager((activity as AppCompatActivity)
                , LinearLayoutManager.VERTICAL, false)
            adapter = ForYouAdapter(
                this@OffersFragment, this@OffersFragment, offersForYouGot,
                this@OffersFragment
            )
        }
    }

    /**
     * Called by OtherOffersAdapter when a code is copied. It places the offer's code on the
     * clipboard, shows a toast and logs the copy to both trackers.
     */
    override fun onGeneralOffers(position: Int, resbody: GeneralOffersDTO) {
        (activity?.getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText(
                "EditText",
                resbody.code
            )
        )
        Toast.makeText((getActivity() as AppCompatActivity), "code copied", Toast.LENGTH_SHORT).show()

        AnalyticsTracker.logCouponCopied(
            getActivity() as AppCompatActivity, resbody.title,
            resbody.code
        )
        AnalyticsTracker2.logCouponCopied(
            getActivity() as AppCompatActivity, resbody.title,
            resbody.code
        )

    }

    /**
     * The for-you counterpart of onGeneralOffers, with the same clipboard, toast and logging
     * steps.
     */
    override fun onForYouOffers(position: Int, resbody: ForYouDTO) {
        (activity?.getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText(
                "EditText",
                resbody.code
            )
        )
        Toast.makeText((getActivity() as AppCompatActivity), "code copied", Toast.LENGTH_SHORT).show()

        AnalyticsTracker.logCouponCopied(
            getActivity() as AppCompatActivity, resbody.title,
            resbody.code
        )
        AnalyticsTracker2.logCouponCopied(
            getActivity() as AppCompatActivity, resbody.title,
            resbody.code
        )

    }

    /**
     * This callback can arrive after the fragment has left its activity. The logo is loaded only
     * while the fragment is added and its view exists, and the parsed logo is kept in sugarLogo
     * either way.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        //Fetch your Config here
        val remoteConfigValue =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_REMOTE_CONFIG_OBJECT)
        val sugarLogoi = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.SUGAR_LOGO)
        val obj = Gson()
        // Gson throws on malformed JSON, so a bad remote value for either key ends this callback
        // before the logo is stored.
        val firebaseConfigObject =
            obj.fromJson(remoteConfigValue.asString(), FirebaseRemoteConfigObject::class.java)
        sugarLogo = obj.fromJson(sugarLogoi.asString(), FirebaseSugarLogo::class.java)
        if (isAdded && view != null) loadSugarLogo()
    }

    /**
     * Loads the logo URL as a GIF, showing ic_sugar while loading and if the load fails.
     */
    private fun loadSugarLogo() {
        val sugarLogoUrl: String? = sugarLogo?.sugarLogo
        Glide.with(this).asGif().load(sugarLogo?.sugarLogo)
            .placeholder(R.drawable.ic_sugar).skipMemoryCache(true).error(R.drawable.ic_sugar)
            .into(requireView().findViewById<ImageView>(R.id.imageview_logo_sugar_icon))
    }


    /**
     * A failed remote-config check changes nothing; the logo view keeps whatever the layout gives
     * it.
     */
    override fun onFailure() {

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The check starts before the view is inflated, which is why onUpdateNeeded tests for a
        // view before loading the logo.
        RemoteConfigUpdateChecker.builder(activity as AppCompatActivity).setListener(this)
            .check()
        return inflater.inflate(R.layout.fragment_new_offers, container, false)
    }

    /**
     * The notification item must already be in the menu, because the result of findItem is used
     * without a null check.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.navigation_notification).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Opens MinuteLootActivity with content type "5", the banner URL and the shutter value, then
     * logs the click with value 2.
     */
    private fun openLootActivityType5(bannerObj: LootBanner) {
        val intent = Intent(requireContext(), MinuteLootActivity::class.java)
        intent.putExtra(Constants.Intent.lootContentType, "5")
        intent.putExtra(Constants.Intent.lootUrl, bannerObj.url)
        intent.putExtra(Constants.Intent.lootShutter, bannerObj.shutter)
        (requireActivity() as AppCompatActivity).startActivity(intent)
        AnalyticsTracker.logLootBannerClicked(
            "Home Page",
            "Offer Page",
            null,
            2,
            true,
            UserSession.getUserIdentifier(),
            Constants.featureName
        )
    }

    /**
     * Same as the type "5" opener, but with content type "6" and value 3, started through the
     * fragment's own startActivity.
     */
    private fun openLootActivityType6(bannerObj: LootBanner) {
        val intent = Intent(requireContext(), MinuteLootActivity::class.java)
        intent.putExtra(Constants.Intent.lootContentType, "6")
        intent.putExtra(Constants.Intent.lootUrl, bannerObj.url)
        intent.putExtra(Constants.Intent.lootShutter, bannerObj.shutter)
        startActivity(intent)
        AnalyticsTracker.logLootBannerClicked(
            "Home Page",
            "Offer Page",
            null,
            3,
            true,
            UserSession.getUserIdentifier(),
            Constants.featureName
        )
    }


    /**
     * view!! is valid here because onPause runs while the fragment's view still exists.
     */
    override fun onPause() {
        this.view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_offer_container).stopShimmer()
        super.onPause()
    }

    /**
     * Each time the screen resumes, the shimmer restarts and the cart count is fetched again. Any
     * exception is printed and swallowed.
     */
    override fun onResume() {
        super.onResume()
        this.view!!.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_offer_container).startShimmer()

        try {
            if (isAdded) {
                initCartQuantity(CartQuantity())
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Runs on every start, so the banner and its countdown are rebuilt whenever the user comes
     * back to this screen.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Offers Screen")
        getLootBannerStatus()
    }

    /**
     * Sets the shared OffersRefreshState flag, then reloads with the same login-based endpoint
     * choice as onActivityCreated. The swipe layout stays disabled until a response arrives.
     */
    override fun onRefresh() {
        isRefreshing = false
        OffersRefreshState.refreshing = true

        if (isLoggedIn) {
            initOffersWebServices1()
        } else {
            initOffersWebService2()
        }
    }

    /**
     * When the pager reports this page as visible, the bag count is refreshed; failures are
     * printed and swallowed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                initCartQuantity(CartQuantity())
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Resets the loot-banner flag in FeatureFlags before fetching, then hands the fetch to a
     * SugarHttpHandler.
     */
    private fun getLootBannerStatus() {
        FeatureFlags.setLootBannerShown(false)
        val httpHandler = object : SugarHttpHandler(activity) {
            override fun execute() {
                // The response is posted into lootBannerLiveData, and the observer set up in
                // onCreate draws the banner from it.
                // The LiveData holds a plain LOADING SugarResponse until the reply comes.
                (offersViewModel.loadLootBanner() as LiveData<*>)
                    .observe(viewLifecycleOwner) { response ->
                        (response as? LootBannerResponse)?.let { lootBannerLiveData?.value = it }
                    }
            }
        }
        httpHandler.start()

    }

    /**
     * Rounds the count down for display: 3.0 shows "3" on the badge, while null or 0.0 hides it. A
     * missing view makes the hide branch do nothing.
     */
    fun showBagQuantity(quantity: Double?) {
        if ((quantity != null) && (quantity > 0.0)) {
            val quantityView = view?.findViewById<TextView>(R.id.textview_quantity)
            quantityView?.text = quantity.toInt().toString()
            quantityView!!.setBackgroundResource(
                R.drawable.drawable_circle_content_badge_count
            )
            quantityView.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.textview_quantity)
                ?.let {
                    it.visibility = View.GONE
                }
        }

    }

    /**
     * Registers the fragment as the refresh listener, so a swipe calls onRefresh.
     */
    private fun initSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers)
            .setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers)
            .setColorSchemeColors(resources.getColor(R.color.colorAccent))
    }

    // Writes the remaining time as two-digit day, hour, minute and second values
    fun updateLootTimer(v: View, millisLeft: Long, banner: LootBanner) {
        // Example: millisLeft 93,784,000 gives totalSeconds 93,784, which splits into 1 day, 2
        // hours (7,384 / 3600), 3 minutes (184 / 60) and 4 seconds. The timer shows 01:02:03:04.
        val totalSeconds = millisLeft / 1000
        val days = totalSeconds / 86400
        val hours = totalSeconds % 86400 / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        // Zero or negative time, including the 0 passed from onFinish, writes "00" into every
        // field.
        if (millisLeft > 0L) {
            // Only single-digit values get a leading zero, so 100 or more days show three digits.
            v.findViewById<TextView>(R.id.timersTextDay).text =
                if (days.toString().length == 1) "0$days" else days.toString()
            v.findViewById<TextView>(R.id.timersTextHour).text =
                if (hours.toString().length == 1) "0$hours" else hours.toString()
            v.findViewById<TextView>(R.id.timersTextMin).text =
                if (minutes.toString().length == 1) "0$minutes" else minutes.toString()
            v.findViewById<TextView>(R.id.timersTextSecs).text =
                if (seconds.toString().length == 1) "0$seconds" else seconds.toString()
        } else {
            v.findViewById<TextView>(R.id.timersTextDay).text = "00"
            v.findViewById<TextView>(R.id.timersTextHour).text = "00"
            v.findViewById<TextView>(R.id.timersTextMin).text = "00"
            v.findViewById<TextView>(R.id.timersTextSecs).text = "00"
        }
        // On every tick the colour is parsed again and applied to the text views inside v, whereas
        // the observer coloured the first matches under the fragment root.
        v.findViewById<TextView>(R.id.timersTextDay).setTextColor(Color.parseColor(banner.timerColor))
        v.findViewById<TextView>(R.id.timersTextHour).setTextColor(Color.parseColor(banner.timerColor))
        v.findViewById<TextView>(R.id.timersTextMin).setTextColor(Color.parseColor(banner.timerColor))
        v.findViewById<TextView>(R.id.timersTextSecs).setTextColor(Color.parseColor(banner.timerColor))
    }

    /**
     * epochTimeLefts is in seconds and is multiplied by 1000. For example, last_time 1,000,500
     * minus current_time 1,000,000 gives 500 s, so the first tick shows 00:00:08:20. A null value
     * becomes 0, and the timer finishes at once, showing zeros.
     */
    fun startLootCountdown(
        v: View,
        epochTimeLefts: Long?,
        banner: LootBanner
    ) {
        var timeLeft = epochTimeLefts
        lootCountDownTimer?.cancel()
        // Ticks once per second, and each tick rewrites all four fields through updateLootTimer.
        lootCountDownTimer = object : CountDownTimer((timeLeft ?: 0L) * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished / 1000
                updateLootTimer(v, millisUntilFinished, banner)
            }

            override fun onFinish() {
                timeLeft = 0L
                updateLootTimer(v, 0L, banner)
            }
        }.start()
    }

    /**
     * Disables swipe-to-refresh while loading, so a second pull cannot start before a response
     * arrives.
     */
    private fun initOffersWebServices1() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isEnabled = false
        val httpHandler = object : SugarHttpHandler(activity) {
            override fun execute() {
                (cartViewModel.loadOffers() as LiveData<*>)
                    .observe(viewLifecycleOwner) { value ->
                        if (value != null && value !is ResponseDTO) return@observe // the LOADING placeholder
                        // Only a ResponseDTO or null gets past the check above. Either one
                        // re-enables swipe, and null leaves both lists as they were.
                        val response = value as ResponseDTO?
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isEnabled = true
                        // Each list is rebuilt only when its field is present in the response.
                        response?.resbody?.for_you?.let { setupForYouRecycler(it) }
                        response?.resbody?.other_offers?.let { setupOtherOffersRecycler(it) }
                    }
            }
        }
        httpHandler.start()

    }


    /**
     * Same flow as initOffersWebServices1, but the response fills only the other-offers list.
     */
    private fun initOffersWebService2() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isEnabled = false
        val httpHandler = object : SugarHttpHandler(activity) {
            override fun execute() {
                (cartViewModel.loadDebugOffers() as LiveData<*>)
                    .observe(viewLifecycleOwner) { value ->
                        if (value != null && value !is ResponseDTO) return@observe // the LOADING placeholder
                        val response = value as ResponseDTO?
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_newOffers).isEnabled = true
                        response?.resbody?.other_offers?.let { setupOtherOffersRecycler(it) }
                    }
            }
        }
        httpHandler.start()
    }

    /**
     * Posts an empty CartQuantity and shows the returned count on the badge. Any value that is not
     * a CartCountReponse, such as the loading state, passes null and hides the badge until the
     * count arrives.
     */
    private fun initCartQuantity(cartQuanity: CartQuantity) {

        val httpHandler = object : SugarHttpHandler(context) {
            override fun execute() {
                (productScreenViewModel.updateCartQuantity(cartQuanity) as LiveData<*>)
                    .observe(viewLifecycleOwner) { response ->
                        showBagQuantity((response as? CartCountReponse)?.resbody?.cartCount?.toDouble())
                    }
            }
        }
        httpHandler.start()

    }

}

/*
 * Shows the category list, a cart-count badge, a loot banner with a day/hour/min/sec countdown,
 * and a floating per-second loot clock. On view creation it requests categories through a
 * SugarHttpHandler, hands a successful response to CategoriesViewModel, and rebuilds the
 * RecyclerView adapter whenever the view model's categories LiveData emits. onStart requests the
 * loot banner and posts it into lootBannerLiveData, whose observer inflates a banner layout and
 * drives one chained CountDownTimer at a time. The floating clock listens to MinuteLootState with
 * observeForever, so those observers and the timer must be released in onDestroyView. onResume and
 * setUserVisibleHint both refresh the cart badge.
 */
package com.app.sugarcosmetics.homescreen.view.fragments.categoriesV3

import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.MinuteLoot.MinuteLootActivity
import com.app.sugarcosmetics.MinuteLoot.MinuteLootOrderStatusActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.categoriesV3.AnimateWithPosition
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3Data
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3ForAdapter
import com.app.sugarcosmetics.entity.categoriesV3.MakeOthersGrey
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteConfigObject
import com.app.sugarcosmetics.entity.firebase.FirebaseSugarLogo
import com.app.sugarcosmetics.entity.homeV2.LootBanner
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator

import analytics.AnalyticsTracker3
import analytics.RemoteConfigUpdateChecker
import app.base.FeatureFlags
import app.categories.CategoriesV3Adapter
import app.categories.CategoriesViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.cart3.HomeViewModel
import com.google.gson.Gson
import minuteloot.MinuteLootState
import app.navigation.Navigator
import session.UserSession

/**
 * Handles clicks on the toolbar search, wishlist and cart views, and receives remote-config
 * updates that carry the logo to load.
 */
class CategoriesFragmentV3 : Fragment(), View.OnClickListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {
    /**
     * Both view models come from viewModels(), so they are scoped to this fragment and outlive
     * view recreation.
     */
    private val productScreenViewModel: ProductScreenViewModel by viewModels()
    private val categoriesViewModel: CategoriesViewModel by viewModels()
    private var firebaseSugarLogo: FirebaseSugarLogo? = null
    /**
     * Guards the staggered entry animation so it starts at most once per fragment instance;
     * nothing in this class sets it back to false.
     */
    private var hasAnimated = false
    /**
     * Handed to every CategoriesV3Adapter built here; this class never sets a value on it.
     */
    private val makeOthersGreyLiveData = MutableLiveData<MakeOthersGrey>()
    /**
     * Shared with the adapter: setupCategoriesAdapter posts (false, 0), and setUserVisibleHint
     * posts (true, position) once per scheduled step.
     */
    private val animateWithPositionLiveData = MutableLiveData<AnimateWithPosition>()

    private val cartViewModel: HomeViewModel by viewModels()
    /**
     * Filled by fetchLootBannerStatus on a successful response and observed by observeLootBanner
     * with the view's lifecycle.
     */
    private var lootBannerLiveData: MutableLiveData<LootBannerResponse>? = MutableLiveData<LootBannerResponse>()
    /**
     * Holds the single running banner countdown; startLootCountdown cancels it before replacing
     * it, and onDestroyView cancels it.
     */
    private var lootCountDownTimer : CountDownTimer ?= null
    /**
     * Main-looper handler for the delayed animation posts; removeCallbacksAndMessages(null) drops
     * every pending post at once.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Only called from onViewCreated when the loot banner feature flag is enabled.
     */
    private fun observeLootAndCart() {
        observeLootLiveData()
    }
    /**
     * Receives the milliseconds left on the loot. When the view is gone or has no clock layout,
     * the tick is dropped.
     */
    private val lootTimerObserver = Observer<Long> {
        if(view?.findViewById<View>(R.id.minute_clock_layout_categories)!=null) {
            val clockLayout = view?.findViewById<View>(R.id.minute_clock_layout_categories)!!
            animateLootTick(clockLayout, it)
        }
    }
    /**
     * Any emission, whatever its Boolean value, resets the indicator, stops the shake animation
     * and hides the clock.
     */
    private val lootStatusObserver = Observer<Boolean> { isActive ->
        // Loot has ended: reset and hide the floating clock
        val clockLayout = view?.findViewById<View>(R.id.minute_clock_layout_categories)
        clockLayout?.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot)?.apply {
            progress = 0
        }
        clockLayout?.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock)?.clearAnimation()
        view?.findViewById<View>(R.id.minute_clock_layout_categories)?.visibility = View.GONE
        // Clears the shared timer value so other screens no longer see a running loot.
        FeatureFlags.setLootTimerValue(null)

        // GONE keeps the view in the hierarchy, so this lookup only fails once the fragment's view
        // is gone. Removing the observers first stops a later emission from opening the status
        // screen a second time.
        if(view?.findViewById<View>(R.id.minute_clock_layout_categories)!=null) {
            stopObservingLootLiveData()
            if (!FeatureFlags.isLootOrderStatusOpen()) {
                val intent = Intent(requireContext(), MinuteLootOrderStatusActivity::class.java)
                // With SINGLE_TOP, an order-status activity already on top of the task is reused
                // instead of stacked again.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        }
    }

    /**
     * These observers are not bound to a lifecycle, so they stay active until removed here or in
     * onDestroyView. LiveData ignores a repeat observeForever of an observer that is already
     * registered forever, so a second call adds no duplicate.
     */
    private fun observeLootLiveData() {
        MinuteLootState.getMillisUntilFinished().observeForever(lootTimerObserver)
        MinuteLootState.getLootFinished().observeForever(lootStatusObserver)
    }

    private fun stopObservingLootLiveData() {
        MinuteLootState.getLootFinished().removeObserver(lootStatusObserver)
        MinuteLootState.getMillisUntilFinished().removeObserver(lootTimerObserver)
    }

    companion object {
        fun newInstance(): CategoriesFragmentV3 {
            return CategoriesFragmentV3()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    /**
     * Dispatches on the clicked view's id. A null view or any other id does nothing.
     */
    override fun onClick(object_for_listener: View?) {
        when (object_for_listener?.id) {
            R.id.navigation_search -> {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "home screen")
                Navigator.openSearchScreen(activity as AppCompatActivity,bundle)

            }
            R.id.navigation_wishList -> {
                // When login is confirmed, the wishlist opens for a result. When it is denied, a
                // dialog offers the OTP login, using the same request code so the result comes
                // back to the same handler.
                UserSession.requireLogin(
                    activity as AppCompatActivity,
                    object : UserSession.ChatLoginListener {
                        override fun onConfirmed(phoneNumber: String?) {
                            Navigator.openWishListForResult(
                                activity as AppCompatActivity,
                                Constants.RequestCode.collectionActivity
                            )
                        }

                        override fun onDenied(message: String?) {
                            SugarDialogFragment.show(
                                activity as AppCompatActivity,
                                resources.getString(R.string.title_login_for_wishlist)
                            )
                            SugarDialogFragment.setPositiveButton(object : SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    val bundle = Bundle()
                                    bundle.putString(Constants.source_Screen_Name, "top navigation")
                                    Navigator.openOtpScreenOptionalResult(
                                        activity as AppCompatActivity,
                                        Constants.RequestCode.collectionActivity,
                                        bundle)
                                    SugarDialogFragment.dismiss()
                                }
                            })
                            SugarDialogFragment.setNegativeButton(object : SugarDialogFragment.DialogClickListener{
                                override fun onClick(view: View) {
                                    SugarDialogFragment.dismiss()
                                }
                            })
                        }
                    }
                )
            }
            // The screen event is sent before the cart opens, tagged "categories".
            R.id.content_add_to_cart -> {
                AnalyticsTracker3.trackScreen(activity as AppCompatActivity,
                        "categories")
                Navigator.openCart(activity as AppCompatActivity)
            }
        }
    }

    /**
     * Assumes the host menu holds all three ids; a missing item makes findItem return null and the
     * isVisible call throw.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.navigation_search).isVisible = false
        menu.findItem(R.id.navigation_notification).isVisible = false
        menu.findItem(R.id.navigation_rewards).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Registers this fragment for remote-config updates each time the view is created. Results
        // arrive in onUpdateNeeded or onFailure.
        RemoteConfigUpdateChecker.with(activity as AppCompatActivity)
                .setOnUpdateNeededListener(this)
                .build()

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_categories_fragment_v3, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the badge each time the fragment resumes, for example after returning from the
        // cart.
        initCartQuantity(CartQuantity())
    }

    override fun onStart() {
        super.onStart()
        // Any exception thrown while starting the banner request is printed and swallowed, so
        // onStart always completes.
        try {
            fetchLootBannerStatus()
        }
        catch(ex: Exception){
            ex.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)

        initGetCategoriesV3()

        // Each emission builds a fresh adapter. Because LiveData hands its latest value to a new
        // observer, a list loaded before this observer is attached is still shown.
        categoriesViewModel.getCategoriesLiveData()
            .observe(viewLifecycleOwner, {categories->
                setupCategoriesAdapter(this, categories)
            })

        observeLootBanner()
        requireView().findViewById<ImageView>(R.id.navigation_search).setOnClickListener(this@CategoriesFragmentV3)
        requireView().findViewById<ImageView>(R.id.navigation_wishList).setOnClickListener(this@CategoriesFragmentV3)

        requireView().findViewById<FrameLayout>(R.id.content_add_to_cart).setOnClickListener(this@CategoriesFragmentV3)

        // Without the flag, the floating clock never becomes visible, because only the timer
        // observer makes it visible.
        if(FeatureFlags.isLootBannerEnabled() == true ) {
            observeLootAndCart()
        }
    }

    /**
     * Runs the category request through a SugarHttpHandler bound to the categories layout. A
     * successful response goes to processCategories; the list shown comes from the view model's
     * categories LiveData observed in onViewCreated.
     */
    fun initGetCategoriesV3() {

        val sugarHttpHandler =
                object : SugarHttpHandler(context, R.id.fragment_categoriesV3_layout) {
                    override fun execute(){

                        // If fetchCategories returns null, the safe call skips the observation and
                        // nothing is loaded.
                        getCategoriesV3ViewModel().fetchCategories()?.observe(
                                viewLifecycleOwner, object : SugarNonBlockingUiNetworkObserver<CategoriesV3Data, RefreshTokenMainRespone>(null, this@CategoriesFragmentV3.activity as AppCompatActivity, this) {
                            override fun responseIsOkWithSuccessFromSugarServer(reponse: CategoriesV3Data?) {
                                super.responseIsOkWithSuccessFromSugarServer(reponse)
                                println("CategoriesV3 Test: $reponse")
                                // Only statusId 1 is processed; a null body or any other status
                                // leaves the current list untouched.
                                if(reponse!=null && reponse.statusId!=null && reponse.statusId == 1) {
                                    getCategoriesV3ViewModel().processCategories(reponse)
                                }

                            }

                            override fun responseIsNull() {
                            }
                        })
                    }
                }
        sugarHttpHandler.start(true)
    }

    /**
     * Reads two remote-config strings and parses each with Gson. Malformed JSON makes fromJson
     * throw, and nothing here catches it. The logo is only loaded while the fragment is added,
     * because loadSugarLogo reads requireView().
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val configObject = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.run { KEY_REMOTE_CONFIG_OBJECT })
        val firebaseSugarLogoObject = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.run { SUGAR_LOGO })


        val dortaRixClient = Gson()
        val productListUnderFiftyItem = dortaRixClient.fromJson<FirebaseRemoteConfigObject>(configObject.asString(), FirebaseRemoteConfigObject::class.java)
        this.firebaseSugarLogo = dortaRixClient.fromJson<FirebaseSugarLogo>(firebaseSugarLogoObject.asString(), FirebaseSugarLogo::class.java)

        if(isAdded) {
            loadSugarLogo()
        }
    }

    override fun onFailure() {
    }

    /**
     * Glide treats a null URL as a failed load, so the ic_sugar drawable shows both while loading
     * and when there is no logo. skipMemoryCache makes each call bypass Glide's memory cache.
     */
    fun loadSugarLogo() {
        val logo=firebaseSugarLogo?.sugarLogo
        Glide.with(this)
            .load(firebaseSugarLogo?.sugarLogo)
            .placeholder(R.drawable.ic_sugar)
            .skipMemoryCache(true)
            .error(R.drawable.ic_sugar)
            .into(requireView().findViewById<ImageView>(R.id.imageview_logo_sugar_icon))
    }

    /**
     * Called once per loot tick with the milliseconds left. It applies the stored translation only
     * when both axes are set, makes the clock visible, shakes it at the ten-second mark, and shows
     * whole seconds in the text and the circular indicator.
     */
    fun animateLootTick(clockLayout: View, it: Long) {
        val rootLayout = clockLayout

        if(FeatureFlags.getLootTranslationX()!=null && FeatureFlags.getLootTranslationY() !=null){
            val leftXMargin = FeatureFlags.getLootTranslationX()
            val topYMargin = FeatureFlags.getLootTranslationY()
            rootLayout.translationX = leftXMargin!!.toFloat()
            rootLayout.translationY = topYMargin!!.toFloat()
        }

        rootLayout.visibility = View.VISIBLE

        val mp = MediaPlayer.create(context, R.raw.loot_tick)
        mp.setVolume(0.2f, 0.2f)
        mp.release()
        // Integer division floors the value: 10,999 ms gives 10, so the shake at progress 10 fires
        // during that whole second.
        val progress = (it/1000).toInt()
        val shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        if(progress ==10) {
            clockLayout.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock).startAnimation(shakeAnimation)
        }
            // Stores the raw milliseconds in FeatureFlags so that other screens can read the
            // remaining time.
            FeatureFlags.setLootRemainingMillis(it)
            println("progress: $progress")
            val endText = "\n"+"Sec"
            val spanString = SpannableString(progress.toString()+endText)
            // For "10\nSec", indexOf("Sec") is 3, so characters 3 to 6 are drawn at 60% size under
            // the number.
            spanString.setSpan(RelativeSizeSpan(0.6f), spanString.indexOf("Sec"), spanString.indexOf("Sec") + 3 , Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            clockLayout.findViewById<TextView>(R.id.minuteLootText).text = spanString
            clockLayout.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot).apply {
                setProgress(progress)
            }

    }

    /**
     * On the first visible call, schedules one animation post per category position, one second
     * apart. Any other call cancels every pending post. Every call then refreshes the cart badge.
     * Exceptions are printed and swallowed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        println("CategoriesV3 this is called with Boolean: $isVisibleToUser")
        try {
            if (isVisibleToUser && !hasAnimated) {
                hasAnimated = true
                // When the categories have not loaded yet, this is null and nothing is scheduled.
                // Because hasAnimated is already true, the stagger is not attempted again.
                val categoryList = categoriesViewModel.getCategoriesLiveData().value
                // Setting shouldAnimate to true first lets the check inside the loop pass for each
                // position.
                animateWithPositionLiveData.value = AnimateWithPosition(true, 0)
                fun animateAtPosition(position: Int) {
                    println("CategoriesV3 Handler Position in: $position")
                    animateWithPositionLiveData.value = AnimateWithPosition(true, position)
                }

                if(categoryList!=null) {
                    // Staggers the item animations one second apart
                    for (position in 0..categoryList.size) {
                        if (animateWithPositionLiveData.value?.shouldAnimate == true && isVisibleToUser) {
                            // The delay grows with the index: position 3 fires after 3,000 ms.
                            // Each post sets the shared LiveData to (true, position).
                            mHandler.postDelayed({ animateAtPosition(position) }, position * 1000.toLong())
                        }
                        println("CategoriesV3 Position Handler out: $position")
                    }
                }
            } else {
                mHandler.removeCallbacksAndMessages(null)
            }

            initCartQuantity(CartQuantity())
        }
        catch(ex: java.lang.Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Replaces the layout manager and the adapter on every emission, then resets the shared
     * animation state to (false, 0) after the adapter has been handed the LiveData.
     */
    private fun setupCategoriesAdapter(categoriesFragmentV3: CategoriesFragmentV3, categories: ArrayList<CategoriesV3ForAdapter>) {
        println("CategoriesV3List : "+categories.toString())
        categoriesFragmentV3.requireView().findViewById<RecyclerView>(R.id.fragment_CategoriesV3_recycler).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = CategoriesV3Adapter(categoriesFragmentV3, categories, makeOthersGreyLiveData ,animateWithPositionLiveData)
        }
        animateWithPositionLiveData.value= AnimateWithPosition(false, 0)
    }

    /**
     * The forever observers and the timer both update views inside this fragment's view, so they
     * are released here rather than left to outlive it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MinuteLootState.getMillisUntilFinished().removeObserver(lootTimerObserver)
        MinuteLootState.getLootFinished().removeObserver(lootStatusObserver)
        lootCountDownTimer?.cancel()
    }

    /**
     * Used by the categories request handler to reach the same fragment-scoped view model.
     */
    fun getCategoriesV3ViewModel(): CategoriesViewModel {
        return categoriesViewModel
    }

    /**
     * Loot banner
     */
    fun getLootBannerLiveData(): MutableLiveData<LootBannerResponse>? {
        return lootBannerLiveData
    }
    fun observeLootBanner() {
        // The banner is observed with viewLifecycleOwner, so this observer is removed with the
        // fragment's view.
        lootBannerLiveData?.observe(viewLifecycleOwner,{
            showLootBanner(it)
        })
    }

    /**
     * Rebuilds the banner container from banner_details. content_type "5" shows the
     * after-registration layout, "6" the during-period layout, and "7" leaves the container empty.
     * When banner_details is null, the container is left as it was.
     */
    private fun showLootBanner(it: LootBannerResponse?) {
        println("Product Print Print Print")
        if(it?.resbody?.banner_details !=null) {
            val bannerObj = it.resbody?.banner_details
            // Clearing the container first stops repeated emissions from stacking banners on top
            // of each other.
            requireView().findViewById<LinearLayout>(R.id.categoriesLootLayout).removeAllViewsInLayout()
            if (bannerObj != null) {
                when (bannerObj.content_type) {
                    "5" -> {
                        requireView().findViewById<LinearLayout>(R.id.categoriesLootLayout).visibility = View.VISIBLE
                        val child = LayoutInflater.from(requireContext())
                            .inflate(
                                R.layout.adapter_loot_status_after_registration,
                                requireView().findViewById<LinearLayout>(
                                    R.id.categoriesLootLayout
                                ), false
                            )
                        requireView().findViewById<LinearLayout>(R.id.categoriesLootLayout)
                            .addView(child)
                        // For type "5", the whole container is clickable, whereas type "6" makes
                        // only its card clickable.
                        requireView().findViewById<LinearLayout>(R.id.categoriesLootLayout)
                            .setOnClickListener { view ->
                                bannerObj.apply {
                                    openLootAfterRegistration(this@CategoriesFragmentV3,this, view)
                                }
                            }

                        val cardView = child.findViewById<CardView>(R.id.lootAfterRegistrationCard)
                        cardView.radius = 0.0f

                        // These lookups search the whole fragment view, so they reach the timer
                        // texts inside the child just added. An unparsable timerColor makes
                        // Color.parseColor throw.
                        requireView().findViewById<TextView>(R.id.timersTextDay).setTextColor(
                            Color.parseColor(bannerObj.timerColor))
                        requireView().findViewById<TextView>(R.id.timersTextHour).setTextColor(
                            Color.parseColor( bannerObj.timerColor))
                        requireView().findViewById<TextView>(R.id.timersTextMin).setTextColor(
                            Color.parseColor(bannerObj.timerColor))
                        requireView().findViewById<TextView>(R.id.timersTextSecs).setTextColor(
                            Color.parseColor(bannerObj.timerColor))

                        Glide.with(requireContext())
                            .load(bannerObj.collection_banner_img)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.ic_placeholder)
                            .into(child.findViewById<ImageView>(R.id.lootAfterRegistrationImg))

                        // The difference is handled as milliseconds by updateLootTimerViews. A
                        // null last_time or current_time throws here.
                        val totalTimeDiff = bannerObj.last_time!! - bannerObj.current_time!!
                        startLootCountdown(child, totalTimeDiff, bannerObj)

                        AnalyticsTracker3.trackBannerView(
                            "Home Page",
                            "Category Page",
                            null,
                            true,
                            true,
                            UserSession.userId(),
                            Constants.featureName,
                            null,
                            UserSession.deviceInfo(requireContext()),
                            2
                        )

                    }
                    "6" -> {
                        // Same build order as type "5", except the inflated layout and the views
                        // that are clickable.
                        requireView().findViewById<LinearLayout>(R.id.categoriesLootLayout).visibility = View.VISIBLE
                        val child = LayoutInflater.from(requireContext())
                            .inflate(
                                R.layout.adapter_loot_status_during_loot_period,
                                requireView().findViewById<LinearLayout>(
                                    R.id.categoriesLootLayout
                                ), false
                            )
                        requireView().findViewById<LinearLayout>(R.id.categoriesLootLayout)
                            .addView(child)
                        println("Banner: $bannerObj")

                        Glide.with(requireContext())
                            .load(bannerObj.collection_banner_img)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.ic_placeholder)
                            .into(child.findViewById<ImageView>(R.id.duringLootPeriodImg))

                        val cardView = child.findViewById<CardView>(R.id.duringLootPeriodCard)
                        cardView.radius = 0.0f

                        requireView().findViewById<TextView>(R.id.timersTextDay).setTextColor(
                            Color.parseColor(bannerObj.timerColor))
                        requireView().findViewById<TextView>(R.id.timersTextHour).setTextColor(
                            Color.parseColor( bannerObj.timerColor))
                        requireView().findViewById<TextView>(R.id.timersTextMin).setTextColor(
                            Color.parseColor(bannerObj.timerColor))
                        requireView().findViewById<TextView>(R.id.timersTextSecs).setTextColor(
                            Color.parseColor(bannerObj.timerColor))

                        val totalTimeDiff = bannerObj.last_time!! - bannerObj.current_time!!
                        startLootCountdown(child, totalTimeDiff, bannerObj)

                        // Only the card opens the loot screen here, with content type "6".
                        child.findViewById<CardView>(R.id.duringLootPeriodCard)
                            .setOnClickListener { view ->
                                bannerObj.apply {
                                    openLootDuringPeriod(this@CategoriesFragmentV3,this, view)
                                }
                            }

                        AnalyticsTracker3.trackBannerView(
                            "Home Page",
                            "Product Page",
                            null,
                            true,
                            true,
                            UserSession.userId(),
                            Constants.featureName,
                            null,
                            UserSession.deviceInfo(requireContext()),
                            3
                        )

                    }
                    "7" -> {
                    }
                }
            }
            }
    }

    /**
     * Opens MinuteLootActivity with content type "5" plus the banner's url and shutter, started
     * through the host activity, then records the click.
     */
    private fun openLootAfterRegistration(categoriesFragmentV3: CategoriesFragmentV3, bannerObj: LootBanner, view: View?) {
        val intent = Intent(categoriesFragmentV3.requireContext(), MinuteLootActivity::class.java)
        bannerObj.apply {
            intent.putExtra(Constants.Intent.lootContentType, "5")
            intent.putExtra(Constants.Intent.lootUrl, this.url)
            intent.putExtra(Constants.Intent.lootShutter, this.shutter)
        }
        val appCompatActivity = categoriesFragmentV3.requireActivity() as AppCompatActivity
        appCompatActivity.startActivity(intent)

        AnalyticsTracker3.trackBannerClick(
            "Home Page",
            "Category Page",
            null,
            2,
            true,
            UserSession.userId(),
            Constants.featureName
        )
    }

    /**
     * Same as openLootAfterRegistration but sends content type "6" and starts the activity from
     * the fragment.
     */
    private fun openLootDuringPeriod(categoriesFragmentV3: CategoriesFragmentV3, bannerObj: LootBanner, view: View?) {
        val intent = Intent(categoriesFragmentV3.requireContext(), MinuteLootActivity::class.java)
        bannerObj.apply {
            intent.putExtra(Constants.Intent.lootContentType, "6")
            intent.putExtra(Constants.Intent.lootUrl, this.url)
            intent.putExtra(Constants.Intent.lootShutter, this.shutter)
        }
        categoriesFragmentV3.startActivity(intent)

        AnalyticsTracker3.trackBannerClick(
            "Home Page",
            "Product Page",
            null,
            3,
            true,
            UserSession.userId(),
            Constants.featureName
        )

    }

    // Ticks every second for an hour, then restarts itself with the remaining time
    fun startLootCountdown(child: View, epochTimeLefts: Long?, bannerObj: LootBanner) {
        // A local copy that this timer and its onFinish restart decrement, so each chain carries
        // its own remaining time.
        var timeLeft= epochTimeLefts
        // Cancelling first keeps a single timer writing to the banner views when the banner is
        // shown again.
        lootCountDownTimer?.cancel()
        // Runs for one hour with a one-second interval. Longer countdowns continue through the
        // restart in onFinish.
        lootCountDownTimer = object : CountDownTimer(3600000, 1000) {
            override fun onFinish() {
                // When the hour runs out, the ticks have already counted it down, and a new
                // one-hour timer starts from what is left. This lets a countdown longer than an
                // hour keep going. A timeLeft of null throws here.
                updateLootTimerViews(child, timeLeft!!, bannerObj)
                startLootCountdown(child, timeLeft, bannerObj)
            }

            override fun onTick(p0: Long) {
                // Subtracts a fixed 1,000 ms per tick and ignores the timer's own value. Starting
                // at 5,000, five ticks reach 0 and the views show "00".
                timeLeft = timeLeft!! - 1000
                updateLootTimerViews(child, timeLeft!!, bannerObj)

            }
        }
        (lootCountDownTimer as CountDownTimer).start()
    }

    /**
     * Splits milliseconds into zero-padded day, hour, minute and second text. For example,
     * 90,061,000 ms is 90,061 s: day 1, hour 3,661/3,600 = 1, minute 61/60 = 1, second 1, shown as
     * "01" in each. Zero or negative time shows "00" everywhere. Days of 100 or more show at full
     * width. The colors are applied again on every call.
     */
    fun updateLootTimerViews(child: View, timeLeft: Long, bannerObj: LootBanner) {
        val countdownInSeconds = timeLeft / 1000
        val day = countdownInSeconds / 86400
        val hour = (countdownInSeconds % 86400) / 3600
        val min = (countdownInSeconds % 3600) / 60
        val sec = (countdownInSeconds % 60)
        if (timeLeft > 0) {
            child.findViewById<TextView>(R.id.timersTextDay).text =
                if (day.toString().length == 1)
                    "0$day"
                else
                    day.toString()
            child.findViewById<TextView>(R.id.timersTextHour).text =
                if (hour.toString().length == 1)
                    "0$hour"
                else
                    hour.toString()
            child.findViewById<TextView>(R.id.timersTextMin).text =
                if (min.toString().length == 1)
                    "0$min"
                else
                    min.toString()
            child.findViewById<TextView>(R.id.timersTextSecs).text =
                if (sec.toString().length == 1)
                    "0$sec"
                else
                    sec.toString()
        } else {
            child.findViewById<TextView>(R.id.timersTextDay).text = "00"
            child.findViewById<TextView>(R.id.timersTextHour).text = "00"
            child.findViewById<TextView>(R.id.timersTextMin).text = "00"
            child.findViewById<TextView>(R.id.timersTextSecs).text = "00"

        }
        child.findViewById<TextView>(R.id.timersTextDay).setTextColor(
            Color.parseColor(bannerObj.timerColor))
        child.findViewById<TextView>(R.id.timersTextHour).setTextColor(
            Color.parseColor(bannerObj.timerColor))
        child.findViewById<TextView>(R.id.timersTextMin).setTextColor(
            Color.parseColor(bannerObj.timerColor))
        child.findViewById<TextView>(R.id.timersTextSecs).setTextColor(
            Color.parseColor(bannerObj.timerColor))
    }
    fun fetchLootBannerStatus() {
        // The banner-visible flag is cleared before each request, and nothing in this class sets
        // it back to true.
        FeatureFlags.setLootBannerVisible(false)

        val sugarHttpHandler = object : SugarHttpHandler(this@CategoriesFragmentV3.activity) {
            override fun execute() {
                // Observed with viewLifecycleOwner, which onStart can supply because the view
                // already exists by then. If the layout has no ProgressBar with that id, null is
                // passed instead.
                cartViewModel.loadLootBanner().observe(viewLifecycleOwner, object : SugarNonBlockingUiNetworkObserver<LootBannerResponse, RefreshTokenMainRespone>(this@CategoriesFragmentV3.view?.findViewById<View>(R.id.progressBar) as ProgressBar?, this@CategoriesFragmentV3.activity as AppCompatActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(reponse: LootBannerResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(reponse)
                        if(reponse!=null && (reponse.statusId !=null) && reponse.statusId==1){
                            // Setting this value triggers the observer from observeLootBanner,
                            // which calls showLootBanner.
                            getLootBannerLiveData()?.value=reponse
                        }

                    }
                    override fun responseIsOkWithFailFromSugarServer(response: LootBannerResponse?) {
                        super.responseIsOkWithFailFromSugarServer(response)
                    }
                })
            }

        }
        sugarHttpHandler.start()
    }

    /**
     * Cart quantity
     */
    private fun initCartQuantity(cartQuantity: CartQuantity) {

        // Requests the cart count and shows it on the toolbar badge.
        val sugarHttpHandler =
            object : SugarHttpHandler(context) {
                override fun onPreExecute() {
                }

                override fun execute( ) {
                    // setUserVisibleHint can run while the fragment has no view. In that case this
                    // returns before observing, so no request result is bound to a missing view.
                    val owner = this@CategoriesFragmentV3.viewLifecycleOwnerLiveData.value ?: return
                    productScreenViewModel.updateCartQuantity(cartQuantity)?.observe(owner, object :
                        SugarBlockingUiNetworkObserver<CartCountReponse?, RefreshTokenMainRespone>(this@CategoriesFragmentV3.activity as AppCompatActivity,this) {


                        override fun responseIsNull() {
                        }

                        override fun loadingBeforeResponse() {
                        }

                        override fun responseIsFailForToken() {
                        }

                        // A fail response still carries a count, so it updates the badge the same
                        // way as success.
                        override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
                            updateCartBadge(reponse?.resbody?.cartCount?.toDouble())
                        }
                        override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {

                            updateCartBadge(reponse?.resbody?.cartCount?.toDouble())
                        }
                    })

                    }


            }
        sugarHttpHandler.start()
    }

    /**
     * A null, zero or negative count hides the badge. Otherwise the whole part is shown, so 3.0
     * becomes "3". The safe calls make this do nothing once the view is gone.
     */
    private fun updateCartBadge(bagQuantity: Double?) {


        if (bagQuantity != null && bagQuantity > 0) {
            view?.findViewById<TextView>(R.id.textview_quantity)?.setText(bagQuantity.toInt().toString())
            view?.findViewById<TextView>(R.id.textview_quantity)?.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
            view?.findViewById<TextView>(R.id.textview_quantity)?.visibility = View.VISIBLE
        }else{
            view?.findViewById<TextView>(R.id.textview_quantity)?.visibility = View.GONE
        }
    }

}

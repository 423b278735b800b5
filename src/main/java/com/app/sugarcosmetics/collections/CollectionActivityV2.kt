/*
 * Shows one product collection as a two-column paged grid with banners, sub-category chips, sort
 * and filter controls, bulk buy selection and minute-loot banner and clock, and turns card taps
 * into cart, wishlist, notify-me, try-on and navigation requests. onCreate wires the views, then
 * calls loadCollection and fetchSubCategories with the last path segment of the launch URI.
 * loadCollection rebuilds collectionInput and observes CollectionViewModel, whose response drives
 * the header, filter and sort labels, banners and bulk buy bar. Sort, filter and chip taps change
 * collectionInput or selectedFilters, reset the bulk buy state and ask the view model to refresh.
 * Network calls go through nested SugarHttpHandler subclasses whose observers call back into the
 * activity, and the MinuteLootState observers added with observeForever must be removed in
 * onDestroy.
 */
package com.app.sugarcosmetics.collections

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.animation.ViewMorphAnimator
import app.base.FeatureFlags
import app.wishlist.CartViewModel
import app.collection.BannerPagerAdapter
import app.collection.CollectionViewModel
import app.collection.RowSpacing
import app.collection.SortAdapter
import app.collection.SubCategoryAdapter
import com.app.sugarcosmetics.MinuteLoot.MinuteLootActivity
import com.app.sugarcosmetics.MinuteLoot.MinuteLootOrderStatusActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.Banner
import com.app.sugarcosmetics.entity.collection.CategoryData
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.entity.collection.Filter
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.collection.ScrollingFilter
import com.app.sugarcosmetics.entity.collection.Sorting
import com.app.sugarcosmetics.entity.collection.TextFacets
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.homeV2.LootBanner
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarInteractionTimerObserver
import com.app.sugarcosmetics.virtualTryOn_MakeupAR.VTOShadesMakeupARActivity
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.webengage.sdk.android.WebEngage
import app.gesture.ImageDoubleTapListener
import app.gesture.ImageLongPressListener
import app.gesture.ImageTapListener
import mapper.ProductTypeMapper
import app.collection.CollectionAdapter
import session.UserSession
import app.cart3.HomeViewModel
import kotlinx.android.synthetic.main.activity_collection_new_v3.*
import kotlinx.android.synthetic.main.adapter_loot_status_after_registration.timersTextDay
import kotlinx.android.synthetic.main.adapter_loot_status_after_registration.timersTextHour
import kotlinx.android.synthetic.main.adapter_loot_status_after_registration.timersTextMin
import kotlinx.android.synthetic.main.adapter_loot_status_after_registration.timersTextSecs
import kotlinx.android.synthetic.main.layout_collection_sort.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import minuteloot.MinuteLootState
import app.navigation.Navigator
import app.session.SugarPreferences
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import analytics.BannerAnalytics
import analytics.RemoteConfigUpdateChecker
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import analytics.AnalyticsTracker
import app.device.VibrationHelper
import toast.ToastHelper
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlin.jvm.internal.Ref

/**
 * The activity is its own click, gesture, remote config, checkbox and LiveData listener, so
 * adapters and handlers that receive this activity route taps into onClick, click and
 * onCheckedChanged.
 */
class CollectionActivityV2 : SugarActivity(), View.OnClickListener, Observer<Any>,
    ImageLongPressListener, ImageDoubleTapListener, ImageTapListener, RemoteConfigUpdateChecker.OnUpdateNeededListener,
    CompoundButton.OnCheckedChangeListener,
    CoroutineScope {

    var lastCollectionHandle: String? = null
    var selectedSubCategoryAdapter: SubCategoryAdapter? = null
    val productScreenViewModel: ProductScreenViewModel by viewModels()
    var bannerAdapter: BannerPagerAdapter? = null
    var scrollingFilter: ScrollingFilter? = null
    var filters: ArrayList<Filter>? = null
    var sortingOptions: ArrayList<Sorting>? = null
    val cartViewModel: CartViewModel by viewModels()
    var sortBottomSheet: BottomSheetDialog? = null
    /**
     * Number of keys in the map returned by the filter screen, set in applyFilterResult. It is
     * shown as "N  Applied" only when the response reports a filter applied and N is above 0.
     */
    var filterSelectionCount: Int = 0
    /**
     * Makes loadCollection attach the collectionResponse observer only on its first call; later
     * loads add no further response observer.
     */
    var collectionObserverAttached: Boolean = false
    /**
     * The observer last attached to lootBannerLiveData for the banner pager, kept so that the next
     * response with banners can detach it before attaching a new one, leaving one pager observer
     * at a time.
     */
    var lootBannerPagerObserver: Observer<LootBannerResponse>? = null
    /**
     * Holds only the most recently started loot countdown; startLootCountdown overwrites it and
     * onPause cancels whatever it holds.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Variant and product that permissionLauncher passes to the try-on screen once camera access
     * is granted.
     */
    var selectedVariant: String? = null
    var product: Product? = null
    val secondaryViewModel: HomeViewModel by viewModels()
    var collectionAdapter: CollectionAdapter? = null
    /**
     * Latest response seen by the collectionResponse observer; the filter button branch of onClick
     * reads its title, facet lists and applied flag from it.
     */
    var collectionResponse: CollectionResponse? = null
    /**
     * Request for the current collection. loadCollection replaces it; sorting, filters and skip
     * are then changed in place on this same object before refreshCollection is called with it.
     * While it is null those changes are skipped.
     */
    var collectionInput: CollectionInput? = null
    /**
     * Stock threshold from remote config: a variant counts as in stock only when its inventory is
     * above this value. It stays 0 until onUpdateNeeded sets it.
     */
    var outOfStockQuantity: Long = 0
    var selectedSorting: Sorting? = null
    /**
     * Null until a filter result is applied; once set, every loadCollection call copies
     * selectedFilters into its new request.
     */
    var textFacets: TextFacets? = null
    /**
     * When not null, the up button, back press, the All chip and returns from other screens reload
     * this handle instead of finishing or falling back to the launch URI.
     */
    var initialCollectionHandle: String? = null
    var sourceScreenName: String? = null
    /**
     * Collection id from the latest response that carried one; added to add-to-cart requests,
     * product screen bundles and saved preferences.
     */
    var collectionId: Long? = null
    /**
     * The response's skip_rows times two, published through FeatureFlags.setSkipRows; null when
     * the response has no scrolling filter.
     */
    var skipCount: Int? = 0
    var subCategories: ArrayList<CategoryData> = ArrayList()
    /**
     * Shared with SubCategoryAdapter through setupSubCategories; a chip tap writes the tapped
     * position here. Starts at 0.
     */
    var selectedSubCategoryPosition: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Handle of the last tapped sub-category chip. Empty until a chip is tapped; onActivityResult
     * reloads it in preference to any other handle.
     */
    var selectedSubCategoryHandle: String = ""
    /**
     * Products queued for the bulk buy add-to-bag request. Select-all rebuilds it, successful bulk
     * buy responses append to it and checkbox taps add or remove single entries.
     */
    var bulkBuyProducts = arrayListOf<SingleBulkBuyProduct>()
    /**
     * Running price total shown on the bulk buy button. It becomes null when a page holds a
     * missing price, after which checkbox taps leave it and the label unchanged until a reset sets
     * it back to 0.0.
     */
    var bulkBuyTotal: Double? = 0.0
    var cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * Written by checkCameraPermission: false when the system would show a rationale, true
     * otherwise. After a denial, permissionLauncher uses it to choose between the settings sheet
     * and a plain alert.
     */
    var cameraPermissionGranted = true
    /**
     * Loot banner responses. observeLootBanner draws the banner from each one, and the
     * per-response pager observer hides or shows view_pager_banner from the same values.
     */
    var lootBannerLiveData = MutableLiveData<LootBannerResponse>()
    /**
     * Handed to CollectionAdapter; onUpdateNeeded posts the remote config try-on flag into it.
     * Starts true.
     */
    val vtoVisible = MutableLiveData(true)
    val filterCount: MutableLiveData<Int> = MutableLiveData(0)
    val filterApplied : MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * bulkBuyMode and cartQuantity are handed to CollectionAdapter in setupCollectionRecycler
     * together with vtoVisible.
     */
    val bulkBuyMode : MutableLiveData<Boolean> = MutableLiveData(false)
    var cartQuantity : MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Key, label and values of the last tapped scrolling filter chip; the values list is cleared
     * and refilled from FeatureFlags on each tap.
     */
    var selectedScrollingFilterKey = ""
    var selectedScrollingFilterLabel = ""
    val selectedScrollingFilterValues = arrayListOf<String>()
    /**
     * Filter key to chosen values, sent as collectionInput.filter. applyFilterResult replaces the
     * whole map, while a scrolling filter tap sets just its own key.
     */
    var selectedFilters = hashMapOf<String, ArrayList<String>>()
    var selectedScrollingFilters = hashMapOf<String, ArrayList<String>>()
    // Activity Result API to handle multiple permissions
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted: Map<String, Boolean> ->
        val allPermissionsGranted = isGranted.entries.all { it.value }
        // All permissions are granted, navigate to other activity
        if (allPermissionsGranted) {
            // Reached only when every entry of the result map is true; with the single camera
            // permission requested by showCameraPermissionSheet this is that one grant. The
            // product travels as a parcelable in a bundle merged into the intent.
            val navigateToVTO = Intent(this, VTOShadesMakeupARActivity::class.java)
            navigateToVTO.putExtra("selectedVariant", selectedVariant)

            // Create a Bundle and put the parcelable product object into it
            val bundle = Bundle()
            bundle.putParcelable("product", product)

            // Add the bundle to the intent
            navigateToVTO.putExtras(bundle)

            startActivity(navigateToVTO)
        } else {
            // On a denial, a true flag together with the system now saying no rationale is needed
            // leads to the settings sheet; every other denial shows only the alert.
            if (cameraPermissionGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                println("RequestRationalDone!")
                showCameraSettingsSheet()
            } else {
                SugarDialogFragment.setupAlertDialog(this, "Camera permission is required to proceed further")
            }
        }
    }

    /**
     * Runs the remote config check while the activity is being constructed, before onCreate;
     * onCreate runs the same check again.
     */
    init {
        RemoteConfigUpdateChecker.with(this)
            .setOnUpdateNeededListener(this)
            .check()
    }

    val collectionViewModel: CollectionViewModel by viewModels()

    /**
     * MainScope combines a supervisor job with the main dispatcher, so coroutines launched on this
     * activity run on the UI thread.
     */
    val job: CoroutineScope =
        MainScope()

    override val coroutineContext: CoroutineContext
        get() = job.coroutineContext

    /**
     * Order matters here: the toolbar, click listeners, grid and banner pager are set up before
     * loadCollection, because its observers submit lists to collectionAdapter, add banners to
     * bannerAdapter and cast the grid's adapter to CollectionAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_new_v3)
        // Every creation starts with an empty bulk buy selection and a zero total.
        bulkBuyTotal = 0.0
        if (bulkBuyProducts.isNotEmpty()) {
            bulkBuyProducts.clear()
        }
        RemoteConfigUpdateChecker.with(this)
            .setOnUpdateNeededListener(this)
            .check()
        lifecycle.addObserver(
            SugarInteractionTimerObserver(
                "Collection page view",
                this
            )
        )
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        setupClickListeners()
        setupCollectionRecycler()
        setupBannerPager()

        // Last path segment of the launch URI; null when the intent has no data, and that null is
        // passed on to loadCollection and fetchSubCategories.
        val handle = intent?.data?.lastPathSegment
        sourceScreenName = intent.extras?.getString(Constants.source_Screen_Name)

        observeLootBanner()

        // The flag is nullable, so only an explicit true counts as active, here and before
        // startLootObserving below.
        val isMinuteLootActive = FeatureFlags.isMinuteLootActive()
        if (isMinuteLootActive == true) {
            AnalyticsTracker3.trackMinuteLootCollectionViewed(
                sourceScreenName,
                intent?.data?.lastPathSegment,
                intent.data.toString(),
                UserSession.getCustomerId(),
                Constants.featureName
            )
        }

        // The collection view is reported to both trackers on every creation, whether or not
        // minute loot is active.
        AnalyticsTracker3.trackCollectionViewed(
            this,
            sourceScreenName,
            intent?.data?.lastPathSegment,
            intent.data.toString()
        )

        AnalyticsTracker2.trackCollectionViewed(
            this,
            sourceScreenName,
            intent?.data?.lastPathSegment,
            intent.data.toString()
        )

        // Fetches the bag count once on creation; onRestart and the end of the fly-to-bag
        // animation fetch it again.
        fetchCartQuantity(CartQuantity())

        loadCollection(handle)
        fetchSubCategories(handle)
        navigation_search.setOnClickListener(this)
        navigation_wishList.setOnClickListener(this)
        content_add_to_cart.setOnClickListener(this)
        recyclerview_subcategory.addItemDecoration(RowSpacing())

        // These observers are added with observeForever, so they are added only here and removed
        // in onDestroy or when the loot ends.
        if (FeatureFlags.isMinuteLootActive() == true) {
            startLootObserving()
        }

    }

    /**
     * Marks the loot banner as not loaded in FeatureFlags, then starts LootBannerHttpHandler.
     * onStart calls this on every start of the screen.
     */
    fun fetchLootBannerStatus() {
        FeatureFlags.setLootBannerLoaded(false)
        LootBannerHttpHandler(this).start()
    }

    /**
     * Double tap, long press and tap on a card all open the product screen through click.
     */
    override fun onDoubleTap(v: View?) {
        click(v)
    }

    override fun onLongPress(v: View?) {
        click(v)
    }

    override fun onTap(v: View?) {
        click(v)
    }

    /**
     * A failed remote config check is ignored, leaving outOfStockQuantity and vtoVisible at their
     * current values.
     */
    override fun onFailure() {}

    /**
     * Dispatches on the tapped view's id, matched by value; a tap whose id matches no branch does
     * nothing. Card views carry their data as tags set by the adapters.
     */
    override fun onClick(c: View?) {
        if (c == null) return
        when (c.id) {
            // bulk buy: add the selected products to the bag
            2131362087 -> {
                // Nothing is sent while the selection is empty.
                if (bulkBuyProducts.isNotEmpty()) {
                    OnClickHttpHandler(this).start()
                }
            }
            // bulk buy: select every product of the collection
            2131362138 -> {
                // Rebuilds the selection from every loaded row, each with its product id and first
                // variant id; clearing first keeps rows from being queued twice.
                val adapter = recycler_view_collections.adapter as CollectionAdapter
                bulkBuyProducts.clear()
                adapter.currentList?.forEach {
                    val productJson = it.product_json
                    val variantId = productJson?.variants?.get(0)?.id
                    bulkBuyProducts.add(SingleBulkBuyProduct(productJson?.id?.toLong(), variantId, null, null, collectionId, 0))
                }
                // Marks every loaded row selected and redraws the whole grid so each card shows
                // it.
                adapter.currentList?.forEach { it.isSelected = true }
                adapter.notifyDataSetChanged()
            }
            // product card button, its action depends on its label
            com.facebook.login.R.id.button -> {
                // The action is chosen by comparing the button's label with string resources, so
                // the adapter must take the label from these same resources for any branch to
                // match.
                val button = c as AppCompatTextView
                val buttonText = button.text.toString()
                when (buttonText) {
                    button.resources.getString(R.string.title_add_to_cart_collection) -> {
                        // The adapter tags the button with its Result and card image; without the
                        // image tag nothing is added, since the success path animates that image
                        // to the bag.
                        val result = button.getTag(R.string.tag_collection) as? Result
                        val imageView = button.getTag(R.string.tag_collection_item_image) as? AppCompatImageView
                        val productJson = result?.product_json
                        val variantId = productJson?.variants?.get(0)?.id
                        val singleProduct = SingleProduct(productJson?.id?.toLong(), variantId, null, null, collectionId, 0)
                        if (imageView != null) {
                            addSingleProductToCart(singleProduct, productJson, result, false, imageView)
                        }
                    }
                    button.resources.getString(R.string.title_select_shade_collection) -> {
                        val result = button.getTag(R.string.tag_collection) as? Result
                        val productJson = result?.product_json
                        // The shade, value and product-choice labels only log which label was
                        // tapped and then open the product screen like a card tap.
                        AnalyticsTracker2.logEvent(this, "select_shade", "product_collection_screen", "collection_card_button_tapped")
                        click(button)
                    }
                    button.resources.getString(R.string.title_select_value_collection) -> {
                        val result = button.getTag(R.string.tag_collection) as? Result
                        val productJson = result?.product_json
                        AnalyticsTracker2.logEvent(this, "select_value", "product_collection_screen", "collection_card_button_tapped")
                        click(button)
                    }
                    button.resources.getString(R.string.title_choose_product_collection) -> {
                        val result = button.getTag(R.string.tag_collection) as? Result
                        val productJson = result?.product_json
                        AnalyticsTracker2.logEvent(this, "choose_products", "product_collection_screen", "collection_card_button_tapped")
                        click(button)
                    }
                    button.resources.getString(R.string.title_shop_now_collection) -> {
                        click(button)
                    }
                    button.resources.getString(R.string.title_notify_me) -> {
                        // Notify-me needs a stored user object for the email address; a logged-out
                        // user gets a dialog whose positive button opens login from this screen.
                        val userObject = SugarPreferences.getUserObject(this)
                        if (userObject != null) {
                            val result = button.getTag(R.string.tag_collection) as? Result
                            val productJson = result?.product_json
                            val notifyProduct = NotifyProduct(
                                productJson?.title,
                                productJson?.handle,
                                productJson?.id?.toLong(),
                                userObject.email,
                                null
                            )
                            // The handler receives the request and product_json; the outcome is
                            // handled inside NotifyProductHttpHandler.
                            NotifyProductHttpHandler(this, notifyProduct, productJson).start()
                        } else {
                            SugarDialogFragment.showDialog(this, resources.getString(R.string.title_login_for_notify_me))
                            SugarDialogFragment.setPositiveClickListener(object : SugarDialogFragment.DialogClickListener {
                                override fun onClick(p0: View) {
                                    val bundle = Bundle()
                                    bundle.putString(Constants.source_Screen_Name, "collection screen")
                                    Navigator.openLogin(this@CollectionActivityV2, null, bundle)
                                    SugarDialogFragment.dismissDialog()
                                }
                            })
                            SugarDialogFragment.setNegativeClickListener(object : SugarDialogFragment.DialogClickListener {
                                override fun onClick(p0: View) {
                                    SugarDialogFragment.dismissDialog()
                                }
                            })
                        }
                    }
                    button.resources.getString(R.string.title_view_item_collection) -> {
                        click(c)
                    }
                }
            }
            // pre-order button
            2131362090 -> {
                // Pre-order buttons use their own tags and pass isPreOrder true, which lets the
                // add-to-cart analytics carry the variant's dispatch label.
                val textView: TextView = c as AppCompatTextView
                val result = textView.getTag(R.string.tag_collection_preOrder) as? Result
                val imageView = textView.getTag(R.string.tag_collection_preOrder_item_image) as? AppCompatImageView
                val productJson = result?.product_json
                val variantId = productJson?.variants?.get(0)?.id
                val singleProduct = SingleProduct(productJson?.id?.toLong(), variantId, null, null, collectionId)
                if (imageView != null) {
                    addSingleProductToCart(singleProduct, productJson, result, true, imageView)
                }
            }
            // Opens the sort sheet; the option tapped there comes back to the sort option branch
            // below.
            2131362146 -> {
                showSortBottomSheet()
            }
            // open the filter screen
            2131362115, 2131364694 -> {
                // Passes the last response's title, available and selected facets, and the applied
                // flag when the response has one. The filter screen's answer returns through
                // onActivityResult under filterRequestCode.
                val bundle = Bundle()
                bundle.putString(Constants.Bundle.collectionResponse, collectionResponse?.resbody?.collection?.title)
                bundle.putParcelableArrayList(Constants.Bundle.textFacets, collectionResponse?.resbody?.filter_list)
                collectionResponse?.resbody?.is_filter_applied?.let {
                    bundle.putBoolean(Constants.Bundle.isCollectionFilterApplied, it)
                }
                bundle.putParcelableArrayList(Constants.Bundle.selectedTextFacets, collectionResponse?.resbody?.selected_filter_list)
                Navigator.openFilter(this, bundle, Constants.RequestCode.filterRequestCode)
            }
            2131363972 -> {
                click(c)
            }
            R.id.root_static_page -> {
                // Static page tiles carry their handle as a tag and open that collection URL with
                // this screen as the source.
                val handle = c.getTag(R.string.tag_adapter_static_page) as String?
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "collection screen")
                Navigator.openCollectionUrl(this, handle, bundle)
            }
            R.id.root_banner -> {
                val banner = c.getTag(R.string.tag_banner) as Banner?
                val position = c.getTag(R.string.tag_position) as Int?
                BannerAnalytics.trackBannerClicked(this, position.toString(), banner?.handle.toString())
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "collection screen")
                Navigator.openCollectionUrl(this, banner?.handle, bundle)
            }
            // bag icon
            2131362325 -> {
                AnalyticsTracker3.trackCartClicked(this, "collection")
                Navigator.openCart(this)
            }
            // wishlist toggle on a product card
            2131363045 -> {
                // Wishlist changes need a logged-in user; otherwise the same login dialog as the
                // wishlist menu is shown.
                UserSession.checkLogin(this, object : UserSession.ChatLoginListener {
                    override fun onDenied(result: String?) {
                        // Show Login Dialog
                        SugarDialogFragment.showDialog(
                            this@CollectionActivityV2,
                            resources.getString(R.string.title_login_for_wishlist)
                        )
                        SugarDialogFragment.setPositiveClickListener(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "collection screen")
                                Navigator.openLogin(this@CollectionActivityV2, null, bundle)
                                SugarDialogFragment.dismissDialog()
                            }
                        })
                        SugarDialogFragment.setNegativeClickListener(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                SugarDialogFragment.dismissDialog()
                            }
                        })
                    }

                    override fun onConfirmed(result: String?) {
                        val productTag = c.getTag(R.string.tag_wish_list) as com.app.sugarcosmetics.entity.home.Product?
                        val variant = productTag?.variants?.get(0)
                        val resultTag = c.getTag(R.string.tag_collection) as Result?
                        val productId = productTag?.id?.toLong()
                        val variantId = variant?.id
                        val wishList = WishList(productId, variantId)
                        // isWishlisted true removes the item, false adds it and null does nothing.
                        // After a successful add, WishListObserver marks the row as wishlisted.
                        val wishlisted = resultTag?.isWishlisted
                        if (wishlisted == true) {
                            removeWishListItem(wishList, c)
                        } else if (wishlisted == false) {
                            addWishListItem(wishList, c)
                        }
                    }
                })
            }
            R.id.snackbar_action -> {
                Navigator.openCart(this)
            }
            // virtual try-on button
            2131362073 -> {
                val result = c.getTag(R.string.tag_collection) as? Result
                // Opens the web try-on for the tagged product; nothing opens when the tag is
                // missing, since openVirtualTryOn ignores a null product.
                openVirtualTryOn(result?.product_json)
            }
            R.id.cart -> {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "collection screen")
                Navigator.openSearch(this, bundle)
            }
            R.id.wishList -> {
                UserSession.checkLogin(this, object : UserSession.ChatLoginListener {
                    override fun onDenied(result: String?) {
                        // Show Login Dialog
                        SugarDialogFragment.showDialog(
                            this@CollectionActivityV2,
                            resources.getString(R.string.title_login_for_wishlist)
                        )
                        SugarDialogFragment.setPositiveClickListener(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "collection screen")
                                Navigator.openLogin(this@CollectionActivityV2, null, bundle)
                                SugarDialogFragment.dismissDialog()
                            }
                        })
                        SugarDialogFragment.setNegativeClickListener(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                SugarDialogFragment.dismissDialog()
                            }
                        })
                    }

                    override fun onConfirmed(result: String?) {
                        // Navigate to Wishlist
                        Navigator.openWishListForResult(this@CollectionActivityV2, Constants.RequestCode.collectionActivity)
                    }
                })
            }
            // sub category chip
            2131363374 -> {
                // The tapped chip's position becomes the highlighted one, and the last path
                // segment of its URL becomes selectedSubCategoryHandle for later reloads.
                val data = c.getTag(R.string.tag_collection_subcategory) as? CategoryData
                val position = c.getTag(R.string.tag_collection_subcategory_position) as? Int
                selectedSubCategoryPosition.value = position
                selectedSubCategoryHandle = Uri.parse(data?.url).lastPathSegment.toString()
                val text = data?.text?.trim()
                // A chip labelled All after trimming returns to the starting collection,
                // initialCollectionHandle when set and otherwise the launch URI's last segment,
                // and scrolls to the top; any other chip loads its own handle and fetches its own
                // sub-categories.
                if (!text.equals("All")) {
                    loadCollection(selectedSubCategoryHandle)
                    fetchSubCategories(selectedSubCategoryHandle)
                } else {
                    val handle = initialCollectionHandle
                    if (handle != null) {
                        loadCollection(handle)
                        fetchSubCategories(initialCollectionHandle)
                    } else {
                        val lastSegment = intent?.data?.lastPathSegment
                        loadCollection(lastSegment)
                        fetchSubCategories(lastSegment)
                    }
                    recycler_view_collections.scrollToPosition(0)
                }
            }
            // scrolling filter chip
            2131362096 -> {
                // A scrolling filter chip sets only its own key in selectedFilters, using the
                // values held in FeatureFlags and keeping the other keys, then restarts paging
                // from skip 0.
                val key = c.getTag(R.string.tag_collection_selected_scrolling_filter_key) as? String
                val label = c.getTag(R.string.tag_collection_selected_scrolling_filter_label) as? String
                selectedScrollingFilterKey = key.toString()
                selectedScrollingFilterLabel = label.toString()
                selectedScrollingFilterValues.clear()
                FeatureFlags.getScrollingFilterValues()?.let { selectedScrollingFilterValues.addAll(it) }
                // The filter entry for this key holds its own copy of
                // selectedScrollingFilterValues, so later changes to that list do not show up in
                // selectedFilters.
                selectedFilters[selectedScrollingFilterKey] = ArrayList(selectedScrollingFilterValues)
                collectionInput?.filter = selectedFilters
                // The bulk buy selection and total belong to the previous result set, so both are
                // reset before the refresh.
                bulkBuyProducts.clear()
                bulkBuyTotal = 0.0
                collectionInput?.skip = 0
                recycler_view_collections.scrollToPosition(0)
                collectionViewModel.refreshCollection(collectionInput)
            }
            // sort option inside the sort sheet
            2131363371 -> {
                // The tapped option is kept as selectedSorting, marked selected, so later
                // loadCollection calls apply it again.
                val sorting = c.getTag(R.string.tag_clicked_sort) as? Sorting
                val position = c.getTag(R.string.tag_clicked_sort_position) as? Int
                selectedSorting = Sorting(true, sorting?.sorting_key, sorting?.sorting_label)
                applySorting(selectedSorting)
                bulkBuyProducts.clear()
                bulkBuyTotal = 0.0
                collectionInput?.skip = 0
                recycler_view_collections.scrollToPosition(0)
                collectionViewModel.refreshCollection(collectionInput)
                recycler_view_collections.scrollToPosition(0)
                sortBottomSheet?.dismiss()
            }
            // try-on from a product card: loads the product before opening the try-on
            2131362290 -> {
                // Builds a minimal Product from the card's product_json, reports a product view
                // and stores the product in FeatureFlags before ProductScreenHttpHandler fetches
                // the product data.
                val result = c.getTag(R.string.tag_collection) as? Result
                val productId = result?.product_json?.id?.toLong()
                val variants = result?.product_json?.variants
                val sugarType = result?.product_json?.sugar_type
                val title = result?.product_json?.title
                val handle = result?.product_json?.handle
                val tags = result?.product_json?.tags
                val product = Product(
                    id = productId,
                    title = title,
                    handle = handle,
                    tags = tags,
                    variants = variants,
                    sugar_type = sugarType
                )
                val isLoggedIn = UserSession.getCustomerId() != null
                AnalyticsTracker3.trackProductViewed(
                    "Product Screen",
                    isLoggedIn,
                    product.title,
                    product.variants?.get(0)?.title,
                    product.id.toString(),
                    product.sugar_type.toString(),
                    product.title,
                    product.images
                )
                val map = HashMap<String, String>()
                map["handle"] = product.handle.toString()
                map["id"] = product.id.toString()
                // For a logged-out user this holds the text null, because toString is called on a
                // null id.
                map["customerId"] = UserSession.getCustomerId().toString()
                FeatureFlags.setSelectedProduct(product)
                ProductScreenHttpHandler(this, map, result).start()
            }
        }
    }

    /**
     * Opens the product screen for the Result tagged on the view; views without that tag are
     * ignored. Using the collectionActivity request code makes a RESULT_OK return reload the
     * collection in onActivityResult.
     */
    fun click(v: View?) {
        val item = v?.getTag(R.string.tag_collection) as? Result
        if (item != null) {
            val productJson = item.product_json

            val bundle = Bundle()
            bundle.putString(Constants.collection_Name, collection_toolbar_title.text as String)
            bundle.putString("id", productJson?.id?.toString())
            bundle.putString(Constants.source_Screen_Name,"collection screen")
            // The collection id is added only once a response has supplied one.
            collectionId?.let { bundle.putLong(Constants.collection_ID, it) }
            Navigator.openProduct(this@CollectionActivityV2, productJson?.handle, Constants.RequestCode.collectionActivity, bundle)
        }
    }


    /**
     * Up reloads initialCollectionHandle when it is set, as onBackPressed does, and closes the
     * screen only when it is null.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                val handle = initialCollectionHandle
                if (handle != null) {
                    loadCollection(handle)
                    fetchSubCategories(initialCollectionHandle)
                } else {
                    finish()
                }
                true
            }
            R.id.cart -> {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name,"collection screen")
                Navigator.openSearch(this, bundle)
                true
            }
            R.id.wishList -> {
                UserSession.checkLogin(this, object : UserSession.ChatLoginListener {
                    override fun onDenied(result: String?) {
                        // Show Login Dialog
                        SugarDialogFragment.showDialog(
                            this@CollectionActivityV2,
                            resources.getString(R.string.title_login_for_wishlist)
                        )
                        SugarDialogFragment.setPositiveClickListener(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "collection screen")
                                Navigator.openLogin(this@CollectionActivityV2, null, bundle)
                                SugarDialogFragment.dismissDialog()
                            }
                        })
                        SugarDialogFragment.setNegativeClickListener(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                SugarDialogFragment.dismissDialog()
                            }
                        })
                    }

                    override fun onConfirmed(result: String?) {
                        // Navigate to Wishlist
                        Navigator.openWishListForResult(this@CollectionActivityV2, Constants.RequestCode.collectionActivity)
                    }
                })

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The bulk buy selection and total are cleared for every returned result, whatever its request
     * or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bulkBuyTotal = 0.0
        bulkBuyProducts.clear()
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.filterRequestCode) {
                applyFilterResult(data)

            } else if (requestCode == Constants.RequestCode.collectionActivity) {
                // Returning from a product or the wishlist reloads the most specific handle known:
                // the tapped sub-category, else initialCollectionHandle, else the launch URI's
                // last segment.
                val handle = intent?.data?.lastPathSegment
                if (selectedSubCategoryHandle.isNotEmpty()) {
                    loadCollection(selectedSubCategoryHandle)
                    fetchSubCategories(selectedSubCategoryHandle)
                } else {
                    if (initialCollectionHandle != null) {
                        loadCollection(initialCollectionHandle)
                        fetchSubCategories(initialCollectionHandle)
                    } else {
                        loadCollection(handle)
                        fetchSubCategories(handle)

                    }
                }
            }
        }

    }

    /**
     * Stops the banner countdown; observeLootBanner starts a new one when a loot banner response
     * is delivered again.
     */
    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    /**
     * Refreshes the bag count whenever the screen comes back from being stopped.
     */
    override fun onRestart() {
        super.onRestart()
        fetchCartQuantity(CartQuantity())
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * The MinuteLootState observers were added with observeForever, which is not tied to the
     * lifecycle, so they must be removed here or they keep calling into this activity after it is
     * destroyed.
     */
    override fun onDestroy() {
        stopObservingMinuteLoot()
        super.onDestroy()
    }

    /**
     * Reports the screen and requests the loot banner again on each start.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Collection Screen")
        fetchLootBannerStatus()
    }

    override fun onBackPressed() {
        // While initialCollectionHandle is set, back reloads that collection and keeps the screen
        // open; only a null handle lets back finish it.
        val handle = initialCollectionHandle
        if (handle != null) {
            loadCollection(handle)
            fetchSubCategories(initialCollectionHandle)
        } else {
            finish()
        }
    }

    /**
     * The out-of-stock threshold is read only when the remote string is not blank, so an empty
     * value keeps the previous threshold. The try-on flag is posted to vtoVisible, which
     * CollectionAdapter holds.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val remoteConfig = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)

        if (remoteConfig.asString() != null) {
            if (remoteConfig.asString().trim().isNotEmpty()) {
                outOfStockQuantity = remoteConfig.asLong()
            }
        }
        val vtoVisibility = firebaseRemoteConfig.getBoolean(Constants.FirebaseRemoteConfig.VTO_VISIBILITY)
        vtoVisible.value = vtoVisibility
    }

    fun setupClickListeners() {
        button_sort.setOnClickListener(this)
        button_filter.setOnClickListener(this)
        button_select_all.setOnClickListener(this)
        button_add_bulk_buy.setOnClickListener(this)
    }

    /**
     * Builds a fresh horizontal adapter over categories and shares selectedSubCategoryPosition
     * with it, so the highlight follows chip taps.
     */
    fun setupSubCategories(categories: ArrayList<CategoryData>) {
        recyclerview_subcategory.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        selectedSubCategoryAdapter = SubCategoryAdapter(this, categories, this,
            selectedSubCategoryPosition
        )
        recyclerview_subcategory.adapter = selectedSubCategoryAdapter
    }

    /**
     * Two-column staggered grid. The adapter gets the shared try-on, bag quantity and bulk buy
     * LiveData, plus scrollingFilter and filters as they are when this runs.
     */
    fun setupCollectionRecycler() {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler_view_collections.layoutManager = layoutManager
        collectionAdapter = CollectionAdapter(this, vtoVisible, scrollingFilter, filters, cartQuantity, bulkBuyMode)
        recycler_view_collections.adapter = collectionAdapter
    }

    /**
     * Sizes the banner pager to the full screen width and half that height, e.g. 1080 px wide
     * gives 540 px tall. It starts with no banners; loadCollection adds them from the response.
     */
    fun setupBannerPager() {
        val displayMetrics = resources?.displayMetrics
        val screenWidth = displayMetrics?.widthPixels
        val calculatedHeight = (screenWidth?.times(0.5f))?.toInt()

        if (calculatedHeight != null) {
            view_pager_banner.layoutParams.height = calculatedHeight
        }

        if (screenWidth != null) {
            view_pager_banner.layoutParams.width = screenWidth
        }

        bannerAdapter = BannerPagerAdapter(arrayListOf(), this)
        view_pager_banner.adapter = bannerAdapter
        view_pager_banner?.addOnPageChangeListener(PageChangeListener())
    }

    /**
     * All callbacks are empty, so page changes trigger nothing.
     */
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, p1: Float, n: Int) {}
        override fun onPageSelected(pos: Int) {}
    }

    /**
     * Stores the sorting on the sort button as a tag and writes its key into the current
     * collectionInput; with no collectionInput only the tag changes.
     */
    fun applySorting(sorting: Sorting?) {
        button_sort.setTag(R.string.tag_selected_sort, sorting)
        val sort = sorting?.sorting_key
        collectionInput?.sort = sort
    }

    /**
     * Starts a fresh request for handle: skip and filter start unset, the last chosen sort or an
     * empty key is applied, and selectedFilters is copied in only once a filter result has been
     * applied. The paged list is then observed and its lists are pushed into the adapter.
     */
    fun loadCollection(handle: String?) {
        collectionInput = CollectionInput(handle, null, null, null)
        if (selectedSorting != null) {
            applySorting(selectedSorting)
        } else {
            applySorting(Sorting(false, "", ""))
        }
        if (textFacets != null) {
            collectionInput?.filter = selectedFilters
        }

        collectionViewModel.initPagedList(collectionInput)
        val collectionResultLiveData = collectionViewModel.pagedList
        collectionResultLiveData?.observe(this) {
            if (it?.isEmpty() == true) {
                // An empty page list shows the empty state; any other list, or null, hides it.
                layout_empty_state.visibility = View.VISIBLE
            } else {
                layout_empty_state.visibility = View.GONE
            }
            collectionAdapter?.submitList(it)
        }
        // The response observer is attached only on the first call; this observer keeps running
        // for the activity's lifetime.
        if (!collectionObserverAttached) {
            collectionObserverAttached = true
            val collectionResponseLiveData = collectionViewModel.collectionResponse
            collectionResponseLiveData?.observe(this) {
                collectionResponse = it

                // Both tests hold only when result is null, so a missing list only updates the
                // filter indicator and stops the shimmer; an empty but present list goes through
                // the full path below.
                if ((it?.resbody?.result.isNullOrEmpty()) && it?.resbody?.result == null) {
                    if(it?.resbody?.is_filter_applied == true)
                    {
                        img_filter_dot.setImageDrawable(resources.getDrawable(R.drawable.filter_selected_circular_dot))
                        textviewSelectedFilter.text = "Filter Applied"
                    }
                    else
                    {
                        img_filter_dot.setImageDrawable(resources.getDrawable(R.drawable.filter_circular_dot))
                        textviewSelectedFilter.text = "No Filter Applied"
                    }
                    shimmer_view_container.stopShimmer()
                    shimmer_view_container.visibility = View.GONE

                }
                else
                {
                    recycler_view_collections.visibility = View.VISIBLE
                    // A response without a collection id keeps the id from an earlier response.
                    val collectionId = it?.resbody?.collection?.collection_id
                    if (collectionId != null) {
                        this.collectionId = it?.resbody?.collection?.collection_id
                    }
                    // skip_rows doubled, e.g. 3 becomes 6; null when the response has no scrolling
                    // filter.
                    skipCount = it?.resbody?.scrolling_filter?.skip_rows?.times(2)

                    if (it?.resbody?.is_filter_applied == true) {
                        img_filter_dot.setImageDrawable(resources.getDrawable(R.drawable.filter_selected_circular_dot))
                        // With a filter applied but filterSelectionCount at 0, the label keeps its
                        // previous text.
                        if (filterSelectionCount > 0) {
                            textviewSelectedFilter.text = "${filterSelectionCount}  Applied"
                        }
                    }
                    else
                    {
                        img_filter_dot.setImageDrawable(resources.getDrawable(R.drawable.filter_circular_dot))
                        textviewSelectedFilter.text = "No Filter Applied"
                    }

                    // Scrolling filter, filter list and skip count are published through
                    // FeatureFlags on every response that has results.
                    FeatureFlags.setScrollingFilter(it?.resbody?.scrolling_filter)
                    FeatureFlags.setFilterList(it?.resbody?.filter_list)
                    FeatureFlags.setSkipRows(skipCount)


                    // Shows the label of the option marked selected; when several are marked the
                    // last one wins, and with no list the label is left alone.
                    sortingOptions = it?.resbody?.sorting_list
                    sortingOptions?.size?.minus(1)?.let { it1 ->
                        for (x in 0..it1) {
                            if (sortingOptions?.get(x)?.isSelected == true) {
                               textviewSelectedSort.text = sortingOptions!![x].sorting_label
                            }
                        }
                    }
                    if (it?.resbody?.collection?.title != null) {
                        textview_total_count.visibility = View.VISIBLE
                        // E.g. a title of Lips and total_count 24 give "Lips - Showing 24 Items".
                        textview_total_count.text = "${it.resbody?.collection?.title} - Showing ${it.resbody?.total_count} Items"
                    }
                    if (it?.resbody?.collection?.title != null) {
                        collection_toolbar_title.text = it.resbody?.collection?.title
                    }
                    if (it?.resbody?.stickyText != null && it.resbody?.stickyText?.trim()
                            ?.isNotEmpty() == true
                    ) {
                        text_view_collections.text = it.resbody?.stickyText
                        text_view_collections.visibility = View.VISIBLE
                    }
                    if (it?.resbody?.collection?.body_html != null && it.resbody?.collection?.body_html?.trim()
                            ?.isNotEmpty() == true
                    ) {
                        // Renders body_html in the WebView with no base URL; it is shown only when
                        // the text is not blank.
                        text_view_html.settings.javaScriptEnabled = true

                        text_view_html.loadDataWithBaseURL(null, it.resbody?.collection?.body_html!!, null, "charset=UTF-8", null)
                        text_view_html.visibility = View.VISIBLE
                    }
                    // With banners, a fresh pager observer replaces the previous one on
                    // lootBannerLiveData before the banners are added; without banners the pager
                    // is hidden.
                    val bannerImages = it?.resbody?.bannerImages
                    if (bannerImages != null) {
                        // the banner pager is hidden while a loot banner (content type 5 or 6) is shown
                        lootBannerPagerObserver?.let { lootBannerLiveData.removeObserver(it) }
                        lootBannerPagerObserver = Observer<LootBannerResponse> { response ->
                            if (response != null && response.statusId == 1) {
                                when (response.resbody?.banner_details?.content_type) {
                                    "5", "6" -> view_pager_banner.visibility = View.GONE
                                    else -> {
                                        view_pager_banner.visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                view_pager_banner.visibility = View.VISIBLE
                            }
                        }
                        lootBannerLiveData.observe(this, lootBannerPagerObserver!!)
                        bannerAdapter?.addBanners(bannerImages)
                    } else {
                        view_pager_banner.visibility = View.GONE
                    }
                    // LOADING shows the shimmer and slides the filter bar down by its own height;
                    // SUCCESS hides the shimmer and either fills the bulk buy state or slides the
                    // bar back to 0; FAILED only hides the shimmer.
                    when (it?.statusForUI) {
                        Constants.Status.LOADING -> {
                            shimmer_view_container.visibility = View.VISIBLE
                            filter.animate().translationY(filter.height.toFloat())
                        }
                        Constants.Status.SUCCESS -> {
                            shimmer_view_container.stopShimmer()
                            shimmer_view_container.visibility = View.GONE
                            val adapter = recycler_view_collections.adapter as CollectionAdapter
                            // Only the exact text YES, compared case-sensitively, turns on bulk
                            // buy: every result is marked selected and the adapter receives the
                            // flag.
                            val bulkBuy = it.resbody?.bulk_buy?.equals("YES", false)
                            if (bulkBuy == true) {
                                it.resbody?.result?.forEach {
                                    it.isSelected = true
                                }
                                adapter.bulkBuyFlag = it.resbody?.bulk_buy
                                adapter.notifyDataSetChanged()

                                val bulkProductList  = it.resbody?.result?.map { result ->
                                    val product = result.product_json
                                    SingleBulkBuyProduct(product?.id?.toLong(), product?.variants?.get(0)?.id, null, null, collectionId)
                                }

                                if (bulkProductList != null) {
                                    // Products are appended here, not replaced. The list is
                                    // emptied in onCreate, in onActivityResult, on select-all and
                                    // before a sort or scrolling filter refresh.
                                    bulkBuyProducts.addAll(bulkProductList)
                                }
                                try {
                                    // Sums the first-variant prices of this page and adds them to
                                    // the running total, e.g. 100.0 and 250.0 with a total of 0.0
                                    // give 350.0 and the label Add Selected to Cart(350.0). A null
                                    // price makes the sum, and so bulkBuyTotal, null. An empty
                                    // result makes reduce throw, which the catch absorbs, leaving
                                    // the bar unchanged.
                                    val variantPriceList = it.resbody?.result?.map { result ->
                                        result.product_json?.variants?.get(0)?.price?.toDouble()
                                    }
                                    val totalOfList = variantPriceList?.reduce { acc, price ->
                                        if (price != null && acc != null) acc + price else null
                                    }
                                    this.bulkBuyTotal = totalOfList?.let { total -> bulkBuyTotal?.plus(total) }
                                    button_add_bulk_buy.text = "Add Selected to Cart($bulkBuyTotal)"
                                    layout_bulk_buy.visibility = View.VISIBLE
                                } catch (e: Exception) {
                                }

                            } else {
                                // Without bulk buy the filter bar returns to its resting place
                                // after the LOADING slide.
                                filter.animate().translationY(0f)
                            }

                        }
                        Constants.Status.FAILED -> {
                            shimmer_view_container.stopShimmer()
                            shimmer_view_container.visibility = View.GONE
                        }
                        else -> {
                        }
                    }
                }


            }
        }
    }

    /**
     * Starts or clears the bag icon animation; animateImageToCart starts it and stops it 2000 ms
     * later.
     */
    fun animateCartIcon(shouldStart: Boolean) {
        val cartIcon = findViewById<View>(R.id.img_cart) as ImageView
        val anim = AnimationUtils.loadAnimation(this, R.anim.cart_icon_anim)
        if (shouldStart) {
            cartIcon.startAnimation(anim)
        } else {
            cartIcon.clearAnimation()
        }
    }

    /**
     * Builds the try-on link from the customer id when logged in, otherwise from the device id,
     * then appends the product id and first variant id. A null product opens nothing and reports
     * nothing.
     */
    fun openVirtualTryOn(product: com.app.sugarcosmetics.entity.home.Product?) {
        val bundle = Bundle()
        val customerId = UserSession.getCustomerId()
        val deviceId = UserSession.getDeviceId(this).toString()
        val link = if (customerId != null) {
            getString(R.string.vto_iframe_link_customer_id) + customerId
        } else {
            getString(R.string.vto_iframe_link_device_id) + deviceId
        }
        if (product != null) {
            bundle.putString(
                Constants.Bundle.VTO_LINK,
                link + "&productId=" + product.id + "&variantId=" + product.variants?.get(0)?.id
            )
            println("Collection VTO: \"" + link + "&productId=" + product.id + "&variantId=" + product.variants?.get(0)?.id + "\"")
            println("CollectionActivityV2 VTO: productID = productId=" + product.id + "&variantId=" + product.variants?.get(0)?.id)
            AnalyticsTracker3.trackVirtualTryOnClicked(
                "Collection Screen",
                product.title,
                product.variants?.get(0)?.title,
                product.id,
                product.product_type,
                ProductTypeMapper.getSugarTypeName(product.sugar_type),
                product.variants?.get(0)?.id.toString(),
                product.images,
                null
            )
            Navigator.openVirtualTryOn(this, bundle)
        }
    }

    /**
     * True only when the variant's inventory is above outOfStockQuantity: with a threshold of 5,
     * an inventory of 6 is in stock and 5 is not. A null variant or null inventory gives false.
     */
    fun isVariantInStock(variants: Variants?): Boolean {
        return variants?.inventory_quantity?.let { quantity->
            val inventoryQuantity = variants.inventory_quantity
            variants != null && inventoryQuantity?.toInt() ?: 0 >outOfStockQuantity
        } ?: false
    }

    /**
     * Maps isVariantInStock to the two stock labels used in analytics.
     */
    fun getVariantStockStatus(variants: Variants?): String {
        return if (isVariantInStock(variants)) "in stock" else "oos"
    }

    /**
     * Draws the floating minute-loot clock for a remaining time, moved to the coordinates in
     * FeatureFlags when both exist. For 10,500 ms the seconds are 10, which also starts the shake;
     * the text becomes 10, a line break and Sec, with Sec at 60% size from index 3 to 6, and the
     * progress is set to 10.
     */
    fun updateMinuteLootTimer(minuteClockLayout: View, millisUntilFinished: Long) {
        val x = FeatureFlags.getClockX()
        val y = FeatureFlags.getClockY()

        if (x != null && y != null) {
            minuteClockLayout.translationX = x
            minuteClockLayout.translationY = y
        }

        minuteClockLayout.visibility = View.VISIBLE

        // The player is only created and given volume 0.2 here, then released.
        MediaPlayer.create(this, R.raw.loot_tick)?.apply {
            setVolume(0.2f, 0.2f)
            release()
        }

        val remainingSeconds = (millisUntilFinished / 1000).toInt()
        val anim = AnimationUtils.loadAnimation(this, R.anim.shake)

        if (remainingSeconds == 10) {
            minuteClockLayout.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock)
                .startAnimation(anim)
        }

        FeatureFlags.setMillisUntilFinished(millisUntilFinished)
        println("progress: $remainingSeconds")

        val sequence = "$remainingSeconds\nSec"
        val sp = SpannableString(sequence)
        val start = sequence.indexOf("Sec")
        sp.setSpan(RelativeSizeSpan(0.6f), start, start + "Sec".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        minuteClockLayout.findViewById<TextView>(R.id.minuteLootText).text = sp

        minuteClockLayout.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot).progress = remainingSeconds
    }

    /**
     * Sends nothing when product is null; otherwise the handler's observer animates the card image
     * to the bag and shows the bag sheet on success.
     */
    fun addSingleProductToCart(product: SingleProduct?, productJson: com.app.sugarcosmetics.entity.home.Product?, result: Result?, isPreOrder : Boolean?, imageView: AppCompatImageView) {
        product?.let {
            AddSingleProductToCartHandler(
                this@CollectionActivityV2,
                it,
                productJson, imageView, result, isPreOrder
            ).start()
        }
    }

    /**
     * Draws the loot banner for each response. Type 5 makes the whole container clickable, type 6
     * only its card, and other types leave the container empty. Both drawn types need last_time
     * and current_time and start a countdown for their difference.
     */
    fun observeLootBanner() {
        lootBannerLiveData.observe(this) { response ->
            println("Product Print Print Print")
            val bannerDetails = response?.resbody?.banner_details
            if (bannerDetails != null) {
                val observeBanner = bannerDetails
                val loot_layout = collectionLootLayout
                // Emptying the container first leaves at most one banner view in it per response.
                loot_layout.removeAllViewsInLayout()
                if (observeBanner != null) {
                    when (observeBanner.content_type) {
                        //after registration
                        "5" -> {
                            collectionLootLayout.visibility = View.VISIBLE
                            view_pager_banner.visibility = View.GONE
                            val lootAfterReg = LayoutInflater.from(this).inflate(R.layout.adapter_loot_status_after_registration, loot_layout, false)
                            loot_layout.addView(lootAfterReg)
                            loot_layout.setOnClickListener {
                                openMinuteLootFromBanner(observeBanner, it)
                            }

                            lootAfterReg.findViewById<CardView>(R.id.lootAfterRegistrationCard).radius = 0f

                            // These lookups search the activity's views, so they reach the timer
                            // texts of the banner just added, the only one in the container.
                            val timersTextViewDay = timersTextDay
                            val timersTextViewHour = timersTextHour
                            val timersTextViewMin = timersTextMin
                            val timersTextViewSecs = timersTextSecs

                            // timerColor must be a color string that Color.parseColor accepts;
                            // updateLootTimerViews applies it again on every tick.
                            timersTextViewDay.setTextColor(
                                Color.parseColor(
                                    observeBanner.timerColor
                                )
                            )
                            timersTextViewHour.setTextColor(
                                Color.parseColor(
                                    observeBanner.timerColor
                                )
                            )
                            timersTextViewMin.setTextColor(
                                Color.parseColor(
                                    observeBanner.timerColor
                                )
                            )
                            timersTextViewSecs.setTextColor(
                                Color.parseColor(
                                    observeBanner.timerColor
                                )
                            )

                            Glide
                                .with(this@CollectionActivityV2)
                                .load(observeBanner.collection_banner_img)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.ic_placeholder)
                                .into(lootAfterReg.findViewById<ImageView>(R.id.lootAfterRegistrationImg))
                            // The difference is the countdown length, e.g. last_time 1,000,000 and
                            // current_time 940,000 give 60,000 ms, a one-minute countdown.
                            val lastTime = observeBanner.last_time!!
                            val currentTime = observeBanner.current_time!!
                            startLootCountdown(lootAfterReg, lastTime - currentTime, observeBanner)

                            AnalyticsTracker3.trackLootBannerViewed(sourceScreenName,"Collection Page",null, true,true,
                                UserSession.getCustomerId(),
                                Constants.featureName, null, UserSession.getDeviceId(this@CollectionActivityV2), 2
                            )
                        }
                        //During loot period
                        "6" -> {
                            collectionLootLayout.visibility = View.VISIBLE
                            view_pager_banner.visibility = View.GONE
                            val lootOnReg = LayoutInflater.from(this).inflate(R.layout.adapter_loot_status_during_loot_period, loot_layout, false)
                            loot_layout.addView(lootOnReg)


                            lootOnReg.findViewById<CardView>(R.id.duringLootPeriodCard).radius = 0f

                            val timersTextViewDay = timersTextDay
                            val timersTextViewHour = timersTextHour
                            val timersTextViewMin = timersTextMin
                            val timersTextViewSecs = timersTextSecs
                            Glide
                                .with(this@CollectionActivityV2)
                                .load(observeBanner.collection_banner_img)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.ic_placeholder)
                                .into(lootOnReg.findViewById<ImageView>(R.id.duringLootPeriodImg))
                            timersTextViewDay.setTextColor(
                                Color.parseColor(
                                    observeBanner.timerColor
                                )
                            )
                            timersTextViewHour.setTextColor(
                                Color.parseColor(
                                    observeBanner.timerColor
                                )
                            )
                            timersTextViewMin.setTextColor(
                                Color.parseColor(
                                    observeBanner.timerColor
                                )
                            )
                            timersTextViewSecs.setTextColor(
                                Color.parseColor(
                                    observeBanner.timerColor
                                )
                            )

                            val lastTime = observeBanner.last_time!!
                            val currentTime = observeBanner.current_time!!
                            startLootCountdown(lootOnReg, lastTime - currentTime, observeBanner)

                            val loot_on = lootOnReg.findViewById<CardView>(R.id.duringLootPeriodCard)
                            // During the loot period only the card opens the loot screen, unlike
                            // type 5 where the whole container does.
                            loot_on.setOnClickListener {
                                openMinuteLootDuringPeriod(observeBanner, it)
                            }

                            AnalyticsTracker3.trackLootBannerViewed(sourceScreenName,"Product Page",null, true,true,
                                UserSession.getCustomerId(),
                                Constants.featureName, null, UserSession.getDeviceId(this@CollectionActivityV2), 3
                            )

                        }
                        "7" -> {
                        }
                    }

                }

            }

        }
    }

    /**
     * Opens the loot screen with content type 5 and the banner's URL and shutter value, then
     * reports the click for that type.
     */
    fun openMinuteLootFromBanner(bannerObj: LootBanner,v : View){
        val intent  = Intent(this@CollectionActivityV2, MinuteLootActivity::class.java)
        intent.putExtra(Constants.Intent.lootContentType,"5")
        intent.putExtra(Constants.Intent.lootUrl,bannerObj.url)
        intent.putExtra(Constants.Intent.lootShutter,bannerObj.shutter)
        startActivity(intent)
        AnalyticsTracker3.trackLootBannerClicked(sourceScreenName,"Collection Page",null,2,true, UserSession.getCustomerId(),Constants.featureName)
    }

    /**
     * Same as openMinuteLootFromBanner but with content type 6 and a matching analytics type.
     */
    fun openMinuteLootDuringPeriod(bannerObj: LootBanner,v : View){
        val intent  = Intent(this, MinuteLootActivity::class.java)
        intent.putExtra(Constants.Intent.lootContentType,"6")
        intent.putExtra(Constants.Intent.lootUrl,bannerObj.url)
        intent.putExtra(Constants.Intent.lootShutter,bannerObj.shutter)
        startActivity(intent)
        AnalyticsTracker3.trackLootBannerClicked(sourceScreenName,"Collection Page",null,3,true, UserSession.getCustomerId(),Constants.featureName)
    }

    /**
     * Splits the remaining milliseconds into days, hours, minutes and seconds, each padded to two
     * digits. E.g. 90,061,000 ms is 90,061 s: 1 day, then 3,661 s gives 1 hour, then 61 s gives 1
     * minute and 1 second, shown as 01 01 01 01. Zero or negative time shows 00 in all four; 100
     * or more days keep every digit.
     */
    fun updateLootTimerViews(countdownTime: View, time: Long, bannerObj: LootBanner) {

        val secondsLeft = time / 1000
        val days = secondsLeft / 86400
        val hours = (secondsLeft % 86400) / 3600
        val minutes = (secondsLeft % 3600) / 60
        val seconds = secondsLeft % 60

        if(time>0){

            countdownTime.findViewById<TextView>(R.id.timersTextDay).text = if(days.toString().length==1) "0$days" else days.toString()
            countdownTime.findViewById<TextView>(R.id.timersTextHour).text = if(hours.toString().length==1) "0$hours" else hours.toString()
            countdownTime.findViewById<TextView>(R.id.timersTextMin).text = if(minutes.toString().length==1) "0$minutes" else minutes.toString()
            countdownTime.findViewById<TextView>(R.id.timersTextSecs).text = if(seconds.toString().length==1) "0$seconds" else seconds.toString()
        }
        else
        {
            countdownTime.findViewById<TextView>(R.id.timersTextDay).text = "00"
            countdownTime.findViewById<TextView>(R.id.timersTextHour).text = "00"
            countdownTime.findViewById<TextView>(R.id.timersTextMin).text = "00"
            countdownTime.findViewById<TextView>(R.id.timersTextSecs).text = "00"
        }

        countdownTime.findViewById<TextView>(R.id.timersTextDay).setTextColor(Color.parseColor(bannerObj.timerColor))
        countdownTime.findViewById<TextView>(R.id.timersTextHour).setTextColor(Color.parseColor(bannerObj.timerColor))
        countdownTime.findViewById<TextView>(R.id.timersTextMin).setTextColor(Color.parseColor(bannerObj.timerColor))
        countdownTime.findViewById<TextView>(R.id.timersTextSecs).setTextColor(Color.parseColor(bannerObj.timerColor))
    }
    fun fetchCartQuantity(quantity: CartQuantity) {
        CartQuantityHttpHandler(this, quantity).start()
    }

    /**
     * Starts a CountDownTimer over epochTimeLefts milliseconds that redraws the timer once a
     * second; a null length starts nothing. The new timer replaces countDownTimer, so onPause
     * cancels only this latest one, and onFinish does nothing, leaving the last drawn value.
     */
    fun startLootCountdown(countdownTime: View, epochTimeLefts: Long?, bannerObj: LootBanner) {

        var epochTimeLeft = epochTimeLefts
        val millis = epochTimeLeft ?: return
        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                epochTimeLeft = millisUntilFinished
                updateLootTimerViews(countdownTime, millisUntilFinished, bannerObj)
            }

            override fun onFinish() {
            }
        }.start()
    }
    fun startLootObserving() {
        observeMinuteLootState()
    }

    /**
     * Registers both observers without a lifecycle owner; they keep receiving values across pauses
     * until stopObservingMinuteLoot removes them.
     */
    fun observeMinuteLootState() {
        val minuteLoot = MinuteLootState
        minuteLoot.getMillisUntilFinished().observeForever(millisUntilFinishedObserver)
        minuteLoot.getLootFinished().observeForever(lootStatusObserver)
    }

    fun stopObservingMinuteLoot() {
        MinuteLootState.getMillisUntilFinished().removeObserver(millisUntilFinishedObserver)
        MinuteLootState.getLootFinished().removeObserver(lootStatusObserver)
    }

    /**
     * Creates a new sheet on each call and keeps it in sortBottomSheet so the sort option branch
     * of onClick can dismiss it. The options come from the last response, so before the first
     * response the adapter gets null.
     */
    fun showSortBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val sheetContain = LayoutInflater.from(this).inflate(R.layout.layout_collection_sort, null)

        sortBottomSheet = bottomSheetDialog
        sheetContain.recyclerview_sort.requestFocus()
        sheetContain.recyclerview_sort.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter = SortAdapter(this, sortingOptions, this)
        sheetContain.recyclerview_sort.adapter = adapter
        bottomSheetDialog.setContentView(sheetContain)

        bottomSheetDialog.show()
    }

    /**
     * Takes the filter screen's result. The filterHashMap extra replaces selectedFilters as a
     * whole, dropping any key set only by a scrolling filter chip. The label counts values across
     * six facet lists, e.g. 2 product types and 1 finish give Filters (3), while
     * filterSelectionCount counts map keys. With no collectionInput nothing is reloaded.
     */
    fun applyFilterResult(data: Intent?) {
        if (data != null) {
            val extras = data.extras

            if (extras != null) {
                selectedFilters = extras.getSerializable("filterHashMap") as HashMap<String, ArrayList<String>>
                filterSelectionCount = selectedFilters.size

                val productTypeList = extras.getStringArrayList(Constants.Bundle.productTypeList)
                val feature = extras.getStringArrayList(Constants.Bundle.featureList)
                val finish = extras.getStringArrayList(Constants.Bundle.finishList)
                val concern = extras.getStringArrayList(Constants.Bundle.productConcernList)
                val formulation = extras.getStringArrayList(Constants.Bundle.formulationList)
                val productShade = extras.getStringArrayList(Constants.Bundle.productShadeList)

                var selectedFilterList = arrayListOf<String?>()

                if (productTypeList != null) {
                    selectedFilterList.addAll(productTypeList)
                }

                if (feature != null) {
                    selectedFilterList.addAll(feature)
                }
                if (finish != null) {
                    selectedFilterList.addAll(finish)
                }
                if (formulation != null) {
                    selectedFilterList.addAll(formulation)
                }
                if (productShade != null) {
                    selectedFilterList.addAll(productShade)
                }
                if (concern != null) {
                    selectedFilterList.addAll(concern)
                }

                if (selectedFilterList.size > 0) {
                    val noOfFilters = selectedFilterList.size
                    textview_filter.text = "Filters ($noOfFilters)"
                }

                else
                {
                    textview_filter.text = "Filter"
                }

                if (collectionInput != null) {

                    // Setting textFacets makes every later loadCollection carry selectedFilters
                    // into its new request.
                    textFacets = TextFacets(
                        productTypeList,
                        feature,
                        finish,
                        null,
                        formulation,
                        productShade,
                        concern
                    )

                    // Restarts paging from skip 0 at the top of the grid with the new filters.
                    collectionInput?.filter = selectedFilters
                    collectionInput?.skip = 0
                    recycler_view_collections.scrollToPosition(0)
                    collectionViewModel.refreshCollection(collectionInput)

                }
            }
        }

    }

    fun addWishListItem(
        result: WishList,
        v: View,
    ) {
        AddToWishListHandler(this, result, v).start()
    }

    /**
     * A null item sends nothing.
     */
    fun removeWishListItem(
        result: WishList?,
        v: View,
    ) {
        if (result != null) {
            RemoveWishListHttpHandler(this, result, v).start()
        }

    }

    /**
     * Flies the card image to the bag icon over 500 ms; at the end it starts the bag icon
     * animation, refreshes the bag count and stops the animation 2000 ms later on the main thread.
     */
    fun animateImageToCart(v: ImageView) {
        // 2131362325 is the bag icon container the image flies to
        val cartLayout = findViewById<View>(2131362325) as FrameLayout
        ViewMorphAnimator()
            .setActivity(this)
            .setSourceView(v)
            .setMoveDuration(500)
            .setTargetView(cartLayout)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    animateCartIcon(true)
                    fetchCartQuantity(CartQuantity())
                    Handler(Looper.getMainLooper()).postDelayed(
                        { animateCartIcon(false) },
                        2000
                    )
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            }).startAnimation()
    }

    fun parseCompareAtPrice(value: String?): Double? {
        return if (value != null && value.trim().isNotEmpty()) {
            value.toDouble()
        } else null
    }

    /**
     * Checks the tag text against the four tag constants in this order and returns the first
     * match's resource, so a tag containing two of them gets the earlier one; no match gives null.
     */
    fun getTagBadgeResource(tag: String?): Int? {
        return when {
            tag == null -> null
            tag.contains(Constants.Tags.SINGLE_PRODUCT) -> ProductTypeMapper.getTagSingleColor()
            tag.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) -> ProductTypeMapper.getTagWithSwatches()
            tag.contains(Constants.Tags.PRODUCT_WITH_SELECTION) -> ProductTypeMapper.getTagWithSelection()
            tag.contains(Constants.Tags.GIFT_CARD) -> ProductTypeMapper.getTagGiftCard()
            else -> null
        }
    }

    /**
     * Unmarks the row with the same id as result and redraws the grid; with no match only the
     * redraw happens.
     */
    fun clearWishlistedResult(result: Result?) {
        val adapter = recycler_view_collections.adapter as CollectionAdapter
        adapter.currentList?.firstOrNull { wishListResult -> wishListResult.id == result?.id }?.isWishlisted = false
        adapter.notifyDataSetChanged()
    }

    /**
     * Only presses count, so changes made while the button is not pressed, such as setChecked from
     * code, are ignored. Checking marks the row, adds its product_price to the total and queues
     * the product; unchecking reverses each step.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        if (compoundButton?.isPressed == true) {
            if (isChecked) {
                val adapter = recycler_view_collections.adapter as CollectionAdapter
                val productWithSelectedOptionChecked = compoundButton.getTag(R.string.tag_bulk_buy) as? Result

                val position = adapter.currentList?.indexOf(productWithSelectedOptionChecked)
                adapter.currentList?.firstOrNull { wishListResult -> wishListResult.id == productWithSelectedOptionChecked?.id }?.isSelected = true

                if (position != null) {
                    adapter.notifyItemChanged(position)
                }

                val product = productWithSelectedOptionChecked?.product_json
                val productPrice = productWithSelectedOptionChecked?.product_price?.toDouble()
                // E.g. a total of 350.0 and a price of 199.0 give 549.0; a null total stays null
                // and the label stays as it was.
                if (productPrice != null && bulkBuyTotal != null) {
                    bulkBuyTotal = bulkBuyTotal?.plus(productPrice)
                    if (bulkBuyTotal != null && bulkBuyTotal!! > 0.0) {
                        button_add_bulk_buy.text = "Add Selected to Cart($bulkBuyTotal)"
                    }
                }
                val singleProduct = SingleBulkBuyProduct(product?.id?.toLong(), product?.variants?.get(0)?.id, null, null)
                bulkBuyProducts.add(singleProduct)

            } else {
                val adapter = recycler_view_collections.adapter as CollectionAdapter
                val productWithSelectedOptionChecked = compoundButton.getTag(R.string.tag_bulk_buy) as? Result
                val position = adapter.currentList?.indexOf(productWithSelectedOptionChecked)
                adapter.currentList?.firstOrNull { wishListResult -> wishListResult.id == productWithSelectedOptionChecked?.id }?.isSelected = false
                if (position != null) {
                    adapter.notifyItemChanged(position)
                }
                val product = productWithSelectedOptionChecked?.product_json
                val productPrice = productWithSelectedOptionChecked?.product_price?.toDouble()
                // The total is lowered only while it is above 0, e.g. 549.0 minus 199.0 gives
                // 350.0, and the label changes only when the result is not negative.
                if (bulkBuyTotal != null && productPrice != null && bulkBuyTotal!! > 0.0) {
                    bulkBuyTotal = bulkBuyTotal!!.minus(productPrice)
                    if (bulkBuyTotal != null && bulkBuyTotal!! >= 0.0) {
                        button_add_bulk_buy.text = "Add Selected to Cart($bulkBuyTotal)"
                    }
                }

                val singleProduct = SingleBulkBuyProduct(product?.id?.toLong(), product?.variants?.get(0)?.id, null, null)
                // Removal matches by equality with an entry already queued; with no equal entry
                // the list is unchanged.
                bulkBuyProducts.remove(singleProduct)

            }
        }
    }

    /**
     * Forwards each remaining time from MinuteLootState to the floating clock, skipping it when
     * the clock view is absent.
     */
    val millisUntilFinishedObserver = Observer<Long> {
        if (minute_clock_layout_collection != null) {
            updateMinuteLootTimer(minute_clock_layout_collection, it)
        }
    }

    // resets and hides the floating loot clock once the minute loot is over
    val lootStatusObserver = Observer<Boolean> {
        minute_clock_layout_collection?.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot)?.progress = 0
        minute_clock_layout_collection?.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock)?.clearAnimation()
        minute_clock_layout_collection?.visibility = View.GONE
        FeatureFlags.setActiveLoot(null)
        // The observer acts on every emitted value, true or false. With the clock present it
        // detaches both observers, so the order status screen opens at most once here, and only
        // when FeatureFlags says it was not shown yet.
        if (minute_clock_layout_collection != null) {
            stopObservingMinuteLoot()
            if (!FeatureFlags.isLootOrderStatusShown()) {
                val orderStatusIntent = Intent(this, MinuteLootOrderStatusActivity::class.java)
                orderStatusIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(orderStatusIntent)
            }
        }
    }

    /**
     * The ALLOW button launches permissionLauncher with the camera permission; the outcome is
     * handled in its callback.
     */
    fun showCameraPermissionSheet() {
        val sheet = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
        sheet.setContentView(R.layout.bottomsheet_requestpermission)
        val rejectBtn = sheet.findViewById<Button>(R.id.bs_permission_cancel)
        val allowBtn = sheet.findViewById<Button>(R.id.bs_permission_done)
        val permissionMessage = sheet.findViewById<TextView>(R.id.bs_permission_msg)
        val permissionTitle = sheet.findViewById<TextView>(R.id.bs_permission_title)
        val camImage = sheet.findViewById<ImageView>(R.id.bs_permission_image)
        camImage?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_camera_permission))
        permissionMessage?.text =
            "To use our virtual try-on feature and find the perfect look, please allow SUGAR to access your camera."
        permissionTitle?.text = "Allow SUGAR to access the camera"
        rejectBtn?.text = "DENY"
        allowBtn?.text = "ALLOW"
        rejectBtn?.setOnClickListener { sheet.dismiss() }
        allowBtn?.setOnClickListener {
            permissionLauncher.launch(cameraPermissions)
            sheet.dismiss()
        }
        sheet.show()
    }

    /**
     * Returns true when the camera permission is held. Otherwise it returns false and records in
     * cameraPermissionGranted whether the system would show a rationale (false) or not (true),
     * which the launcher callback reads after a denial.
     */
    fun checkCameraPermission(): Boolean {
        return if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                println("RequestRationalDone Here")
                cameraPermissionGranted = false

            } else {
                cameraPermissionGranted = true
            }
            false
        } else {
            true
        }

    }

    /**
     * Required by the Observer interface; values delivered here are ignored.
     */
    override fun onChanged(t: Any,) {}

    /**
     * Builds the post add-to-cart sheet only when the response asks for the auto-apply popup; any
     * other response shows nothing. Analytics report 3 minus itemsLeft, e.g. itemsLeft 1 reports
     * 2.
     */
    fun showAddToCartBottomSheet(response: ProductAddToCartResponse?, product: com.app.sugarcosmetics.entity.home.Product?) {

        println("CollectionPage Bottomsheet: $response")
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(R.layout.layout_diallog_add_to_cart)

        if (response != null && response.triggerAutoApplyPopup == true) {
            AnalyticsTracker3.trackAutoApplyPopupShown("Collection Screen", UserSession.getCustomerId() != null, product?.title, product?.variants?.get(0)?.title, product?.id, product?.product_type, product?.sugar_type.toString(), product?.images)

            AnalyticsTracker3.trackAutoApplyAddToCart("Collection Page", UserSession.getCustomerId() != null, product?.title,product?.variants?.get(0)?.title,product?.id, product?.variants?.get(0)?.id.toString(), product?.product_type,"type"+product?.sugar_type,product?.image?.src,"Success",
                response.invoice.discount_code,
                response.collectionUrl?.let { url -> url.substring(url.lastIndexOf("/") + 1) },response.collectionUrl,response.itemsLeft?.let { left -> 3 - left }, UserSession.getCustomerId())

            if (response.heading != null) {
                dialog.findViewById<TextView>(R.id.textview_success)!!.text = response.heading
            } else {
                dialog.findViewById<TextView>(R.id.textview_success)!!.visibility = View.GONE
            }

            // Free shipping shows its row, a highlighted header and an animation; otherwise the
            // row is hidden.
            if (response.invoice.isFreeShipping) {
                dialog.findViewById<RelativeLayout>(R.id.layout_free_shipping)!!.visibility = View.VISIBLE
                dialog.findViewById<ConstraintLayout>(R.id.layout_header)!!.setBackgroundColor(Color.parseColor("#FFFB94"))
                Glide.with(this).load(R.raw.free_shipping_anim).into(dialog.findViewById<ImageView>(R.id.img_shipping)!!)
            } else {
                dialog.findViewById<RelativeLayout>(R.id.layout_free_shipping)!!.visibility = View.GONE
            }


            dialog.findViewById<ImageView>(R.id.img_close)!!
                .setOnClickListener { dialog.dismiss() }
            dialog.findViewById<AppCompatButton>(R.id.button_secondary_to_bag)!!
                .setOnClickListener {
                    AnalyticsTracker3.trackGoToBag("Collection Page", response.invoice.total, UserSession.getCustomerId() != null, "Success",
                        response.invoice.discount_code, UserSession.getCustomerId(), response.itemsLeft?.let { left -> 3 - left })
                    dialog.dismiss()
                    AnalyticsTracker3.trackCtaClicked("collection screen",if(UserSession.getCustomerId()!=null) "yes" else "no","view bag")
                    Navigator.openCart(this)
                }
            // Every way of closing the sheet, buttons included, reports the dismissal once through
            // this listener.
            dialog.setOnDismissListener {
                AnalyticsTracker3.trackAddToCartSheetDismissed(null,UserSession.getCustomerId(), "Collection Page", response.invoice.total, response.itemsLeft?.let { left -> 3 - left }, UserSession.getCustomerId() != null)
            }
            // With items left, or an unknown count, and a collection URL, the main button offers
            // more items, e.g. 2 left reads Add 2 more items and 1 left Add 1 more item; otherwise
            // it reads Go To Bag and the secondary bag button is hidden.
            if ((response.itemsLeft == null || response.itemsLeft != 0) && response.collectionUrl != null) {
                dialog.findViewById<AppCompatButton>(R.id.button_secondary_to_bag)!!.visibility = View.VISIBLE
                dialog.findViewById<AppCompatButton>(R.id.button_go_to_cart)!!
                    .text = "Add ${response.itemsLeft} more ${if (response.itemsLeft == 1) "item" else "items"}"
                dialog.findViewById<AppCompatButton>(R.id.button_go_to_cart)!!.setOnClickListener {
                    AnalyticsTracker3.trackAddMoreItems("Collection Page", response.invoice.total, UserSession.getCustomerId() != null, "Success",
                        response.invoice.discount_code, UserSession.getCustomerId(), response.itemsLeft?.let { left -> 3 - left },
                        response.collectionUrl!!.substring(response.collectionUrl!!.lastIndexOf("/") + 1), response.collectionUrl)
                    println("Collection Compare: ${intent?.data?.lastPathSegment} && ${response.collectionUrl}")
                    dialog.dismiss()
                    // The handle is the text after the last slash, e.g. a path ending in
                    // /collections/lips gives lips. The collection opens only when that differs
                    // from this screen's handle; otherwise the sheet just closes.
                    val urlLast = response.collectionUrl!!.substring(response.collectionUrl!!.lastIndexOf("/") + 1)
                    println("handleFromCollectionUrl: $urlLast")
                    if (urlLast != intent?.data?.lastPathSegment) {
                        val bundle = Bundle()
                        bundle.putString(Constants.source_Screen_Name,"collection screen")
                        Navigator.openCollectionUrl(this,response.collectionUrl,bundle)
                    }
                }
            } else {
                dialog.findViewById<AppCompatButton>(R.id.button_go_to_cart)!!.setOnClickListener {
                    AnalyticsTracker3.trackGoToBag("Collection Page", response.invoice.total, UserSession.getCustomerId() != null, "Success",
                        response.invoice.discount_code, UserSession.getCustomerId(), response.itemsLeft?.let { left -> 3 - left })
                    dialog.dismiss()
                    AnalyticsTracker3.trackCtaClicked("collection screen",if(UserSession.getCustomerId()!=null) "yes" else "no","view bag")
                    Navigator.openCart(this)
                }
                dialog.findViewById<AppCompatButton>(R.id.button_go_to_cart)!!.text = "Go To Bag"
                dialog.findViewById<AppCompatButton>(R.id.button_secondary_to_bag)!!.visibility = View.GONE
            }
            // Appends the bag total to the offer text and colours its first Free, matched
            // case-insensitively, green. A match at index 0, or none, leaves the text uncoloured,
            // and a blank offer shows only the total.
            if (response.offerText != null) {
                var offerText = response.offerText + "\n\nBag Total: ₹" + response.invoice.total
                val matchFreeIndex = offerText.indexOf("Free", ignoreCase = true)
                if (matchFreeIndex > 0) {
                    val spannableString = SpannableString(offerText)
                    val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#2D8C00"))
                    spannableString.setSpan(
                        foregroundColorSpan,
                        matchFreeIndex,
                        matchFreeIndex + "Free".length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    dialog.findViewById<TextView>(R.id.textview_product_title)!!.text =
                        spannableString
                } else {
                    if (response.offerText.isNullOrEmpty() || response.offerText.isNullOrBlank()) {
                        offerText = "Bag Total: ₹" + response.invoice.total
                    }
                    dialog.findViewById<TextView>(R.id.textview_product_title)!!
                        .text = offerText
                }

            } else {
                // Without offer text the title is filled with the total but then hidden.
                val title = "Bag Total: ₹" + response.invoice.total
                dialog.findViewById<TextView>(R.id.textview_product_title)!!
                    .text = title
                dialog.findViewById<TextView>(R.id.textview_product_title)!!.visibility = View.GONE

            }

            dialog.show()
        }

    }

    /**
     * Reached after a denial when no rationale is needed; SETTINGS opens this app's details page
     * through openAppSettings and closes the sheet.
     */
    fun showCameraSettingsSheet() {
        val sheet = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
        sheet.setContentView(R.layout.bottomsheet_requestpermission)
        val rejectBtn = sheet.findViewById<Button>(R.id.bs_permission_cancel)
        val allowBtn = sheet.findViewById<Button>(R.id.bs_permission_done)
        val permissionMessage = sheet.findViewById<TextView>(R.id.bs_permission_msg)
        val permissionTitle = sheet.findViewById<TextView>(R.id.bs_permission_title)
        val camImage = sheet.findViewById<ImageView>(R.id.bs_permission_image)
        camImage?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_camera_permission_settings))
        permissionTitle?.text = "No Camera Access"
        permissionMessage?.text =
            "To allow us to use your camera go to\nSettings > Permissions > Camera > Allow"
        rejectBtn?.text = "NOT NOW"
        allowBtn?.text = "SETTINGS"
        rejectBtn?.setOnClickListener { sheet.dismiss() }

        allowBtn?.setOnClickListener {
            openAppSettings()
            sheet.dismiss()
        }
        sheet.show()
    }

    fun openAppSettings() {
        // A package URI for this app makes the settings screen open on this app's own details
        // page.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Shows the bag count as a whole number, e.g. 2.0 as 2; zero, negative or null hides the
     * badge.
     */
    fun updateBagBadge(bagQuantity: Double?) {
        if (bagQuantity != null && bagQuantity > 0) {
            textview_quantity?.text = bagQuantity.toInt().toString()
            textview_quantity!!
                .setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
            textview_quantity?.visibility = View.VISIBLE

        } else {
            textview_quantity?.visibility = View.GONE
        }
    }

    /**
     * Compares the date part before T with today's yyyy-MM-dd as text. Equal-width year-month-day
     * strings sort in date order, so the result is true when the dispatch date is today or later.
     */
    fun isDispatchDateReached(dispatchDate: String): Boolean {
        val createdAt = dispatchDate.split("T").toTypedArray()[0]
        val d = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            .split(" ").toTypedArray()
        return createdAt.compareTo(d[0]) >= 0
    }

    fun fetchSubCategories(handle: String?) {
        SubCategoriesHttpHandler(this, handle).start()
    }

    /**
     * Click listener that only dismisses the current dialog.
     */
    class DialogDismissListener2: SugarDialogFragment.DialogClickListener {
        override fun onClick(view: View) {
            SugarDialogFragment.dismissDialog()
        }
    }

    /**
     * Sends a swatch product to the cart through ProductScreenViewModel and observes the reply
     * with the activity as owner; the observer shows the server message and, on success, logs the
     * add and updates the bag badge from bag_quantity.
     */
    class AddProductWithSwatchesToCartHandler(
        private val activity: CollectionActivityV2,
        private val productWithSwatches: ProductWithSwatches
    ) : SugarHttpHandler(activity) {

        override fun execute() {
            val productScreenViewModel = activity.productScreenViewModel
            productScreenViewModel.addSwatchesToCart(productWithSwatches)?.observe(
                activity,
                ProductWithSwatchesCartObserver(
                    activity, this
                )
            )
        }

        class ProductWithSwatchesCartObserver(
            private val activity: CollectionActivityV2,
            handler: AddProductWithSwatchesToCartHandler
        ) :
            SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                activity, handler
            ) {

            /**
             * A server-side failure only shows its message.
             */
            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithFailFromSugarServer()

                val message = response?.message.toString()
                ToastHelper(activity).show(message)
            }

            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                AnalyticsTracker.logAddToCart(appCompatActivity)
                val message = response?.message.toString()
                ToastHelper(activity).show(message)
                activity.updateBagBadge(response?.bag_quantity?.toDouble())

            }
        }
    }

    /**
     * Sends one product to the cart. Its observer keeps the card image, Result and pre-order flag
     * so the success path can animate the image to the bag, show the bag sheet and report the add
     * with rating, tags and images.
     */
    class AddSingleProductToCartHandler(
        private val activity: CollectionActivityV2,
        private val singleProduct: SingleProduct,
        private val product: com.app.sugarcosmetics.entity.home.Product?,
        private val view: AppCompatImageView,
        private val result: Result?,
        private val flag: Boolean?
    ) : SugarHttpHandler(activity) {

        override fun execute() {
            val productScreenViewModel = activity.productScreenViewModel
            productScreenViewModel.addSingleProductToCart(singleProduct)?.observe(
                activity,
                SingleProductCartObserver(
                    activity,
                    this,
                    product,
                    view,
                    singleProduct,
                    result,
                    flag
                )
            )
        }

        class SingleProductCartObserver(
            private val activity: CollectionActivityV2,
            private val handler: AddSingleProductToCartHandler,
            private val product: com.app.sugarcosmetics.entity.home.Product?,
            private val view: AppCompatImageView,
            private val singleProduct: SingleProduct?,
            private val result: Result?,
            private val flag: Boolean?
        ) :
            SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, handler) {

            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithFailFromSugarServer()

                val message = response?.message.toString()
                ToastHelper(activity).show(message)
            }

            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                AnalyticsTracker.logAddToCart(appCompatActivity)
                response?.message
                // Creates the sound player, sets its volume to 0.2 and releases it straight away;
                // the device then vibrates.
                val mp = MediaPlayer.create(handler.context, R.raw.add_to_cart_sound)
                mp?.setVolume(0.2f, 0.2f)
                mp?.release()
                VibrationHelper.vibrate(activity)

                // Saves the collection the product was added from whenever its id is known.
                activity.collectionId?.let {
                    SugarPreferences.saveCollectionId(
                        activity,
                        it.toLong()
                    )
                }

                AnalyticsTracker2.trackEvent(
                    activity,
                    "add_to_cart",
                    "product_collection_screen",
                    "collection_card_button_tapped"
                )


                product?.variants?.let { variants ->
                    if (variants.size > 0) {
                        variants.get(0)
                    }
                }

                // The fly animation and the bag sheet start before the analytics below; the sheet
                // appears only for auto-apply responses.
                activity.animateImageToCart(view)
                activity.showAddToCartBottomSheet(response, product)


                println("Add To Cart")
                val product_name = product?.title
                val variant_name = product?.variants?.get(0)?.title
                var product_id = singleProduct?.product_id
                val product_type = product?.product_type
                val price = product?.variants?.get(0)?.price
                var stockstatus = activity.getVariantStockStatus(product?.variants?.get(0))
                val productBadge = ProductTypeMapper.getProductBadge(product?.sugar_type)
                var imagesize = product?.variants?.size
                val newDiscountedPrice =
                    activity.parseCompareAtPrice(product?.variants?.get(0)?.compare_at_price)
                val productRating = result?.rating?.average
                val productReviewsCount = result?.rating?.count
                val productTag = result?.product_json?.tags
                val numberOfImages = product?.images?.size
                // Collects every image src: 3 images give indexes 0..2, no images give the empty
                // range 0..-1, and a null src is stored as the text null.
                val productList = mutableListOf<String>()
                val lastImageIndex = numberOfImages?.minus(1)
                val dispatchLabel = product?.variants?.get(0)?.dispatch_label
                lastImageIndex?.let {
                    for (i in 0..it) {
                        val imageResponseList = product?.images?.get(i)?.src
                        productList += imageResponseList.toString()
                    }
                }
                // A pre-order with a non-empty dispatch label is reported once, to
                // AnalyticsTracker3, with that label; any other add is reported as not pre-order
                // to both trackers.
                if (flag != null && flag && !dispatchLabel.isNullOrEmpty()) {
                    AnalyticsTracker3.trackAddToCart(
                        "collection screen",
                        product_name,
                        variant_name,
                        product_id,
                        product_type,
                        price,
                        productBadge,
                        newDiscountedPrice,
                        productList,
                        productRating,
                        productReviewsCount,
                        productTag,
                        true,
                        dispatchLabel
                    )
                } else {
                    AnalyticsTracker3.trackAddToCart(
                        "collection screen",
                        product_name,
                        variant_name,
                        product_id,
                        product_type,
                        price,
                        productBadge,
                        newDiscountedPrice,
                        productList,
                        productRating,
                        productReviewsCount,
                        productTag,
                        false,
                        ""
                    )
                    AnalyticsTracker2.trackAddToCart(
                        activity,
                        "collection screen",
                        product_name,
                        variant_name,
                        product_id,
                        product_type,
                        price,
                        productBadge,
                        newDiscountedPrice,
                        productList,
                        productRating,
                        productReviewsCount,
                        productTag
                    )
                }
            }
        }
    }

    /**
     * Adds an item to the wishlist through CartViewModel; on success the observer marks the
     * matching grid row as wishlisted and reports the add.
     */
    class AddToWishListHandler(
        private val activity: CollectionActivityV2,
        private val wishList: WishList,
        private val view: View
    ) : SugarHttpHandler(activity) {

        override fun execute() {
            activity.cartViewModel.addToWishList(wishList)?.observe(
                activity,
                WishListObserver(activity, this, view)
            )
        }

        class WishListObserver(
            private val activity: CollectionActivityV2,
            handler: AddToWishListHandler,
            private val view: View
        ) : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(
            activity,
            handler
        ) {

            override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                val message = response?.message.toString()
                ToastHelper(activity).show(message)
                // The view's Result tag, or null when the tag holds another type. The row is
                // searched in a copy of the list, but the copy holds the same row objects, so the
                // flag is set on the grid's row.
                var mResult = view.getTag(R.string.tag_collection)
                if (mResult !is Result?) {
                    mResult = null
                }
                val gbViewPagerFeedNative = activity.findViewById<RecyclerView>(R.id.recycler_view_collections)
                // The RecyclerView adapter must be a CollectionAdapter, or this cast throws.
                val collectionAdapter = gbViewPagerFeedNative.adapter as CollectionAdapter
                collectionAdapter.currentList?.toList()?.find{it->
                    it.id==(mResult as Result?)?.id
                }?.isWishlisted = true

                collectionAdapter.notifyDataSetChanged()
                var mProduct = view.getTag(R.string.tag_wish_list) as com.app.sugarcosmetics.entity.home.Product?


                var brand = mProduct?.sugar_type
                var product_name = mProduct?.title
                var item_variant = mProduct?.variants?.get(0)?.title
                var variant_id = mProduct?.variants?.get(0)?.id
                var price = mProduct?.variants?.get(0)?.price
                var product_id = mProduct?.id



                var mProduct2 = view.getTag(R.string.tag_wish_list) as com.app.sugarcosmetics.entity.home.Product?
                var mVariant = mProduct2?.variants?.get(0)

                var item_brand = mProduct2?.sugar_type
                var item_name = mProduct2?.title
                var item_variant2 = mVariant?.title
                var item_id = mVariant?.id.toString()
                var shipping = mVariant?.price
                var items = mProduct2?.id

                var _stockStatus = activity.getVariantStockStatus(mVariant)
                var blush_on_cart = activity.getTagBadgeResource(mProduct2?.tags)
                var _productBadge = ProductTypeMapper.getProductBadge(blush_on_cart)
                var _item_category = mProduct2?.product_type


                // Saving against the compare-at price: 599.0 and 449.0 give 150.0; without a
                // compare-at price it stays null. This and both tracker calls require a
                // first-variant price.
                var discountedPrice: Double? = null
                var compare_at_price = mProduct2?.variants?.get(0)?.compare_at_price
                if (compare_at_price != null) {
                    discountedPrice = compare_at_price.toDouble() - mProduct2?.variants?.get(0)?.price!!.toDouble()
                }
                var delivery_label = mProduct2?.variants?.get(0)?.dispatch_label
                var dispatchDateFlag: Boolean = false
                // The dispatch flag is true when the first variant's dispatch date is today or
                // later, and false when there is no date.
                val date = mProduct2?.variants?.get(0)?.dispatch_date
                if (date != null){
                    dispatchDateFlag = activity.isDispatchDateReached(date)
                }

                AnalyticsTracker3.trackAddToWishList(
                    appCompatActivity,
                    delivery_label,
                    _item_category,
                    item_name,
                    item_variant2,
                    _stockStatus,
                    _productBadge,
                    "collection screen",
                    mProduct2?.image?.src,
                    mProduct2?.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountedPrice,
                    mProduct2?.variants?.get(0)?.price!!,
                    dispatchDateFlag
                )
                // Unlike the call above, this tracker gets no delivery label or dispatch flag.
                AnalyticsTracker2.trackAddToWishList(
                    appCompatActivity,
                    _item_category,
                    item_name,
                    item_variant2,
                    _stockStatus,
                    _productBadge,
                    "collection screen",
                    mProduct2?.image?.src,
                    mProduct2?.variants?.get(0)?.compare_at_price?.toDouble(),
                    discountedPrice,
                    mProduct2?.variants?.get(0)?.price!!
                )
            }
        }
    }

    // Counts the loot banner time down by one second per tick and restarts itself when it finishes
    class LootCountdownTimer(
        private val millisUntilFinished: Ref.ObjectRef<Long?>,
        private val activity: CollectionActivityV2,
        private val view: View,
        private val banner: LootBanner
    ) : CountDownTimer(3600000, 1000) {
            /**
             * The shared value drops by 1000 ms per tick regardless of the tick's own argument,
             * e.g. 5,000 becomes 4,000. On finish it takes another 1000 ms off, redraws and hands
             * the rest to startLootCountdown, which starts a plain CountDownTimer for it.
             */
            override fun onFinish() {
                millisUntilFinished.element =
                    millisUntilFinished.element!! - 1000
                activity.updateLootTimerViews(view, millisUntilFinished.element!!, banner)
                activity.startLootCountdown(view,millisUntilFinished.element,banner)
            }

            override fun onTick(millisUntilFinished: Long) {
                this.millisUntilFinished.element =
                    this.millisUntilFinished.element!! - 1000
                activity.updateLootTimerViews(
                    view, this.millisUntilFinished.element!!, banner
                )
            }

        }
}

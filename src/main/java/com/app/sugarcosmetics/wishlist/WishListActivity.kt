/*
 * Shows the wishlist as a two-column grid and handles each row action: adding a product to the
 * bag, opening the product page, asking for a restock notification, removing an item after a
 * bottom-sheet confirmation, and opening the camera try-on once the product is loaded and camera
 * access is granted. onCreate wires the toolbar and listeners, then starts handler objects for the
 * cart count, the wishlist and the loot banner. displayWishList and updateBagQuantity fill the
 * grid and the bag badge, and observeLootBanner turns each value posted to lootBannerLiveData into
 * a banner card with a per-second countdown. When the minute-loot flag is on, two shared LiveData
 * streams drive a floating clock; they are observed forever, so onDestroy removes them. onRestart
 * recreates the screen, so everything is requested again.
 */
package com.app.sugarcosmetics.wishlist

import android.Manifest
import android.animation.Animator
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
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.app.sugarcosmetics.MinuteLoot.MinuteLootActivity
import com.app.sugarcosmetics.MinuteLoot.MinuteLootOrderStatusActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.review.PermissionDialogFragment
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingNetworkObserver
import com.app.sugarcosmetics.virtualTryOn_MakeupAR.VTOShadesMakeupARActivity
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.webengage.sdk.android.WebEngage

import app.collection.ProductGridSpacing
import app.collection.CollectionViewModel
import app.session.SugarPreferences
import app.animation.ViewMorphAnimator
import app.navigation.Navigator
import app.base.FeatureFlags
import app.cart3.HomeViewModel
import app.wishlist.CartViewModel
import wishlistadapter.WishListAdapter
import session.UserSession
import toast.ToastHelper
import minuteloot.MinuteLootState
import app.gesture.ImageTapListener
import app.gesture.ImageDoubleTapListener
import app.gesture.ImageLongPressListener
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import analytics.RemoteConfigUpdateChecker
import kotlinx.android.synthetic.main.activity_wish_list.*
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest
import retrofit2.Response
import java.util.Date
import java.util.Locale

/**
 * Implements the click, image gesture and remote-config listener interfaces itself, so row views
 * and RemoteConfigUpdateChecker call back into this one object.
 */
class WishListActivity : SugarActivity(), View.OnClickListener, ImageTapListener, ImageDoubleTapListener,
    ImageLongPressListener, RemoteConfigUpdateChecker.OnUpdateNeededListener
{

    // The single countdown for the loot banner card. startLootCountdown cancels the previous one
    // before replacing it, and onDestroy cancels it so it stops ticking once the screen is
    // destroyed.
    private var timer: CountDownTimer? = null
    // Screen name from the launching intent. The value "cart screen" makes back and up navigation
    // return to the cart first, and the value is also sent with loot banner analytics.
    var sourceScreenName: String? = null
    // The view models are created lazily on first access and are scoped to this activity through
    // ViewModelProviders.
    val wishListViewModel: CartViewModel by lazy { ViewModelProviders.of(this).get(CartViewModel::class.java) }
    val cartViewModel: CollectionViewModel by lazy { ViewModelProviders.of(this).get(CollectionViewModel::class.java) }
    // Loads the full product by handle for the try-on branch of onClick.
    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }

    // Built by requestCameraPermission during onCreate.
    private var cameraPermissionRequest: PermissionsRequester? = null
    // Passed to cameraPermissionLauncher, whose contract takes an array even though only camera
    // access is asked for.
    private var cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    val lootViewModel by viewModels<HomeViewModel>()
    // The variant last moved from the wishlist to the bag.
    var addedVariant: Variants? = null
    // observeLootBanner renders one card for each value posted here; LiveData delivers each value
    // to the observer on the main thread.
    var lootBannerLiveData: MutableLiveData<LootBannerResponse>? = MutableLiveData<LootBannerResponse>()
    // Guards addItemDecoration, because decorations accumulate and repeated displayWishList calls
    // would otherwise stack the grid spacing. The flag resets only when the activity is recreated.
    private var itemDecorationAdded = false

    // One click handler serves the toolbar, the empty state and the grid rows. The branch is
    // chosen by view id, and the row's product is read back from tags stored on the clicked view.
    override fun onClick(p0: View?) {

        when (p0?.id) {
            // The empty-state placeholder and the Shop Now button both go to the home screen.
            R.id.img_cart_wishlist_screen_placeholder -> Navigator.openActivity(this, Constants.Activity.homeScreenActivity)
            R.id.button_shop_now -> Navigator.openActivity(this, Constants.Activity.homeScreenActivity)
            R.id.content_add_to_cart_wishlist -> Navigator.openCart(this)

            // the row's action button (wishlistadapter.WishListAdapter tags and listens on button_tags)
            R.id.button_tags -> {

                // Every row action shares this one button id, so the branch is picked by comparing
                // the label with string resources. A label that matches none of them does nothing.
                val btn = p0 as Button?
                if (btn?.text.toString() == btn?.resources?.getString(R.string.title_add_to_cart_collection)) {

                    // as? gives null when the tag is missing or has another type, and the steps
                    // below accept a null item.
                    val item = btn?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
                    val img = btn?.getTag(R.string.tag_wish_list_item_image) as? AppCompatImageView

                    // The stored collection id is sent along with the product being added.
                    val id = SugarPreferences.getCollectionId(this)

                    // The add always uses the first variant. variants?.get(0) copes with a null
                    // list only; an empty list throws IndexOutOfBoundsException.
                    val singleProduct = SingleProduct(
                        item?.id,
                        item?.variants?.get(0)?.id,
                        null,
                        null,
                        id,
                        0
                    )

                    //Add To Cart Event Fired
                    AnalyticsTracker2.trackCtaTapped(
                        this,
                        "add_to_cart",
                        "product_collection_screen",
                        "collection_card_button_tapped",
                        item?.title

                    )
                    // The add is skipped when the image tag is missing, because
                    // addSingleProductToCart needs a non-null image.
                    img?.let {
                        addSingleProductToCart(singleProduct, item, it)
                    }

                } else if (btn?.text.toString() == btn?.resources?.getString(R.string.title_select_shade_collection)) {

                    val item = btn?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody

                    //Select Variant Event fired
                    AnalyticsTracker2.trackCtaTapped(
                        this,
                        "select_shade",
                        "product_collection_screen",
                        "collection_card_button_tapped",
                        item?.title
                    )
                    // The shade, value, choose-product, shop-now and view-item labels all open the
                    // product page through click, which reads the same item tag from the button.
                    click(btn)
                } else if (btn?.text.toString() == btn?.resources?.getString(R.string.title_select_value_collection)) {

                    val item = btn?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody

                    //Select Variant Event fired
                    AnalyticsTracker2.trackCtaTapped(
                        this,
                        "select_value",
                        "product_collection_screen",
                        "collection_card_button_tapped",
                        item?.title
                    )
                    click(btn)
                } else if (btn?.text.toString() == btn?.resources?.getString(R.string.title_choose_product_collection)) {

                    val item = btn?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody

                    AnalyticsTracker2.trackCtaTapped(
                        this,
                        "choose_products",
                        "product_collection_screen",
                        "collection_card_button_tapped",
                        item?.title
                    )
                    click(btn)
                } else if (btn?.text.toString() == btn?.resources?.getString(R.string.title_shop_now_collection)) {
                    click(btn)
                } else if (btn?.text.toString() == btn?.resources?.getString(R.string.title_notify_me)) {

                    // A restock notification needs the stored user's email. Without a stored user,
                    // a dialog offers to log in instead.
                    val user = SugarPreferences.getUserObject(this)
                    if (user != null) {

                        val item =
                            btn?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
                        val notifyProduct = NotifyProduct(
                            item?.title,
                            item?.handle,
                            item?.id,
                            user.email,
                            null
                        )

                        // Starts the notify request with this activity, the built NotifyProduct
                        // and the row item.
                        OnClickHttpHandler(this@WishListActivity, notifyProduct, item).start()
                    } else {
                        // The dialog is shown first, and both listeners are then attached through
                        // calls on the SugarDialogFragment class itself.
                        SugarDialogFragment.showDialog(this, resources.getString(R.string.title_login_for_notify_me))
                        SugarDialogFragment.setPositiveClickListener(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {

                                val extras = Bundle()
                                // Tells the login screen that the wishlist sent the user there.
                                extras.putString(Constants.source_Screen_Name, "wishlist screen")
                                Navigator.openLogin(this@WishListActivity, null, extras)

                                SugarDialogFragment.dismissDialog()
                            }

                        })
                        SugarDialogFragment.setNegativeClickListener(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                SugarDialogFragment.dismissDialog()
                            }
                        })
                    }
                } else if (btn?.text.toString() == btn?.resources?.getString(R.string.title_view_item_collection)) {
                    click(btn)
                }
            }
            // Pre-order rows use their own button id and tag keys, but the add follows the same
            // single-product path as the Add to Bag label, including the first-variant rule.
            R.id.button_add_to_cart_preOrder_wishlist -> {

                val item = p0?.getTag(R.string.tag_wishlist_preOrder) as? GetWishListResponseBody
                val img = p0?.getTag(R.string.tag_wishlist_preOrder_item_image) as? AppCompatImageView

                val id = SugarPreferences.getCollectionId(this)

                val singleProduct = SingleProduct(
                    item?.id,
                    item?.variants?.get(0)?.id,
                    null,
                    null,
                    id,
                    0
                )

                //Add To Cart Event Fired
                AnalyticsTracker2.trackCtaTapped(
                    this,
                    "add_to_cart",
                    "product_collection_screen",
                    "collection_card_button_tapped",
                    item?.title
                )
                img?.let {
                    addSingleProductToCart(singleProduct, item, it)
                }
            }
            // the row's heart removes the product
            R.id.image_view_wish_list -> {
                // Removal targets the product and its first variant. Nothing is sent until Done is
                // tapped in the bottom sheet.
                val cartItem = p0?.getTag(R.string.tag_wish_list) as GetWishListResponseBody?
                val variants: Variants? = cartItem?.variants?.get(0)


                val wishList = WishList(
                    cartItem?.id,
                    variants?.id
                )


                val dialog = BottomSheetDialog(
                    this,
                    R.style.ThemeOverlay_Demo_BottomSheetDialog
                )
                dialog.setContentView(R.layout.bottomsheet_wishlist_confirmation)

                // findViewById on the dialog returns null when the layout lacks the id, hence the
                // safe calls on both buttons.
                val cancel = dialog.findViewById<Button>(R.id.bs_wish_cancel)
                val done = dialog.findViewById<Button>(R.id.bs_wish_done)

                cancel?.setOnClickListener {
                    dialog.dismiss()
                }
                done?.setOnClickListener {
                    // Starts the removal before dismissing the sheet. Cancel dismisses without any
                    // request.
                    removeWishList(wishList, cartItem)
                    dialog.dismiss()
                }

                dialog.show()

            }

            //Product Item Click Listeners
            R.id.image_view_wishlist -> {

                // Same navigation as click, but on the row image's own click.
                val cartItem = p0?.getTag(R.string.tag_wish_list_item) as GetWishListResponseBody?
                val handle = cartItem?.handle

                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "wishlist screen")
                Navigator.openProductScreen(this, handle, cartItem?.variants?.get(0)?.id, bundle)
            }

            R.id.wishlist_btn_vto -> {
                println("Wishlist_btn_vto_clicked")
                // The try-on shows the row's product with all its shades: the product is loaded and
                // selected (the try-on reads the selected product) before the try-on opens.
                val item = p0?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
                // On each successful response the product goes into
                // FeatureFlags.setSelectedProduct, where the try-on reads it. The try-on then
                // opens at once if camera access is already granted; otherwise
                // cameraPermissionLauncher asks and opens it from its callback.
                productScreenViewModel.fetchProductScreen(mapOf("handle" to item?.handle.toString())).observe(this,
                    object : SugarNonBlockingNetworkObserver<ProductScreenResponse, RefreshTokenMainRespone>(this) {
                        override fun responseIsOkWithSuccessFromSugarServer(t: ProductScreenResponse) {
                            FeatureFlags.setSelectedProduct(t.resbody)
                            if (checkCameraPermission()) {
                                val cameraIntent =
                                    Intent(this@WishListActivity, VTOShadesMakeupARActivity::class.java)
                                startActivity(cameraIntent)
                            } else {
                                cameraPermissionLauncher.launch(cameraPermissions)
                            }
                        }
                    })
            }

        }
    }

    /**
     * Image View Tap Listener
     * */
    override fun onTap(p0: View?) {
        // Tap, double tap and long press on a row image all open the product page the same way.
        click(p0)
    }

    /**
     * Image View Double Tap Listener
     * */
    override fun onDoubleTap(p0: View?) {
        click(p0)
    }

    // Opens the product page for the row product tagged on the view, preselecting the first
    // variant. A view without that tag is ignored.
    private fun click(p0: View?) {
        val cartItem = p0?.getTag(R.string.tag_wish_list_item) as GetWishListResponseBody?
        if (cartItem != null) {
            val handle = cartItem.handle
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "wishlist screen")
            Navigator.openProductScreen(this, handle, cartItem.variants?.get(0)?.id, bundle)
        }
    }

    /**
     * Image View Long Press Listener
     * */

    override fun onLongPress(p0: View?) {
        click(p0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Remote config is checked first, so onUpdateNeeded can set the stock threshold that
        // isInStock compares against.
        RemoteConfigUpdateChecker.with(this).setListener(this).check()

        // The content view must be set before the synthetic view properties below are read.
        setContentView(R.layout.activity_wish_list)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {

            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)

        }
        wishlist_toolbar_title.text = "My Wishlist"
        // Only builds the PermissionsDispatcher request; no prompt is shown here.
        requestCameraPermission()
        content_add_to_cart_wishlist_screen.setOnClickListener(this)
        wishlist_search.setOnClickListener {
            val extras = Bundle()
            extras.putString(Constants.source_Screen_Name, "wishlist screen")
            Navigator.openSearchScreen(this, extras)
        }
        button_shop_now.setOnClickListener(this)
        content_add_to_cart_wishlist.setOnClickListener(this)

        // Starts the cart-count request with an empty CartQuantity.
        initCartQuantity(CartQuantity())
        initWishList()
        readSourceScreenName()

        // The loaded flag is cleared before the banner request starts. The LiveData observer is
        // then attached so it renders whatever is posted.
        loadLootBannerStatus()
        observeLootBanner()

        // Compared with true, so a null flag counts as off and the minute-loot clock is never
        // observed.
        if (FeatureFlags.isMinuteLootActive() == true)
            startMinuteLootObservers()
    }


    private fun readSourceScreenName() {
        val extras = intent.extras
        sourceScreenName = extras?.getString(Constants.source_Screen_Name)
    }

    private fun loadLootBannerStatus() {
        FeatureFlags.setLootBannerLoaded(false)
        LootBannerHandler(this@WishListActivity).start()
    }

    private fun observeLootBanner() {
        lootBannerLiveData?.observe(this) { response ->
            println("Product Print Print Print")
            // Only a response with banner_details changes the banner area; any other response
            // leaves the current card as it is.
            if (response?.resbody?.banner_details != null) {
                val bannerObj = response.resbody?.banner_details!!
                // Old cards are removed first, so each response shows at most one card. Content
                // type 7 or any unlisted value ends with the area emptied.
                wishlistLootLayout.removeAllViewsInLayout()
                when (bannerObj?.content_type) {
                    "5" -> {
                        wishlistLootLayout.visibility = View.VISIBLE
                        val inflater = LayoutInflater.from(this)
                        val lootAfterRegistrationCard = inflater.inflate(
                            R.layout.adapter_loot_status_after_registration,
                            wishlistLootLayout,
                            false
                        )
                        wishlistLootLayout.addView(lootAfterRegistrationCard)
                        wishlistLootLayout.setOnClickListener {
                            val intent = Intent(
                                this,
                                MinuteLootActivity::class.java
                            )
                            intent.putExtra(Constants.Intent.lootContentType, "5")
                            intent.putExtra(Constants.Intent.lootUrl, bannerObj.url)
                            intent.putExtra(Constants.Intent.lootShutter, bannerObj.shutter)
                            startActivity(intent)
                            AnalyticsTracker3.trackLootBannerClicked(
                                this.sourceScreenName,
                                "Wishlist Page",
                                null,
                                2,
                                true,
                                UserSession.getUserId(),
                                Constants.featureName
                            )
                        }
                        // Square corners, so the card fills the strip edge to edge.
                        lootAfterRegistrationCard.findViewById<CardView>(R.id.lootAfterRegistrationCard).radius =
                            0f

                        // findViewById searches the whole activity here. Because old cards were
                        // just removed, it finds the timer texts of the card just added.
                        // Color.parseColor throws IllegalArgumentException for a malformed colour
                        // string.
                        findViewById<TextView>(R.id.timersTextDay).setTextColor(
                            Color.parseColor(
                                bannerObj.timerColor
                            )
                        )
                        findViewById<TextView>(R.id.timersTextHour).setTextColor(
                            Color.parseColor(
                                bannerObj.timerColor
                            )
                        )
                        findViewById<TextView>(R.id.timersTextMin).setTextColor(
                            Color.parseColor(
                                bannerObj.timerColor
                            )
                        )
                        findViewById<TextView>(R.id.timersTextSecs).setTextColor(
                            Color.parseColor(
                                bannerObj.timerColor
                            )
                        )
                        // skipMemoryCache makes Glide bypass its memory cache for this load; the
                        // placeholder shows until the image arrives.
                        Glide
                            .with(this)
                            .load(bannerObj.collection_banner_img)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.ic_placeholder)
                            .into(
                                lootAfterRegistrationCard.findViewById<ImageView>(
                                    R.id.lootAfterRegistrationImg
                                )
                            )
                        // startLootCountdown treats both times as seconds. For example, last_time
                        // 1000 and current_time 400 give 600, a ten-minute countdown. A null time
                        // throws here.
                        val timeLeft = bannerObj.last_time!! - bannerObj.current_time!!
                        startLootCountdown(lootAfterRegistrationCard, timeLeft)

                        // Logged once for each render of the card, not for each click.
                        AnalyticsTracker3.trackLootBannerViewed(
                            sourceScreenName, "Wishlist Page", null, true, true,
                            UserSession.getUserId(), Constants.featureName, null, UserSession.getUserType(this), 2
                        )
                    }
                    "6" -> {
                        // The type 6 layout is named for the loot period itself. Unlike type 5,
                        // its tap target is the inner CardView, and it opens MinuteLootActivity
                        // with type 6.
                        wishlistLootLayout.visibility = View.VISIBLE
                        val inflater = LayoutInflater.from(this)
                        val duringLootPeriodCard = inflater.inflate(
                            R.layout.adapter_loot_status_during_loot_period,
                            wishlistLootLayout,
                            false
                        )
                        wishlistLootLayout.addView(duringLootPeriodCard)
                        duringLootPeriodCard.findViewById<CardView>(R.id.duringLootPeriodCard).radius =
                            0f
                        Glide
                            .with(this)
                            .load(bannerObj.collection_banner_img)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.ic_placeholder)
                            .into(
                                duringLootPeriodCard.findViewById<ImageView>(
                                    R.id.duringLootPeriodImg
                                )
                            )
                        findViewById<TextView>(R.id.timersTextDay).setTextColor(
                            Color.parseColor(
                                bannerObj.timerColor

                            )
                        )
                        findViewById<TextView>(R.id.timersTextHour).setTextColor(
                            Color.parseColor(
                                bannerObj.timerColor

                            )
                        )
                        findViewById<TextView>(R.id.timersTextMin).setTextColor(
                            Color.parseColor(
                                bannerObj.timerColor

                            )
                        )
                        findViewById<TextView>(R.id.timersTextSecs).setTextColor(
                            Color.parseColor(
                                bannerObj.timerColor

                            )
                        )
                        // Same seconds-based difference as the type 5 branch.
                        val timeLeft = bannerObj.last_time!! - bannerObj.current_time!!
                        startLootCountdown(duringLootPeriodCard, timeLeft)

                        duringLootPeriodCard.findViewById<CardView>(R.id.duringLootPeriodCard)
                            .setOnClickListener {
                                val intent = Intent(
                                    this,
                                    MinuteLootActivity::class.java
                                )
                                intent.putExtra(Constants.Intent.lootContentType, "6")
                                intent.putExtra(Constants.Intent.lootUrl, bannerObj.url)
                                intent.putExtra(Constants.Intent.lootShutter, bannerObj.shutter)
                                startActivity(intent)
                                AnalyticsTracker3.trackLootBannerClicked(
                                    this.sourceScreenName,
                                    "Wishlist Page",
                                    null,
                                    3,
                                    true,
                                    UserSession.getUserId(),
                                    Constants.featureName
                                )
                            }

                        AnalyticsTracker3.trackLootBannerViewed(
                            sourceScreenName, "Wishlist Page", null, true, true,
                            UserSession.getUserId(), Constants.featureName, null, UserSession.getUserType(this), 3
                        )
                    }
                    "7" -> {

                    }

                }
            }
        }
    }

    // Goes back to the cart when the screen was opened from there, then finishes either way.
    // String?.equals returns false for a null sourceScreenName.
    override fun onBackPressed() {

        if (sourceScreenName.equals("cart screen"))
            Navigator.returnToCart(this)

        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow takes the same path as the back button and consumes the
            // event.
            android.R.id.home -> {

                if (sourceScreenName.equals("cart screen"))
                    Navigator.returnToCart(this)
                finish()

                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Wires the PermissionsDispatcher callbacks. A rationale shows showPermissionDialog, and a
    // grant runs openVto.
    private fun requestCameraPermission() {
        cameraPermissionRequest = constructPermissionsRequest(
            Manifest.permission.CAMERA,
            onShowRationale = { showPermissionDialog(it) },
            onPermissionDenied = { onLootTimerEnd() },
            onNeverAskAgain = { onLootTimerStart() },
            requiresPermission = { openVto() }
        )
    }

    // Returns true only when the camera is granted. Otherwise it records whether the system would
    // show a rationale before asking. false means the user has already denied once. true means
    // either this is the first request or the permission was permanently refused, and the launcher
    // callback tells those two apart.
    private fun checkCameraPermission(): Boolean {
        var allGranted = true
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                println("RequestRationalDone Here")
                cameraRationaleNeeded = false
            } else {
                cameraRationaleNeeded = true
            }
            allGranted = false
        }
        return allGranted
    }


    // Registered as a property initializer so it exists before the activity is started, which
    // registerForActivityResult requires.
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            result ->
        var allGranted = true
        // Any denied entry makes the whole result a denial. An empty result map leaves allGranted
        // true, so the try-on opens.
        for (granted in result.values) {
            if (!granted) {
                allGranted = false
                break
            }
        }

        if(allGranted){
            // Opens the try-on straight from the grant; the product was already stored by the
            // onClick branch.
            startActivity(Intent(this, VTOShadesMakeupARActivity::class.java))
        }else {
            // Settings open only when no rationale was due before the request and none is due
            // after the denial. That means the system refused without a prompt because the user
            // chose not to be asked again. After a first-time denial the system starts asking for
            // a rationale, so settings are skipped. The toast shows in both cases.
            if (cameraRationaleNeeded && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                println("RequestRationalDone!")
                openAppSettings()
            }
            val errorToaster = ToastHelper(this)
            errorToaster.show("Camera permission is required to proceed further")

        }
    }

    // Set by checkCameraPermission just before each launch. The initial true applies only if the
    // launcher runs without that check.
    private var cameraRationaleNeeded = true

    // Opens this app's system details page, where the user can grant the camera permission by
    // hand.
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Wishlist Screen")
    }

    // Every finish, including back and up navigation, reports RESULT_OK to a caller waiting for a
    // result.
    override fun finish() {

        setResult(RESULT_OK)
        super.finish()
    }

    // Moves the row image onto the bag placeholder over 500 ms, then pulses the cart icon. Only
    // the end callback acts, so a cancelled move leaves the icon still.
    fun animateAddToCart(image: ImageView) {


        val placeHolder = findViewById<FrameLayout>(R.id.content_add_to_cart_wishlist)
        ViewMorphAnimator()
            .setActivity(this)
            .setSourceView(image)
            .setMoveDuration(500)
            .setTargetView(placeHolder)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    animateCartIcon(true)
                    // Stops the pulse 2000 ms after the move ends, posted on the main looper.
                    Handler(Looper.getMainLooper()).postDelayed({
                        animateCartIcon(false)
                    }, 2000)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            .startAnimation()
    }

    /**
     * method to enable or disable the Cart Icon Animation
     */
    private fun animateCartIcon(animate: Boolean) {

        // A fresh animation is loaded on each call. Stopping clears whatever animation runs on the
        // icon, so the loaded one is unused on that path.
        val cartIcon: ImageView = findViewById(R.id.img_cart_wishlist_screen)
        val animation = AnimationUtils.loadAnimation(this, R.anim.cart_icon_anim)
        if (animate)
            cartIcon.startAnimation(animation)
        else
            cartIcon.clearAnimation()

    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to this screen rebuilds the activity, so onCreate runs again and the
        // wishlist, cart count and loot banner are requested afresh.
        recreate()
    }

    fun initWishList() {
        WishListHandler(this@WishListActivity).start()
    }

    // Builds a new adapter and a two-column vertical grid on every call, then submits the list. A
    // null list keeps the previous title.
    fun displayWishList(list: ArrayList<GetWishListResponseBody>?) {
        val wishListAdapter = WishListAdapter(this)

        val col = 2
        recycler_view_wish_list.adapter = wishListAdapter
        recycler_view_wish_list.layoutManager =
            GridLayoutManager(this, col, GridLayoutManager.VERTICAL, false)

        if(!itemDecorationAdded){
            recycler_view_wish_list.addItemDecoration(ProductGridSpacing())
            itemDecorationAdded = true
        }

        if (list != null) {
            // For example, one item gives "My Wishlist (1 Item)", three give "My Wishlist (3
            // Items)", and an empty list gives "My Wishlist (0 Items)".
            val wishlistTitle =
                "My Wishlist (" + (if (list.size == 1) list.size.toString() + " Item" else list.size.toString() + " Items") + ")"
            wishlist_toolbar_title.text = wishlistTitle
        }

        wishListAdapter.submitList(list)
    }

    private fun removeWishList(cartItem: WishList, currentItem: GetWishListResponseBody?) {

        println("WishList : $cartItem")

        // Starts the removal request with the WishList key and the row item it came from.
        RemoveWishListHttpHandler(this@WishListActivity, cartItem, currentItem).start()
    }

    fun initCartQuantity(cartQuantity: CartQuantity) {
        CartQuantityHandler(this@WishListActivity, cartQuantity).start()
    }

    // Shows the badge only for a positive count. The Double is truncated, so 2.0 and 2.7 both show
    // "2", and null or 0 hides the badge.
    fun updateBagQuantity(quantity: Double?) {
        if (quantity != null && quantity > 0) {

            wishlist_textview_quantity?.text = quantity.toInt().toString()
            wishlist_textview_quantity!!.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
            wishlist_textview_quantity?.visibility = View.VISIBLE
        } else {
            wishlist_textview_quantity?.visibility = View.GONE
        }

    }

    /**Products Add to Cart **/

    private fun addSingleProductToCart(
        singleProduct: SingleProduct?,
        item: GetWishListResponseBody?,
        img: AppCompatImageView
    ) {

        // A null product is dropped without any request or message.
        singleProduct?.let { product ->

            AddSingleProductToCartHandler(this@WishListActivity, product, img, item).start()
        }
    }


    private fun isInStock(
        inventory: Variants?
    ): Boolean {
        var inStockBool = false
        inventory?.let { x ->
            x.inventory_quantity?.toDouble()?.toInt()?.let {
                if(it > outOfStockQuantity)
                    inStockBool = true
            }
        }
        return inStockBool
    }

    // Keeps the part before "T" of the dispatch timestamp and compares it as text with today in
    // yyyy-MM-dd. Equal-width zero-padded dates sort as text in date order, so a dispatch on today
    // or any later day returns true.
    fun isDispatchAvailable(dispatchDate: String): Boolean {
        val dispatchDateFormatted = dispatchDate.split("T").toTypedArray()[0]

        val todayDate: String =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        // The formatted date has no space, so this split keeps the whole string.
        val todayDateFormatted = todayDate.split(" ").toTypedArray()[0]

        return dispatchDateFormatted >= todayDateFormatted

    }

    // Maps the stock test to the labels "in stock" and "oos".
    private fun getStockStatus(inventory: Variants?): String {

        return if (isInStock(inventory))
            "in stock"
        else
            "oos"

    }

    fun parseCompareAtPrice(compareAtPrice: String?): Double? {
        if (compareAtPrice != null && compareAtPrice.trim().isNotEmpty()) {
            return compareAtPrice.toDouble()
        }
        return null
    }

    // Inventory threshold used by isInStock. It stays 0 until onUpdateNeeded receives a non-blank
    // remote value.
    private var outOfStockQuantity: Long = 0

    // Called by RemoteConfigUpdateChecker after the check started in onCreate.
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {

        /*Out of Stock Quantity*/
        val outOfStockQtyValue =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (outOfStockQtyValue.asString() != null) {

            // A blank remote value keeps the current threshold rather than replacing it.
            if (outOfStockQtyValue.asString().trim().isNotEmpty()) {
                val value = outOfStockQtyValue.asLong()

                outOfStockQuantity = value
            }
        }
        println("Out Of Stock Quantity : $outOfStockQuantity")

    }

    // The PermissionsDispatcher grant callback only logs. The try-on is opened by the onClick
    // branch and by cameraPermissionLauncher.
    private fun openVto() {
        println("Open VTO")
    }

    fun onLootTimerEnd() {
        println()
    }

    fun onLootTimerStart() {
        println()
    }

    // Shows the rationale dialog. OK dismisses it and proceeds with the pending request so the
    // system prompt appears; Cancel only dismisses it.
    fun showPermissionDialog(permissionRequest: PermissionRequest) {
        val permissionDialog = PermissionDialogFragment()

        permissionDialog.setOkButtonListener(
            DismissAndCallbackClickListener(
                permissionDialog,
                permissionRequest
            )
        )
        permissionDialog.setCancelButtonListener(DismissDialogClickListener(permissionDialog))

        permissionDialog.show(supportFragmentManager, "javaClass")
    }

    // Dismisses the rationale dialog first, then proceeds with the permission request.
    private inner class DismissAndCallbackClickListener(val permissionDialog: PermissionDialogFragment,val permissionRequest: PermissionRequest) : View.OnClickListener{
        override fun onClick(v: View?) {
            permissionDialog.dismiss()

            permissionRequest.proceed()
        }

    }


    private inner class DismissDialogClickListener(val permissionDialog: PermissionDialogFragment): View.OnClickListener{
        override fun onClick(v: View?) {
            permissionDialog.dismiss()
        }

    }

    // observeForever ignores this activity's lifecycle, so these observers stay active until
    // onDestroy or loadingObserver removes them.
    private fun observeMinuteLootState() {
        MinuteLootState.getMillisUntilFinished().observeForever(millisObserver)
        MinuteLootState.getLootFinished().observeForever(loadingObserver)
    }

    // Removing an observer that was never added does nothing in LiveData, so this also works when
    // the minute-loot flag was off.
    override fun onDestroy() {
        timer?.cancel()
        MinuteLootState.getMillisUntilFinished().removeObserver(millisObserver)
        MinuteLootState.getLootFinished().removeObserver(loadingObserver)
        super.onDestroy()
    }

    private fun removeMinuteLootObservers() {
        MinuteLootState.getLootFinished().removeObserver(loadingObserver)
        MinuteLootState.getMillisUntilFinished().removeObserver(millisObserver)
    }

    // Skips updates while the synthetic clock view is null.
    private val millisObserver = Observer<Long> { millis ->
        if (minute_clock_layout_wishlist != null) {
            updateMinuteLootClock(minute_clock_layout_wishlist, millis)
        }
    }

    // Runs for every value the loot-finished stream emits, without reading it. It resets and hides
    // the clock and clears the loot order.
    private val loadingObserver = Observer<Boolean> {
        minute_clock_layout_wishlist?.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot)?.progress = 0
        minute_clock_layout_wishlist?.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock)?.clearAnimation()
        minute_clock_layout_wishlist?.visibility = View.GONE
        FeatureFlags.setLootOrder(null)

        // Stops both observers, then opens MinuteLootOrderStatusActivity unless FeatureFlags
        // reports it already open. SINGLE_TOP reuses that screen when it is already on top.
        if (minute_clock_layout_wishlist != null) {
            removeMinuteLootObservers()
            if (!FeatureFlags.isOrderStatusOpen()) {
                val intent = Intent(this, MinuteLootOrderStatusActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        }

    }

    private fun startMinuteLootObservers() {
        observeMinuteLootState()
    }
    // Moves the clock to the stored position when both coordinates exist, shows it and renders the
    // whole seconds left. For example, 10500 ms gives progress 10, which also starts the shake.
    // The text "10\nSec" has "Sec" at indices 3 to 6 drawn at 0.6 size, and the indicator gets 10.
    fun updateMinuteLootClock(view: View, millis: Long) {

        view.run {
            if (FeatureFlags.getClockX() != null && FeatureFlags.getClockY() != null) {
                translationX = FeatureFlags.getClockX()!!
                translationY = FeatureFlags.getClockY()!!
            }
            visibility = View.VISIBLE

            val mp = MediaPlayer.create(this@WishListActivity, R.raw.loot_tick)
            mp.setVolume(0.2f, 0.2f)
            mp.release()


            // Integer division, so the shake fires only for values from 10000 to 10999 ms.
            val progress: Int = (millis / 1000).toInt()

            val anim = AnimationUtils.loadAnimation(this@WishListActivity, R.anim.shake)
            if (progress == 10) {
                findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock).startAnimation(
                    anim
                )

            }
            // Stores the remaining time in FeatureFlags for the clock state.
            FeatureFlags.setTimeLeft(millis)
            println("progress: $progress")
            val input = "$progress\nSec"
            val str = SpannableString(input)
            str.setSpan(
                RelativeSizeSpan(.6f),
                input.indexOf("Sec"),
                input.indexOf("Sec") + 3,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            findViewById<TextView>(R.id.minuteLootText).text = str
            findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot).setProgress(progress)
        }
    }

    // timeLeft is in seconds and becomes milliseconds, with one tick per second. A null timeLeft
    // throws. At the end the card shows 00 in every field and is hidden.
    fun startLootCountdown(bannerCard: View, timeLeft: Long?) {
        timer?.cancel()
        timer = object : CountDownTimer(timeLeft!! * 1000, 1000) {
            override fun onTick(millis: Long) {
                updateTimerViews(bannerCard, millis)
            }

            override fun onFinish() {
                updateTimerViews(bannerCard, 0)
                bannerCard.visibility = View.GONE
            }
        }.start()
    }

    // Splits the remaining time into whole days, hours, minutes and seconds. For example, 90061000
    // ms is 90061 s, which gives 1 day with 3661 s left, then 1 hour with 61 s left, then 1 minute
    // and 1 second, shown as 01 01 01 01.
    fun updateTimerViews(v: View, millis: Long) {
        var seconds = millis / 1000
        val days = seconds / (60 * 60 * 24)
        seconds %= (60 * 60 * 24)
        val hours = seconds / (60 * 60)
        seconds %= (60 * 60)
        val minutes = seconds / 60
        seconds %= 60

        if (millis > 0) {
            // Single digits are padded to two. Days above 99 show three digits.
            v.findViewById<TextView>(R.id.timersTextDay).text = if (days.toString().length == 1) "0$days" else days.toString()
            v.findViewById<TextView>(R.id.timersTextHour).text = if (hours.toString().length == 1) "0$hours" else hours.toString()
            v.findViewById<TextView>(R.id.timersTextMin).text = if (minutes.toString().length == 1) "0$minutes" else minutes.toString()
            v.findViewById<TextView>(R.id.timersTextSecs).text = if (seconds.toString().length == 1) "0$seconds" else seconds.toString()
        } else {
            // Zero or negative time shows all four fields as 00.
            v.findViewById<TextView>(R.id.timersTextDay).text = "00"
            v.findViewById<TextView>(R.id.timersTextHour).text = "00"
            v.findViewById<TextView>(R.id.timersTextMin).text = "00"
            v.findViewById<TextView>(R.id.timersTextSecs).text = "00"

        }
    }

    // The body is empty, so a failure reported through this callback leaves the screen unchanged.
    override fun onFailure() {}
}

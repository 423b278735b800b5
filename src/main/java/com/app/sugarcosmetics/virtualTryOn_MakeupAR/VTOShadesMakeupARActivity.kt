/*
 * Shows a live camera try-on of one product's shades, with price, stock and a bag button. onCreate
 * starts the SDK, and once it is ready a chain begins: setupCameraView creates a MakeupCam, then a
 * CameraSession, then a VtoApplier, then attaches the camera layout and a headless
 * LifecycleFragment. The fragment passes lifecycle events to MakeupCam and posts open, preview and
 * close messages to CameraHandler, which runs on its own thread; FrameListener feeds each preview
 * buffer back into MakeupCam. The chosen shade is an index in dispatchDateLiveData. SwatchAdapter
 * writes it, and an observer sets the variant, updates price and stock, and applies the look.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import analytics.AnalyticsTracker
import analytics.CartEvents
import analytics.EventLogger
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.icu.text.SimpleDateFormat
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvivel.perfectlib.CameraFrame
import com.renvivel.perfectlib.CameraView
import com.renvivel.perfectlib.Configuration
import com.renvivel.perfectlib.DebugMode
import com.renvivel.perfectlib.DownloadCacheStrategy
import com.renvivel.perfectlib.EffectConfig
import com.renvivel.perfectlib.Functionality
import com.renvivel.perfectlib.MakeupCam
import com.renvivel.perfectlib.PerfectLib
import com.renvivel.perfectlib.SkuHandler
import com.renvivel.perfectlib.VtoApplier
import com.renvivel.perfectlib.VtoSetting
import mapper.ProductTypeMapper
import session.UserSession
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_vto_shades_makeup_ar.*
import app.navigation.Navigator
import org.json.JSONException
import org.json.JSONObject
import app.base.FeatureFlags
import app.camera.CameraApi
import vto.CameraErrorHandler
import app.camera.SwatchAdapter

/**
 * Holds the product, chosen variant and SDK objects. The nested CameraSession, CameraHandler and
 * LifecycleFragment read these through the public getters below.
 */
class VTOShadesMakeupARActivity : AppCompatActivity() {
    /**
     * Both camera views are lateinit and assigned in setupCameraView, so their getters throw if
     * called before SDK init succeeds.
     */
    private lateinit var cameraContainer: ViewGroup
    private lateinit var cameraLayout: View

    private lateinit var cameraView: CameraView
    private lateinit var makeupCam: MakeupCam
    /**
     * Created in MakeupCam's success callback; onDestroy checks isInitialized because the activity
     * can be destroyed before that callback runs.
     */
    private lateinit var vtoInstance: CameraSession
    /**
     * Stays null until VtoApplier.create succeeds, so every earlier try-on request made through ?.
     * is silently skipped.
     */
    private var vtoApplier: VtoApplier? = null

    private val defaultWidth = 1080
    private val defaultHeight = 1920

    private var product: Product? = null
    private var variant: Variants? = null

    /**
     * The JvmName keeps the generated getter from clashing with the explicit getLogTag() function
     * declared further down, which has the same JVM signature.
     */
    @get:JvmName("logTagValue")
    val logTag = "VTOShadesMakeupAR"
    /**
     * Renamed for the same reason as logTag, because getProductViewModel() is declared explicitly
     * below.
     */
    @get:JvmName("productViewModelValue")
    val productViewModel: ProductScreenViewModel by viewModels()

    private var showIntro: Boolean = true
    /**
     * Neither flag is reassigned anywhere in this class, so the Configuration built in onCreate
     * always gets true for mapping and preview mode.
     */
    private var showGuide: Boolean = true
    private var isFirstLaunch: Boolean = true
    /**
     * Despite its name, this holds the index of the chosen variant in product.variants. It starts
     * at 0, is set by loadProductData, is handed to SwatchAdapter to write when a swatch is
     * picked, and is observed in onCreate.
     */
    private val dispatchDateLiveData: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Filled from the "selectedVariant" extra. When the extra is absent, toString() turns the null
     * into the text "null", which matches no variant, so index 0 is used.
     */
    private var selectedVariantId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means the fragment manager restores no saved
        // fragments, so a recreated activity always rebuilds the camera chain and its
        // LifecycleFragment from scratch.
        super.onCreate(null)
        setContentView(R.layout.activity_vto_shades_makeup_ar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar_title.text = "3D Virtual Try-On"

        // Models load from the "model" assets folder. Mapping and preview mode come from the two
        // flags above and are fixed for the life of the SDK instance.
        val configuration = Configuration.builder()
            .setModelPath(PerfectLib.ModelPath.assets("model"))
            .setImageSource(Configuration.ImageSource.FILE)
            .setMappingMode(showGuide)
            .setPreviewMode(isFirstLaunch)
            .build()

        // Sends all SDK logging, down to verbose, to logcat.
        PerfectLib.setDebugMode(
            DebugMode.builder()
                .enableLogcat(Log.VERBOSE)
                .build()
        )
        // The label chosen here decides what a click on the bag button does (see its listener
        // below). updatePriceAndStock later replaces it for each variant.
        if (FeatureFlags.isViewItemEnabled() == true)
            vto_addToBag.text = resources.getString(R.string.title_view_item_collection)
        else
            vto_addToBag.text = resources.getString(R.string.title_add_to_cart)
        // Init is asynchronous. Only on success are locale and country set and the camera chain
        // started; a failure is only logged, so the screen stays without a camera.
        PerfectLib.init(applicationContext, configuration,
            object : PerfectLib.InitialCallback {
                override fun onInitialized(
                    functionalities: Set<Functionality>?, preloadErrors: Map<String, Throwable>?
                ) {
                    getLogTag()
                    PerfectLib.setLocaleCode("en_IN")
                    PerfectLib.setCountryCode("in")

                    setupCameraView()
                }

                override fun onFailure(
                    error: Throwable?, preloadErrors: Map<String, Throwable>?
                ) {
                    Log.e(getLogTag(), "SDK init failed. preload error=$preloadErrors", error)
                }
            }
        )

        // Holding the slider shows the bare face and releasing it restores the look. A press
        // clears all effects; a release reapplies the current product and variant.
        vto_slider.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, event: MotionEvent?): Boolean {
                when {
                    event?.action == MotionEvent.ACTION_DOWN -> {
                        println("Action Down")
                        getVtoApplier()?.clearAllEffects(object : VtoApplier.ApplyCallback {
                            override fun onSuccess(result: Bitmap?) {
                            }

                            override fun onFailure(error: Throwable) {
                                Log.e(getLogTag(), "[clearAllEffects] onFailure", error)
                            }
                        })
                    }

                    // Returning true for the press is what makes the view receive this release.
                    // Every other action returns false and is ignored.
                    event?.action == MotionEvent.ACTION_UP -> {
                        println("Action Up")
                        // A null product or variant id becomes the text "null" through toString()
                        // and is still sent to the SDK.
                        val vtoSetting = VtoSetting.builder()
                            .setProductGuid(getProduct()?.id.toString())
                            .setSkuGuid(getVariant()?.id.toString())
                            .build()

                        getVtoApplier()?.apply(
                            listOf(vtoSetting), EffectConfig.DEFAULT,
                            object : VtoApplier.ApplyCallback {
                                override fun onSuccess(result: Bitmap?) {
                                }

                                override fun onFailure(error: Throwable) {
                                    Log.e(getLogTag(), "[apply] onFailure vtoSetting=$vtoSetting", error)
                                }
                            }
                        )
                    }

                    else -> return false
                }
                return true
            }
        })
        // Sets the same label a second time, after the SDK init and slider setup; a later
        // updatePriceAndStock call overwrites it again.
        if (FeatureFlags.isViewItemEnabled() == true)
            vto_addToBag.text = resources.getString(R.string.title_view_item_collection)
        else
            vto_addToBag.text = resources.getString(R.string.title_add_to_cart)

        // The path is chosen by the current label. Any other label, such as "NOTIFY ME", "ADD TO
        // BAG" or the pre-order text set by updatePriceAndStock, goes to addToCart.
        vto_addToBag.setOnClickListener {
            if (vto_addToBag.text == resources.getString(R.string.title_add_to_cart))
                addToCart()
            else if (vto_addToBag.text == resources.getString(R.string.title_view_item_collection)) {
                // The collection screen receives the product id and a source name in the bundle,
                // and the product handle as a separate argument.
                val b = Bundle()
                b.putString("id", product?.id.toString())
                b.putString(Constants.source_Screen_Name, "collection screen")
                Navigator.openCollection(
                    this, product?.handle,
                    Constants.RequestCode.collectionActivity, b
                )
            } else {
                addToCart()
            }
        }
        // The product ("product" extra, else the selected product) shows its shades, price and bag button
        // without waiting for the camera; each chosen shade is tried on once the applier exists. Without a
        // product, no variant observer is attached, so nothing is tried on.
        val productFromIntent = intent.getParcelableExtra<Product>("product") ?: FeatureFlags.getSelectedProduct()
        if (productFromIntent != null) {
            // Sets the variant index before the observer is attached. LiveData hands that current
            // value to the observer once the activity is started, so the first shade is shown
            // without any tap.
            loadProductData()
            getVariantIndex().observe(this@VTOShadesMakeupARActivity,
                Observer {
                    println("index value: " + it)
                    try {
                        // Reads variants from the intent's product, not from the product field. An
                        // index beyond the list throws and is caught, leaving the previous variant
                        // in place. A null variants list sets a null variant, which
                        // updatePriceAndStock shows as "NOTIFY ME".
                        setVariant(productFromIntent.variants?.get(it))
                        updatePriceAndStock(getVariant())
                        applyVtoSetting()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                })
        }
    }

    /**
     * bagBadge is only assigned here. updateBagBadge calls made before the menu exists change
     * nothing, because of the ?. on the badge.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_vto_screen, menu)

        val menuItem: MenuItem = menu.findItem(R.id.navigation_add_to_cart)
        val cartItem: View = MenuItemCompat.getActionView(menuItem)
        bagBadge = cartItem.findViewById<View>(R.id.btn_add_to_cart_badge) as TextView
        bagBadge!!.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
        val cartLayout = cartItem.findViewById<FrameLayout>(R.id.content_add_to_cart)
        cartLayout.setOnClickListener {
            CartEvents.onCartOpened(this)
            // Logs whether the bag has items, whether the user has a token, and the raw quantity
            // (null before any count is known).
            AnalyticsTracker.trackCartClick(
                "VTO Screen",
                bagQuantity != null && bagQuantity!! > 0,
                UserSession.getToken() != null,
                bagQuantity
            )
            Navigator.openCart(this)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Starts a fresh cart-quantity request every time the screen becomes visible, so the badge
        // reflects changes made on other screens.
        initCartQuantity(CartQuantity())
    }

    override fun onDestroy() {
        // quitSafely lets the camera thread finish messages already due, such as a queued
        // MSG_CLOSE from the fragment's onPause, and drops later ones, then ends the thread.
        if (::vtoInstance.isInitialized) vtoInstance.getCameraHandler().looper.quitSafely()
        super.onDestroy()
    }

    /**
     * The intent extra, when given, overwrites the selected product (the wishlist's try-on gives
     * none: it selects the row's product).
     */
    private fun loadProductData() {
        product = FeatureFlags.getSelectedProduct()

        intent.extras?.getParcelable<Product>("product")?.let { product = it }

        // At the time onCreate calls this, the variant has not been set yet, so the view event
        // logs a null variant title.
        AnalyticsTracker.trackVtoScreenView(
            "VTO Screen",
            UserSession.getToken() != null,
            product?.title,
            variant?.title,
            product?.id.toString(),
            product?.sugar_type.toString()
        )

        selectedVariantId = (intent.getStringExtra("selectedVariant") as String?).toString()
        // Only sugar_type 1 gets the horizontal swatch strip. The adapter receives the index
        // LiveData so that picking a swatch drives the observer in onCreate.
        if (product?.sugar_type == 1) {
            vto_shadeLayout.visibility = View.VISIBLE
            vtoShadesRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            vtoShadesRecycler.adapter = SwatchAdapter(product?.variants, dispatchDateLiveData)
        } else {
            vto_shadeLayout.visibility = View.GONE
        }
        // Matches on the variant id as text against the extra's value.
        val matchingVariant = product?.variants?.find { it.id.toString() == selectedVariantId }

        if (matchingVariant != null) {
            try {
                // indexOf returns the first equal element, which exists because find just matched
                // it, so the position is never -1 here.
                val position = product?.variants?.indexOf(matchingVariant)
                vtoShadesRecycler.scrollToPosition(position ?: 0)
                // Setting the index both selects the swatch and, through the observer, applies
                // that variant's look once the activity is active.
                dispatchDateLiveData.value = position ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // With no matching variant, the first variant is selected.
            dispatchDateLiveData.value = 0
        }
    }

    var bagBadge: TextView? = null
    /**
     * Stays null until updatePriceAndStock runs. addToCart treats null like false and goes down
     * the notify-me path.
     */
    var available: Boolean? = null
    /**
     * Set only on the pre-order path, and read when the pre-order add-to-bag event is logged.
     */
    var dispatchDate: String? = null
    var bagQuantity: Int? = null

    /**
     * The quantity is truncated to an Int, so 2.0 shows "2". Null, zero or a negative value hides
     * the badge.
     */
    fun updateBagBadge(bagQty: Double?) {
        println("Hola")
        bagQuantity = bagQty?.toInt();
        if (bagQty != null && 0 < bagQty) {
            bagBadge?.text = bagQty.toInt().toString()
            bagBadge?.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
            bagBadge?.visibility = View.VISIBLE
        } else {
            bagBadge?.visibility = View.GONE
        }
    }

    /**
     * For price 399 and compare_at_price 499, the discount is (499 − 399) × 100 / 499 = 20.04,
     * which rounds to "20% Off". A missing or zero compare price clears the discount. Prices are
     * rounded half up, so 399.5 shows ₹400.
     */
    private fun updatePriceAndStock(variants: Variants?) {
        if (variants?.free_shipping == true) {
            vto_freeshipping.visibility = View.VISIBLE
        } else {
            vto_freeshipping.visibility = View.INVISIBLE
        }

        if (variants?.price != null) {
            vto_product_price.text = "₹${variants.price!!.toDouble().roundToInt()}"
        }

        variants?.compare_at_price?.let {
            vto_compare_price.text = "₹${it.toDouble().roundToInt()}"
        } ?: run {
            vto_compare_price.text = ""
        }

        val compareAtPrice = variants?.compare_at_price?.toDouble() ?: 0.0

        if (variants?.price != null && variants.compare_at_price != null && compareAtPrice > 0) {
            val discountPercentage =
                (((compareAtPrice - variants.price!!.toDouble()) * 100) / compareAtPrice).roundToInt()
            vto_discount.text = "$discountPercentage% Off"
        } else {
            vto_discount.text = ""
        }

        // Stock decides the button: positive inventory gives an add label; no stock with a
        // dispatch date of today or later gives pre-order; anything else gives "NOTIFY ME". A null
        // variant falls through to "NOTIFY ME".
        if (variants?.inventory_quantity != null && variants.inventory_quantity?.toInt()!! > 0) {
            available = true
            // This text is replaced straight away by one of the two string resources below.
            vto_addToBag.text = "ADD TO BAG"

            // Since available is true here, this picks the collection label exactly when
            // FeatureFlags.isViewItemEnabled() is true.
            if (FeatureFlags.isViewItemEnabled() == available) {
                vto_addToBag.text = resources.getString(R.string.title_view_item_collection)
            } else vto_addToBag.text = resources.getString(R.string.title_add_to_cart)

            vto_addToBag.setTextColor(resources.getColor(R.color.white, theme))
            vto_addToBag.background = ContextCompat.getDrawable(
                this, R.drawable.drawable_rounded_corner_black_background_add_to_cart_vone
            )
        } else if (!variants?.dispatch_date.isNullOrEmpty()) {
            // Dispatch date comes as an ISO timestamp; only the date part is compared
            val subtitleDate =
                variants?.dispatch_date.toString().split("T").toTypedArray()[0]
            val dateNew = SimpleDateFormat(
                "yyyy-MM-dd", Locale.US
            ).format(Date())
            val curDate =
                dateNew.split(" ").toTypedArray()[0]
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val dateFormatDisplay = SimpleDateFormat("dd/MM/yyyy")
            // Both strings are zero-padded year-month-day text of the same length, so comparing
            // them as text orders them like dates. A dispatch date equal to today still counts as
            // pre-order.
            if (subtitleDate.compareTo(curDate) >= 0) {
                available = true
                dispatchDate = subtitleDate
                // The pre-order line is 14dp, and the dispatch line below it is 10dp.
                val preOrder = SpannableString(Constants.StockStatus.preOrder)
                preOrder.setSpan(
                    AbsoluteSizeSpan(14, true), 0, Constants.StockStatus.preOrder.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                var builtTxt = ""

                try {
                    // Turns the date into day/month/year for display. If parsing fails, builtTxt
                    // stays empty and the button keeps its earlier label.
                    val date = dateFormat.parse(subtitleDate)
                    val formattedDate = dateFormatDisplay.format(date)
                    builtTxt = "Dispatches On $formattedDate"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val ConText = SpannableString(builtTxt)
                // The end offset is built from the unformatted date. Both date forms are ten
                // characters long, so "Dispatches On " (14 characters) plus the date gives 24,
                // which spans all of builtTxt.
                ConText.setSpan(
                    AbsoluteSizeSpan(10, true),
                    0,
                    "Dispatches On $subtitleDate".length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // concat keeps each part's span, giving a two-line label with the larger pre-order
                // text on top.
                val buttonText = TextUtils.concat(preOrder, "\n", ConText)
                if (builtTxt.isNotEmpty()) {
                    vto_addToBag.text = buttonText
                }
            } else {
                // A dispatch date already in the past means the variant cannot be ordered, so the
                // user is offered a notification instead.
                available = false
                vto_addToBag.text = "NOTIFY ME"
                vto_addToBag.setTextColor(resources.getColor(R.color.colorAccent, theme))
                vto_addToBag.background = ContextCompat.getDrawable(
                    this, R.drawable.drawable_roundcorners_pinkstroke_white
                )
            }
        } else {
            available = false
            vto_addToBag.text = "NOTIFY ME"
            vto_addToBag.setTextColor(resources.getColor(R.color.colorAccent, theme))
            vto_addToBag.background = ContextCompat.getDrawable(
                this, R.drawable.drawable_roundcorners_pinkstroke_white
            )
        }
        variants?.title?.let {
            vto_variantTitle.text = variants.title
        }
    }

    /**
     * Builds the setting from the current product and variant ids. It applies only when the
     * applier exists, and on success hides the progress bar. The try-on event is logged on every
     * call, even when the applier is still null. A product with faqs is logged as opened from the
     * product page; one without, from the collection page.
     */
    private fun applyVtoSetting() {
        val vtoSetting = VtoSetting.builder()
            .setProductGuid(product?.id.toString())
            .setSkuGuid(variant?.id.toString())
            .build()

        vtoApplier?.apply(
            listOf(vtoSetting), EffectConfig.DEFAULT,
            object : VtoApplier.ApplyCallback {
                override fun onSuccess(result: Bitmap?) {
                    vto_progressBar?.visibility = View.GONE
                    getLogTag()
                }

                override fun onFailure(error: Throwable) {
                    Log.e(getLogTag(), "[apply] onFailure vtoSetting=$vtoSetting", error)
                }
            }
        )
        val isLoggedIn = UserSession.getToken() != null

        AnalyticsTracker.trackVirtualTryOn(
            "VTO Screen",
            isLoggedIn,
            product?.title,
            variant?.title,
            product?.id.toString(),
            product?.sugar_type.toString(),
            if (product?.faqs != null) "Product Page" else "Collection Page"
        )
    }

    /**
     * Available variants go to the cart. A single-type product always sends its first variant, a
     * swatches-type product sends the chosen variant, and any other type does nothing. Unavailable
     * ones lead to notify-me when a token exists, and to a login prompt otherwise. Any exception
     * is printed and swallowed.
     */
    fun addToCart() {
        try {

            if (available == true) {
                val sugarType = product?.sugar_type
                if (sugarType == ProductTypeMapper.singleProductType()) {
                    addToCartSingleProductAPI(
                        SingleProduct(product?.id, product?.variants?.get(0)?.id, null, null)
                    )
                } else if (sugarType == ProductTypeMapper.swatchesProductType()) {
                    addToCartSwatchesProductAPI(
                        ProductWithSwatches(product?.id, variant?.id, null, null)
                    )
                }

            } else {
                if (UserSession.getToken() != null) {
                    notifyMeClick(product?.sugar_type, product, variant)
                } else {
                    // Sheet asking the user to log in. Cancel closes it; done opens login with the
                    // product-screen request code and then closes it.
                    val bsDialog = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
                    bsDialog.setContentView(R.layout.bottomsheet_pdp_confirmation)
                    val cancel = bsDialog.findViewById<Button>(R.id.bs_pdp_cancel)
                    val done = bsDialog.findViewById<Button>(R.id.bs_pdp_done)
                    val message = bsDialog.findViewById<TextView>(R.id.bs_pdp_msg)
                    val image = bsDialog.findViewById<ImageView>(R.id.bs_pdp_image)

                    cancel?.setOnClickListener {
                        bsDialog.dismiss()
                    }

                    done?.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString(Constants.source_Screen_Name, "VTO screen")
                        Navigator.openLogin(
                            this,
                            Constants.RequestCode.productScreenActivity,
                            bundle
                        )
                        bsDialog.dismiss()
                    }
                    bsDialog.show()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs the add-to-cart event, then an added-to-bag event. When the button label contains
     * "PRE-ORDER" in any case, the event is flagged as pre-order with dispatchDate; otherwise it
     * is flagged as not pre-order with an empty date, and the add-to-cart is also sent to
     * EventLogger.
     */
    private fun trackProductView() {
        AnalyticsTracker.trackAddToCart(
            "VTO Screen",
            product?.title,
            variant?.title,
            product?.id.toString(),
            null,
            variant?.price.toString(),
            product?.sugar_type.toString(),
            variant?.compare_at_price,
            variant?.images,
            null,
            product?.tags
        )

        if (vto_addToBag.text.contains("PRE-ORDER", ignoreCase = true)) {
            AnalyticsTracker.trackAddedToBag(
                "VTO Screen",
                product?.title,
                variant?.title,
                product?.id,
                null,
                variant?.price,
                product?.sugar_type.toString(),
                variant?.compare_at_price?.toDouble(),
                null,
                null,
                null,
                product?.tags,
                true,
                dispatchDate,
                true
            )
        } else {
            AnalyticsTracker.trackAddedToBag(
                "VTO Screen",
                product?.title,
                variant?.title,
                product?.id,
                null,
                variant?.price,
                product?.sugar_type.toString(),
                variant?.compare_at_price?.toDouble(),
                null,
                null,
                null,
                product?.tags,
                false,
                "",
                true
            )

            EventLogger.logAddToCart(
                this,
                "VTO Screen",
                product?.title,
                variant?.title,
                product?.id,
                null,
                variant?.price,
                product?.sugar_type.toString(),
                variant?.compare_at_price?.toDouble(),
                null,
                null,
                null,
                product?.tags
            )
        }
    }

    /**
     * Each of these three calls builds a new handler bound to this activity and starts it.
     */
    fun addToCartSingleProductAPI(product: SingleProduct) {
        AddToCartSingleProductHandler(this, product).start()
    }

    fun addToCartSwatchesProductAPI(product: ProductWithSwatches) {
        AddToCartSwatchesProductHandler(this, product).start()
    }

    fun initCartQuantity(quantity: CartQuantity) {
        InitCartQuantityHandler(this, quantity).start()
    }

    /**
     * The notify request needs the user object's email. Without a user object, a login sheet opens
     * login with no request code. The type argument is not read.
     */
    fun notifyMeClick(type: Int?, product: Product?, variant: Variants?) {
        val userObject: UserObject? = UserSession.getUserObject()
        if (userObject != null) {
            val notifyProduct = NotifyProduct(
                product?.title,
                product?.handle,
                product?.id,
                userObject.email,
                variant?.title
            )
            NotifyMeClickHandler(this, notifyProduct, product, variant).start()
        } else {
            val bsDialog = BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
            bsDialog.setContentView(R.layout.bottomsheet_pdp_confirmation)
            val cancel = bsDialog.findViewById<Button>(R.id.bs_pdp_cancel)
            val done = bsDialog.findViewById<Button>(R.id.bs_pdp_done)
            cancel?.setOnClickListener {
                bsDialog.dismiss()
            }

            done?.setOnClickListener {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "VTO Screen")
                Navigator.openLogin(this, null, bundle)
                bsDialog.dismiss()
            }
            bsDialog.show()
        }

    }

    /**
     * The getters and setters below expose activity state to the nested classes. The lateinit ones
     * throw if read before setupCameraView or the MakeupCam callback has assigned them.
     */
    fun getCameraContainer(): ViewGroup {
        return cameraContainer
    }

    fun getCameraLayout(): View {
        return cameraLayout
    }

    fun setCameraContainer(cameraContainer: ViewGroup) {
        this.cameraContainer = cameraContainer
    }


    fun setCameraLayout(cameraLayout: View) {
        this.cameraLayout = cameraLayout
    }

    fun getCameraView(): CameraView {
        return cameraView
    }

    fun setCameraView(cameraView: CameraView) {
        this.cameraView = cameraView
    }

    fun getLogTag(): String {
        return logTag
    }

    /**
     * The camera layout is inflated without being attached; it joins cameraContainer only after
     * the applier has been created.
     */
    private fun setupCameraView() {
        cameraContainer = findViewById(R.id.cameraContainer)
        cameraLayout = LayoutInflater.from(this)
            .inflate(R.layout.vto_camera_layout, cameraContainer, false)
        cameraView = cameraLayout.findViewById(R.id.vtoCameraSurfaceView)

        // The chain is: MakeupCam, then CameraSession, then VtoApplier, then the camera layout,
        // the fragment and the chosen shade's look. Each step waits for the previous success.
        MakeupCam.create(cameraView, object : MakeupCam.CreateCallback {
            override fun onFailure(throwable: Throwable) {
                val msg = "MakeupCam create failed. throwable=$throwable"
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
                Log.e(getLogTag(), msg)
            }

            override fun onSuccess(makeupCam: MakeupCam) {
                // The SDK serves cached downloads first and refreshes them afterwards.
                PerfectLib.setDownloadCacheStrategy(
                    DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE
                )
                getLogTag()
                setMakeupCam(makeupCam)
                // CameraSession reads makeupCam and the applier while it is being constructed, so
                // setMakeupCam must run first. The applier is still null at this point, which is
                // why createVtoApplier passes it in later through setVtoApplier.
                setVtoInstance(CameraSession(this@VTOShadesMakeupARActivity))

                createVtoApplier(makeupCam)
            }
        })
    }

    private fun createVtoApplier(makeupCam: MakeupCam) {
        VtoApplier.create(makeupCam, object : VtoApplier.CreateCallback {
            override fun onSuccess(applier: VtoApplier?) {

                setVtoApplier(applier)
                // The session keeps its own copy of the applier, taken at construction when it was
                // still null, so it must be updated here too.
                getVtoInstance().setVtoApplier(applier)

                getCameraContainer().addView(getCameraLayout())
                val fragment = LifecycleFragment()
                fragment.setMakeupCam(makeupCam)
                // Container id 0 adds a fragment with no view. The commit is asynchronous, so the
                // fragment's onCreate runs after this callback, when getVtoInstance is already
                // set.
                supportFragmentManager.beginTransaction().add(0, fragment).commit()
                // The shade chosen so far is tried on now that the applier exists.
                applyVtoSetting()
            }

            override fun onFailure(throwable: Throwable?) {
                val msg = "VtoApplier create failed. throwable=$throwable"
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
                Log.e(getLogTag(), msg)
            }
        })
    }

    fun getProduct(): Product? {
        return product
    }

    fun getVariant(): Variants? {
        return variant
    }

    fun setVariant(variant: Variants?) {
        this.variant = variant
    }

    /**
     * Exposes the shade-index LiveData that the adapter writes and the onCreate observer reads.
     */
    fun getVariantIndex(): MutableLiveData<Int> {
        return dispatchDateLiveData
    }

    fun getMakeupCam(): MakeupCam {
        return makeupCam
    }

    fun setMakeupCam(makeupCam: MakeupCam) {
        this.makeupCam = makeupCam
    }

    fun getVtoApplier(): VtoApplier? {
        return vtoApplier
    }

    fun setVtoApplier(vtoApplier: VtoApplier?) {
        this.vtoApplier = vtoApplier
    }

    fun getVtoInstance(): CameraSession {
        return vtoInstance
    }

    fun setVtoInstance(vtoInstance: CameraSession) {
        this.vtoInstance = vtoInstance
    }

    fun getProductViewModel(): ProductScreenViewModel {
        return productViewModel
    }

    /**
     * Holds the state that the camera thread and the fragment share. Field initializers run in
     * order while the object is built: they copy the activity's MakeupCam and applier, look up the
     * container view, and start a dedicated camera thread with its CameraHandler.
     */
    class CameraSession(private val vtoShadesMakeupARActivity: VTOShadesMakeupARActivity) {
        private var comparisonView: ComparisonView? = null

        @Volatile
        private var sensorOrientation = 0

        @Volatile
        private var previewEnabled = false

        private var appContext: Context = vtoShadesMakeupARActivity.applicationContext
        private var activity: VTOShadesMakeupARActivity = vtoShadesMakeupARActivity
        private var makeupCam: MakeupCam = vtoShadesMakeupARActivity.getMakeupCam()
        private var cameraContainerView: View = vtoShadesMakeupARActivity.findViewById(R.id.cameraContainer)
        /**
         * Each session starts one HandlerThread; the activity's onDestroy ends it through the
         * handler's looper.
         */
        private var cameraLooper: Looper = createCameraLooper()
        private var cameraHandler: CameraHandler = CameraHandler(this, cameraLooper)
        private var vtoApplier: VtoApplier? = activity.getVtoApplier()
        private var product: Product? = FeatureFlags.getSelectedProduct()

        /**
         * -1 means no orientation override. FrameListener only sets a frame orientation when this
         * is 0 or more.
         */
        @Volatile
        private var frameOrientation: Int = -1
        private var width = 1080
        private var height = 1920

        /**
         * getLooper on a started HandlerThread waits until the thread's looper is ready, so the
         * handler below gets a usable looper.
         */
        fun createCameraLooper(): Looper {
            val thread = HandlerThread("cameraThread")
            thread.start()
            return thread.looper
        }

        fun getActivity(): VTOShadesMakeupARActivity {
            return activity
        }

        fun getFrameOrientation(): Int {
            return frameOrientation
        }

        fun getCameraHandler(): CameraHandler {
            return cameraHandler
        }

        fun getSensorOrientation(): Int {
            return sensorOrientation
        }

        fun getAppContext(): Context {
            return appContext
        }

        fun getMakeupCam(): MakeupCam {
            return makeupCam
        }

        fun isPreviewEnabled(): Boolean {
            return previewEnabled
        }

        fun getVtoApplier(): VtoApplier? {
            return vtoApplier
        }

        fun setComparisonView(comparisonView: ComparisonView) {
            this.comparisonView = comparisonView
        }

        fun setVtoApplier(vtoApplier: VtoApplier?) {
            this.vtoApplier = vtoApplier
        }
    }

    /**
     * Runs every camera-device call on the camera thread. Its message queue puts open, preview,
     * close and restart in a strict order. The looper must not be null, because of the !!.
     */
    class CameraHandler(
        private val instances: CameraSession, looper: Looper?
    ) : Handler(looper!!) {
        companion object {
            /**
             * Both defaults are only readable from outside. The fragment sends their ordinals as
             * arg1 and arg2 of MSG_OPEN.
             */
            @Volatile
            var defaultCameraType: CameraApi.Library = CameraApi.Library.CAMERA_1
                private set

            @Volatile
            var defaultCameraFacing: CameraApi.Facing = CameraApi.Facing.FRONT
                private set

            /**
             * MSG_OPEN and MSG_RESTART carry the Library and Facing ordinals in arg1 and arg2.
             * MSG_START_RECORDING carries the file name in obj and the width and height in arg1
             * and arg2.
             */
            const val MSG_OPEN = 1
            const val MSG_CLOSE = 2
            const val MSG_START_PREVIEW = 3
            const val MSG_RESTART = 4
            const val MSG_START_RECORDING = 5
            const val MSG_STOP_RECORDING = 6
            const val MSG_SAVE_SNAPSHOT = 7
        }

        @Volatile
        private var cameraDevice: CameraApi? = null
        private var surfaceTexture: SurfaceTexture? = null

        @Volatile
        private var isFrontCamera: Boolean = false

        @Volatile
        private var cameraOrientation: Int = 0

        @Volatile
        private var previewWidth: Int = 0

        @Volatile
        private var previewHeight: Int = 0
        private var recordingPending: Boolean = false

        @Volatile
        private var isRecording: Boolean = false
        private var outputPath: String? = null

        private val errorCallback: CameraApi.ErrorCallback = CameraErrorHandler

        /**
         * Always tells MakeupCam to stop. The toast and the media scan happen only if a recording
         * had been started, and the flag is then cleared.
         */
        private fun stopRecording2() {
            instances.getMakeupCam().stopRecording()

            if (isRecording) {
                instances.getActivity().runOnUiThread {
                    Toast.makeText(instances.getAppContext(), "Video saved.", Toast.LENGTH_SHORT)
                        .show()
                }
                // Scanning the saved file makes the new video visible to other apps through the
                // media store.
                MediaScannerConnection.scanFile(
                    instances.getAppContext(), arrayOf(outputPath), null, null
                )
            }

            isRecording = false
        }

        /**
         * Does nothing when no camera is open. The order matters: stop the preview, detach the
         * texture, clear the frame callback so FrameListener gets no more buffers, release the
         * device and then its texture, and clear both fields so a second close is a no-op.
         */
        private fun closeCamera() {
            if (cameraDevice != null) {
                cameraDevice!!.stopPreview()

                try {
                    cameraDevice!!.setPreviewTexture(null)
                } catch (ex: Exception) {
                    Log.e("VTOShadesMakeupAR", "setPreviewTexture", ex)
                }

                cameraDevice!!.setPreviewCallback(null)
                cameraDevice!!.release()
                surfaceTexture?.release()
                surfaceTexture = null
                cameraDevice = null
            }
        }

        /**
         * Preview start errors are only logged, so a failed start leaves the camera open but idle.
         */
        private fun startPreview() {
            if (cameraDevice != null) {
                try {
                    cameraDevice!!.startPreview()
                } catch (e: Throwable) {
                    Log.e("VTOShadesMakeupAR", "[startPreview]", e)
                }
            }
        }

        /**
         * Asks for 1280×720 but reads the size back from the parameters, because the device may
         * pick another; that actual size goes to MakeupCam and FrameListener. If open returns
         * null, nothing else changes.
         */
        private fun openCamera(lib: CameraApi.Library, facing: CameraApi.Facing) {
            try {
                cameraDevice = CameraApi.open(
                    instances.getAppContext(),
                    lib,
                    facing
                )
                if (cameraDevice == null) {
                    return
                }

                cameraDevice!!.requestPreviewSize(1280, 720)
                cameraDevice!!.setPreviewCallback(FrameListener(instances, cameraDevice!!))
                surfaceTexture = SurfaceTexture(10)
                cameraDevice!!.setPreviewTexture(surfaceTexture)

                val size = cameraDevice!!.parameters.previewSize
                previewWidth = size.width
                previewHeight = size.height

                // In preview mode the SDK is told the camera is front-facing, with
                // sensorOrientation. Otherwise the real facing and orientation are read from the
                // device and stored in the fields below.
                if (instances.isPreviewEnabled()) {
                    instances.getMakeupCam().onCameraOpened(
                        true,
                        instances.getSensorOrientation(),
                        size.width,
                        size.height
                    )
                } else {
                    val info = cameraDevice!!.info
                    val makeupCam = instances.getMakeupCam()
                    isFrontCamera = info.facing == CameraApi.Facing.FRONT
                    cameraOrientation = info.orientation
                    makeupCam.onCameraOpened(
                        isFrontCamera, cameraOrientation, size.width, size.height
                    )
                }

                // On the preview-mode path, isFrontCamera and cameraOrientation keep whatever
                // values an earlier open left in them.
                updateDisplayRotation(isFrontCamera, cameraOrientation)
            } catch (t: Throwable) {
                Log.e("VTOShadesMakeupAR", "[startCamera] with error.", t)
                cameraDevice?.release()
                cameraDevice = null
                surfaceTexture?.release()
                surfaceTexture = null
            }
        }

        /**
         * Turns the display rotation into degrees. Example: front camera at orientation 270 with
         * the display at 90 gives (360 − 360 % 360) % 360 = 0; back camera at 90 with the display
         * at 0 gives 90.
         */
        private fun updateDisplayRotation(frontCamera: Boolean, orientation: Int) {
            val wm = instances.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager

            var rotation = 0
            when (wm.defaultDisplay.rotation) {
                Surface.ROTATION_90 -> rotation = 90
                Surface.ROTATION_180 -> rotation = 180
                Surface.ROTATION_270 -> rotation = 270
            }

            // Display orientation relative to the sensor; the result is not used further
            if (frontCamera) {
                (360 - (orientation + rotation) % 360) % 360
            } else {
                (orientation - rotation + 360) % 360
            }
        }

        /**
         * Ignored while already recording; otherwise it shows a toast and records the output path
         * for stopRecording2. It needs an open camera, because cameraDevice is read with !!.
         */
        private fun startRecording(filename: String, width: Int, height: Int) {
            if (isRecording) {
                return
            }

            instances.getActivity().runOnUiThread {
                Toast.makeText(instances.getAppContext(), "Start video recording...", Toast.LENGTH_SHORT)
                    .show()
            }
            isRecording = true
            outputPath = filename
            cameraDevice!!.parameters.previewSize
        }

        /**
         * Close, open and preview all run inside one message, so no other message on the queue can
         * run in between.
         */
        private fun restartCamera(lib: CameraApi.Library, facing: CameraApi.Facing) {
            closeCamera()
            openCamera(lib, facing)
            startPreview()
        }

        /**
         * Turns the ordinals back into enum values with values()[n]; an ordinal outside the enum
         * throws on the camera thread.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_OPEN -> openCamera(
                    CameraApi.Library.values()[msg.arg1],
                    CameraApi.Facing.values()[msg.arg2]
                )

                MSG_CLOSE -> closeCamera()
                MSG_START_PREVIEW -> startPreview()
                MSG_RESTART -> restartCamera(
                    CameraApi.Library.values()[msg.arg1],
                    CameraApi.Facing.values()[msg.arg2]
                )

                MSG_START_RECORDING -> startRecording(msg.obj as String, msg.arg1, msg.arg2)

                MSG_STOP_RECORDING -> stopRecording2()

                // This message, like message 8 below, only clears the pending flag.
                MSG_SAVE_SNAPSHOT -> {
                    recordingPending = false
                }

                8 -> {
                    recordingPending = false
                }

                else -> Unit
            }
        }
    }

    /**
     * Wraps each preview buffer in a CameraFrame with the size taken at construction, flags only
     * the first frame as first, and pushes it to MakeupCam. It runs on the thread that delivers
     * preview callbacks.
     */
    class FrameListener(
        private val instances: CameraSession, camera: CameraApi
    ) : CameraApi.PreviewCallback {
        private var isFirstFrame: Boolean = true
        private val frameWidth: Int
        private val frameHeight: Int

        /**
         * The size is read once. openCamera makes a new listener on every open, so a new preview
         * size reaches the frames after a reopen.
         */
        init {
            val size = camera.parameters.previewSize
            frameWidth = size.width
            frameHeight = size.height
        }

        override fun onPreviewFrame(buffer: ByteArray?, camera: CameraApi?) {
            val frame = CameraFrame(buffer, frameWidth, frameHeight, isFirstFrame)
            val frameOrientation = instances.getFrameOrientation()
            if (frameOrientation >= 0) {
                frame.setFrameOrientation(frameOrientation)
            }
            instances.getMakeupCam().sendCameraBuffer(frame)
            isFirstFrame = false
        }
    }

    /**
     * Headless fragment that passes its lifecycle to MakeupCam. On resume it opens and starts the
     * camera and reapplies the look; on pause it closes the camera. setMakeupCam must be called
     * before the fragment is added, because the later callbacks use makeupCam!!.
     */
    class LifecycleFragment : Fragment() {
        private var makeupCam: MakeupCam? = null
        lateinit var skuHandler: SkuHandler
        lateinit var instance: CameraSession

        fun setMakeupCam(makeupCam: MakeupCam?) {
            this.makeupCam = makeupCam
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(null)
            // The host must be VTOShadesMakeupARActivity with vtoInstance already set.
            // createVtoApplier adds the fragment only after that.
            instance = (activity as VTOShadesMakeupARActivity).getVtoInstance()
            makeupCam?.onCreated()
        }

        override fun onDestroy() {
            makeupCam!!.onDestroyed()
            super.onDestroy()
        }

        override fun onPause() {
            // The close is queued for the camera thread, while MakeupCam is paused right away on
            // the main thread.
            instance.getCameraHandler().sendEmptyMessage(CameraHandler.MSG_CLOSE)
            makeupCam!!.onPaused()
            super.onPause()
        }

        override fun onResume() {
            super.onResume()
            // Open and start-preview are queued in that order on the same looper, so the preview
            // always starts after the open.
            instance.getCameraHandler().obtainMessage(
                CameraHandler.MSG_OPEN, CameraHandler.defaultCameraType.ordinal,
                CameraHandler.defaultCameraFacing.ordinal
            ).sendToTarget()
            instance.getCameraHandler().sendEmptyMessage(CameraHandler.MSG_START_PREVIEW)
            makeupCam!!.onResumed()
            // The comparison view must exist in the activity layout, because findViewById here is
            // given a non-null type. It shares the session's MakeupCam.
            val comparisonView: ComparisonView = requireActivity().findViewById(R.id.comparisonView)
            comparisonView.setMakeupCam(instance.getMakeupCam())
            instance.setComparisonView(comparisonView)

            skuHandler = SkuHandler.getInstance()
            // The progress overlay stays up until an apply succeeds, either in the callback below
            // or in applyVtoSetting.
            activity?.findViewById<RelativeLayout>(R.id.vto_progressBar)?.visibility =
                View.VISIBLE
            val isVisible = activity?.findViewById<RelativeLayout>(R.id.vto_progressBar)
                ?.isVisible == true
            println("IsVisible: $isVisible")
            // Refreshes the SKU mapping from the server on every resume, then applies the current
            // product and variant. The applier is non-null here because it was set before the
            // fragment was added. A mapping failure applies nothing and leaves the progress
            // overlay showing.
            skuHandler.updateMappingFromServer(object : SkuHandler.UpdateMappingFromServerCallback {
                override fun onSuccess() {
                    val product = instance.getActivity().getProduct()
                    val variant = instance.getActivity().getVariant()
                    println("ProductGuid: ${product?.id} && SkuGuid: ${variant?.id}")

                    instance.getActivity().getLogTag()
                    val vtoSetting = VtoSetting.builder()
                        .setProductGuid(instance.getActivity().getProduct()?.id.toString())
                        .setSkuGuid(instance.getActivity().getVariant()?.id.toString())
                        .build()
                    instance.getVtoApplier()!!.apply(listOf(vtoSetting), EffectConfig.DEFAULT, object : VtoApplier.ApplyCallback {
                        override fun onSuccess(result: Bitmap?) {
                            activity?.findViewById<RelativeLayout>(R.id.vto_progressBar)?.visibility = View.GONE
                        }

                        override fun onFailure(throwable: Throwable) {
                            Log.e(instance.getActivity().getLogTag(), "[apply] onFailure vtoSetting=$vtoSetting", throwable)
                        }
                    }
                    )
                }

                override fun onFailure(throwable: Throwable?) {
                    instance.getActivity().getLogTag()
                }
            }
            )
        }

        /**
         * Start and stop are passed straight on to MakeupCam, in step with the fragment.
         */
        override fun onStart() {
            super.onStart()
            makeupCam!!.onStarted()
        }

        override fun onStop() {
            makeupCam!!.onStopped()
            super.onStop()
        }
    }

    companion object {
        /** Tracks an add to bag made on this screen; the add-to-cart observers call it on success. */
        fun trackProductViewAction(activity: VTOShadesMakeupARActivity) {
            activity.trackProductView()
        }
    }
}

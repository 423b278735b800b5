/*
 * Lets the user pick a shade of a product and hands the choice back to the screen that opened it.
 * The activityName extra chooses between two modes. In product screen mode the product comes from
 * ProductHolder, and nothing is drawn until remote config answers: the callback calls
 * updateVariantsView, and bindVariant then updates the images, swatches, prices, main button, cart
 * model and wishlist icon. In choose product mode the variants come from a SugarOptions extra, and
 * a tapped swatch is stored in productOptionsKit. Every click goes through onClick, and back, up
 * and select shades all end in finishWithResult. Alongside this it fetches similar products and
 * the loot banner, and while a loot is live it observes MinuteLootState with forever observers
 * that removeLootObservers must detach.
 */
package com.app.sugarcosmetics.productscreen.activity

import app.wishlist.CartViewModel as AddToCartViewModel
import app.product.adapter.ImageSwatchAdapter
import app.product.adapter.PageIndicatorAdapter
import app.product.adapter.ProductMediaPagerAdapter
import app.product.adapter.ShadeSwatchAdapter
import app.product.adapter.ShadeSimilarProductsAdapter
import app.product.adapter.SwatchAdapter
import android.content.Intent
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.cart.CartViewModel
import com.app.sugarcosmetics.MinuteLoot.MinuteLootActivity
import com.app.sugarcosmetics.MinuteLoot.MinuteLootOrderStatusActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.AddToCartInvoice
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.webengage.sdk.android.WebEngage
import decoration.SwatchItemDecoration
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.RemoteConfigUpdateChecker
import analytics.ScreenTracker
import app.cart3.HomeViewModel
import kotlinx.android.synthetic.main.activity_swatches_shade.*
import kotlinx.android.synthetic.main.adapter_loot_status_after_registration.timersTextDay
import kotlinx.android.synthetic.main.adapter_loot_status_after_registration.timersTextHour
import kotlinx.android.synthetic.main.adapter_loot_status_after_registration.timersTextMin
import kotlinx.android.synthetic.main.adapter_loot_status_after_registration.timersTextSecs
import minuteloot.MinuteLootState
import app.navigation.Navigator
import session.UserSession
import app.session.SugarPreferences
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import app.device.getItemAt
import mapper.ProductTypeMapper
import kotlin.jvm.internal.Ref.ObjectRef
import toast.ToastHelper

/**
 * Acts as its own click listener for every button and swatch adapter, and as the remote config
 * listener whose callbacks draw the product content. Its fields are filled in either from the
 * product screen or from the choose product screen.
 */
class SwatchesShadeActivity :
    AppCompatActivity(),
    View.OnClickListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {
    /**
     * Set from ProductHolder only in product screen mode and left null in choose product mode, so
     * every product-based call here has to tolerate null.
     */
    var product: Product? = null
    /**
     * Turned on by showPreOrderLabel when the pre-order button replaces the add to cart and
     * wishlist buttons.
     */
    private var isPreOrder = false
    /**
     * Variant list of the choose product mode, taken from sugarOptions.products. A grid swatch tap
     * passes it to bindVariant.
     */
    private var variants: ArrayList<Variants>? = null
    /**
     * Starts as the clicked_Variant extra in product screen mode. A swatch tap or a bag addition
     * replaces it, and finishWithResult returns it to the product screen.
     */
    var selectedVariant: Variants? = null
    /**
     * Selection of the choose product mode. finishWithResult writes it into the SugarOptions it
     * returns.
     */
    private var productOptionsKit: ProductOptionsKit? = null
    /**
     * Grid adapter, used in product screen mode and in swatch mode 1. It stays null in swatch mode
     * 0, so the safe calls on it do nothing there.
     */
    private var swatchesAdapter: ShadeSwatchAdapter? = null
    /**
     * List adapter, created only in swatch mode 0.
     */
    private var swatchesListAdapter: SwatchAdapter? = null
    private var imageSwatchAdapter: ImageSwatchAdapter? = null
    /**
     * Badge view, found in onCreateOptionsMenu. It is null until the menu is inflated, which is
     * why updateBagBadgeCount uses safe calls.
     */
    private var mCartItemCount: TextView? = null
    /**
     * Built on the first updateImages call that has images. Later calls reuse it and swap its
     * images instead of building a new one.
     */
    private var imagePagerAdapter: ProductMediaPagerAdapter? = null
    private var sugarOptions: SugarOptions? = null
    private var productWithSwatches: ProductWithSwatches? = null
    /**
     * Inventory must be strictly above this value to count as in stock. Example: with a threshold
     * of 3, an inventory of 3 gives notify me and an inventory of 4 gives add to cart. It stays 0
     * until remote config supplies a non-blank value.
     */
    private var outOfStockThreshold: Long = 0
    /**
     * Read from remote config in onUpdateNeeded, before the variants are drawn.
     */
    var isAddToCartPopupVisible = false

    // Position of the image currently shown in the preview pager
    private var currentPageLiveData = MutableLiveData<Int>(0)

    // False while the second page of the preview pager is shown
    private var isFirstPageLiveData = MutableLiveData<Boolean>(false)

    /**
     * Resolved lazily, so the first similar products request creates the view model.
     */
    val productViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }

    val bagViewModel by viewModels<CartViewModel>()

    /**
     * The wishlist CartViewModel, imported under an alias so that it is kept apart from
     * bagViewModel, which uses the cart package's CartViewModel.
     */
    val addToCartViewModel: AddToCartViewModel by lazy {
        ViewModelProviders.of(this).get(AddToCartViewModel::class.java)
    }
    /**
     * Replaced on each successful similar products response. Both the screen list and the add to
     * cart dialog show it.
     */
    var similarProducts: ArrayList<SimilarProduct> = arrayListOf()

    // Bag subtotal shown in the add to cart dialog
    var bagTotalLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Taken from the intent, with 0.0 when absent, and updated by updateBagBadgeCount.
     * finishWithResult returns it to the product screen.
     */
    private var bagQuantity: Double? = null
    private val minuteLootViewModel by viewModels<HomeViewModel>()
    /**
     * Receives only loot banner responses whose statusId is 1. The lifecycle-bound observer in
     * observeLootBanner redraws the banner on each value.
     */
    var lootBannerLiveData: MutableLiveData<LootBannerResponse> = MutableLiveData()
    /**
     * Mirror of the bound variant's wishlist flag, set by updateWishlistIcon. The wishlist click
     * falls back to it when the variant's own flag is null.
     */
    var isWishlisted: Boolean? = null
    /**
     * At most one countdown runs at a time: startLootTimer cancels the previous one before
     * starting another, and onDestroy cancels the last.
     */
    private var lootTimer: CountDownTimer? = null

    /**
     * Remote config answered, so the stock threshold and popup flag are applied before the
     * variants are drawn; the order matters because updateAddToCartButton reads the threshold.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        // A null or blank value keeps the previous threshold, 0 by default, and avoids asLong on
        // empty text.
        if (quantity.asString() != null && quantity.asString().trim().isNotEmpty()) {
            outOfStockThreshold = quantity.asLong()
        }
        isAddToCartPopupVisible =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.ADD_TO_CART_POPUP_VISIBILITY).asBoolean()
        // This call, together with the one in onFailure, is where product screen mode first draws
        // its product.
        updateVariantsView(product)
    }

    override fun onFailure() {
        // Draws with the threshold and popup flag unchanged, which is 0 and false unless an
        // earlier update set them.
        updateVariantsView(product)
    }

    fun setWishListClickListener() {
        button_wish_list.setOnClickListener(this)
    }

    /**
     * Shows the fetched similar products in a horizontal list. product must be non-null here:
     * getSimilarProducts only sends a request when product's handle is not null.
     */
    fun setupSimilarProducts(resbody: ArrayList<SimilarProduct>) {
        recyclerview_similar_products.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerview_similar_products.adapter =
            ShadeSimilarProductsAdapter(this, resbody, this, selectedVariant?.title, product!!.title)
    }

    /**
     * A new image swatch adapter is created on every call, and bindVariant calls this each time a
     * variant is bound, so the strip always shows the current variant's images.
     */
    fun setupImageSwatches(list: ArrayList<String>?, activity: SwatchesShadeActivity) {
        recyclerview_swatches_new.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        imageSwatchAdapter =
            ImageSwatchAdapter(list, activity)
        recyclerview_swatches_new.adapter = imageSwatchAdapter
    }

    /**
     * Shows the variants as a two-column grid and writes their count into the header; for example,
     * 12 variants give "12 Shades".
     */
    fun setupSwatchesGrid(list: ArrayList<Variants>?) {

        recyclerview_swatches.layoutManager = GridLayoutManager(this, 2)
        shades_count.text = "${list?.size} Shades"
        swatchesAdapter = ShadeSwatchAdapter(list, this)
        recyclerview_swatches.adapter = swatchesAdapter
        recyclerview_swatches.addItemDecoration(SwatchItemDecoration())
    }

    /**
     * Shows the variants as a single vertical column, the layout of swatch mode 0. Only this mode
     * creates swatchesListAdapter.
     */
    fun setupSwatchesList(list: ArrayList<Variants>?) {
        recyclerview_swatches.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        swatchesListAdapter = SwatchAdapter(list, this)
        recyclerview_swatches.adapter = swatchesListAdapter
        recyclerview_swatches.addItemDecoration(SwatchItemDecoration())
    }

    /**
     * Shows only the variant's images, without prices or button state. onCreate uses it when
     * swatch mode 1 has no preselected kit.
     */
    fun showVariantImages(variant: Variants?) {
        updateImages(variant?.images)
    }

    // Shows the selected variant, or the first one when none was selected
    fun updateVariantsView(product: Product?) {

        // The grid is rebuilt from the product's own variants each time remote config calls back.
        setupSwatchesGrid(product?.variants)
        // When no variant was passed in, the first entry of the product's variants is bound. A null list binds
        // null, which gives the notify me state; a non-null list must not be empty.
        if (selectedVariant != null) bindVariant(selectedVariant!!, product?.variants)
        else bindVariant(product?.variants?.get(0), product?.variants)
    }

    /**
     * The first call builds the media pager, the page indicator and the page listener. Later calls
     * only reset the pager to its first page and pass the new images to the existing adapter. An
     * empty or null list leaves imagePagerAdapter null, so the next call goes through the building
     * branch again.
     */
    fun updateImages(images: ArrayList<String>?) {
        if (imagePagerAdapter == null) {
            // Copies the images into a new list, so the adapter does not share the variant's own
            // list.
            val imagesArray: ArrayList<String> = arrayListOf()
            if (images != null) {
                imagesArray.addAll(images)
            }
            if (imagesArray.size > 0){
                imagePagerAdapter = ProductMediaPagerAdapter(
                    this,
                    imagesArray,
                    isFirstPageLiveData,null,false
                )
                imagePageIndicator.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
                println("ImagesArraySize: ${imagesArray.size}")
                imagePageIndicator.adapter = PageIndicatorAdapter(imagesArray,currentPageLiveData,false,this)


            }
            println("Product Tags: ${product?.tags}")
            // A tag of the form "videoUrl <url>" adds a video to the preview
            if(product?.tags != null){
                val data = product?.tags
                // Tags are split on commas. For a piece such as " videoUrl abc", trimming and
                // splitting on spaces gives ["videoUrl", "abc"], and "abc" is passed to the
                // adapter as the video. If several pieces match, the last one wins, because each
                // replaces the adapter.
                for (index in data!!.split(",")){
                    if(index.contains("videoUrl")){
                        val insert = index.trim().split(" ")
                        if(insert.size > 1){
                            println("Show Video: ${insert[1]}")
                            if (imagesArray.size > 0){
                                imagePagerAdapter = ProductMediaPagerAdapter(
                                    this,
                                    imagesArray,
                                    isFirstPageLiveData,insert[1],false
                                )
                                // The true flag tells the indicator adapter that the pager was
                                // built with a video. Any other effect is up to that adapter.
                                imagePageIndicator.adapter = PageIndicatorAdapter(imagesArray,currentPageLiveData,true,this)
                                imagePageIndicator.adapter?.notifyDataSetChanged()


                            }
                        }


                    }
                }
            }


            image_view_preview.adapter = imagePagerAdapter

            println("ImageViewPreview: ${image_view_preview.offscreenPageLimit}")
            // Keeps every page loaded; for example, 5 images give a limit of 4. ViewPager raises
            // any value below 1 to 1, so 0 or 1 image still gives it a valid limit.
            image_view_preview.offscreenPageLimit = imagesArray.size - 1
            println("Swatches Activity ProductTags: ${product?.tags?:null}")
            // The count is set to one more than the number of images, but the view is hidden on
            // the next line.
            indicator.setCount(imagesArray.size + 1)
            indicator.visibility = View.GONE

            image_view_preview?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Any scroll position other than 1 counts as the first page. The media adapter
                    // was given this LiveData, which is how the pager and the adapter share state.
                    isFirstPageLiveData.value = position != 1
                }

                override fun onPageSelected(position: Int) {
                    // Keeps the hidden indicator and currentPageLiveData in step with the pager.
                    // The page indicator adapter received currentPageLiveData when it was built.
                    indicator.selection = position
                    currentPageLiveData.value = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }
        else {
            // The new variant starts from its first image, and the pager does not stay on a page
            // index taken from the previous variant's list.
            image_view_preview?.currentItem = 0
            // Only the pager's images change here. The indicator adapter keeps the list it was
            // given when it was built.
            imagePagerAdapter?.updateImages(images)
        }
    }

    /**
     * Shows the add to cart button when either price is above zero. Example: price "0" with
     * compare price "499" shows it; both blank hides it. A non-numeric compare price throws from
     * parseCompareAtPrice.
     */
    fun updateAddToCartVisibility(variant: Variants?){
        val variantPrice: Double? = variant?.price?.toDoubleOrNull()
        val variantCompareAtPrice: Double? = parseCompareAtPrice(variant?.compare_at_price)
        if (variantPrice != null && variantPrice > 0.0||variantCompareAtPrice!=null&&variantCompareAtPrice>0.0) {
            button_add_to_cart.visibility = View.VISIBLE
        } else {
            button_add_to_cart.visibility = View.GONE
        }
    }

    fun parseCompareAtPrice(compareAtPrice: String?):Double? {
        if (compareAtPrice != null && compareAtPrice.trim().isNotEmpty()) {
            return compareAtPrice.toDouble()
        }
        return null
    }

    /**
     * Uses the same strict comparison with outOfStockThreshold as updateAddToCartButton, so the
     * analytics stock label agrees with the button shown.
     */
    fun isInStock(variant: Variants?): Boolean {
        if (variant?.inventory_quantity != null) {
            if (variant.inventory_quantity?.toInt()!! > outOfStockThreshold) {
                return true
            }
        }
        return false
    }

    /**
     * Gives the stock label sent with the wishlist analytics event.
     */
    private fun getStockLabel(variant: Variants?): String {
        return if (isInStock(variant)) "in stock" else "oos"
    }


    fun updateDiscount(
        price: Double?,
        comparePrice: String?
    ) {
        // A blank, unparsable or zero compare price hides the discount.
        val compareValue: Double? = comparePrice?.toDoubleOrNull()
        // Example: price 300 and compare price 500 give (500 - 300) * 100 / 500 = 40, shown as
        // "40% Off". The compare value must be above zero, which also keeps the division from
        // using 0.
        if ((price != null) && (compareValue != null) && compareValue > 0.0) {
            //Discount= (1-sell/MRP)*100
            val discount: Double =
                ((compareValue - price) * 100) / compareValue
            textview_discount_new.text = "${discount.roundToInt()}% Off"
            textview_discount_new.visibility = View.VISIBLE
        } else {
            textview_discount_new.visibility = View.GONE
        }
    }

    /**
     * Rounds to whole rupees; for example, 499.5 becomes "₹500". The parsed text "NaN" gives a
     * Double that roundToInt rejects with IllegalArgumentException, and the catch keeps that from
     * crashing the screen while still showing the view.
     */
    fun updatePrice(price: Double?) {
        if (price != null) {
            try {
                textview_price_new.text = "₹${price.roundToInt()}"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            textview_price_new.visibility = View.VISIBLE

        } else {
            textview_price_new.visibility = View.GONE
        }
    }

    /**
     * Non-numeric text throws inside the try. The view is then made visible with whatever text it
     * held before.
     */
    fun updateCompareAtPrice(compareAtPrice: String?) {
        if (compareAtPrice != null && compareAtPrice.trim().isNotEmpty()) {
            try {
                textview_compare_price_new.text =
                    "₹${compareAtPrice.toDouble().roundToInt()}"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            textview_compare_price_new.visibility = View.VISIBLE

        } else {
            textview_compare_price_new.visibility = View.GONE
        }
    }

    /**
     * A null title leaves the previous variant's title on screen instead of clearing it.
     */
    fun updateVariantTitle(variant: Variants?) {
        if(variant?.title != null){
            text_view_variant_title.text = variant?.title
        }

    }

    /**
     * Both price and compare price are passed as the raw variant strings, and each helper parses
     * them on its own.
     */
    fun updatePriceViews(variant: Variants?) {
        updateVariantTitle(variant)
        updatePrice(variant?.price?.toDoubleOrNull())
        updateCompareAtPrice(variant?.compare_at_price)
        updateDiscount(variant?.price?.toDoubleOrNull(), variant?.compare_at_price)
    }

    // Switches the main button between add to cart, pre-order and notify me
    fun updateAddToCartButton(variant: Variants?) {
        // The order of the checks matters: stock wins over pre-order, and pre-order over notify
        // me. The button's label is the state, because onClick compares it with the string
        // resources to decide what a tap does.
        if (variant != null) {
            if (variant.inventory_quantity != null && variant.inventory_quantity?.toInt()!! > outOfStockThreshold) {
                // In stock, the button's visibility still depends on a positive price via
                // updateAddToCartVisibility, while its label, colours and enabled state are set
                // for adding.
                updateAddToCartVisibility(variant)
                button_add_to_cart.text =
                    resources.getString(R.string.title_add_to_cart)
                button_add_to_cart.setTextColor(resources.getColor(R.color.colorWhite))
                button_add_to_cart.background =
                    resources.getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart_vone)
                button_add_to_cart.isEnabled = true

                button_choose_product_prepaid_shade.visibility = View.GONE
                button_wish_list.visibility = View.VISIBLE

            } else if (!variant.dispatch_date.isNullOrEmpty() && isPreOrderDateReached(variant.dispatch_date.toString())) {
                showPreOrderLabel(variant)
            } else {
                button_add_to_cart.visibility = View.VISIBLE
                button_add_to_cart.text =
                    resources.getString(R.string.title_notify_me)
                button_add_to_cart.background =
                    resources.getDrawable(R.drawable.drawable_roundcorners_pinkstroke_white)
                button_add_to_cart.setTextColor(Color.parseColor("#FC2779"))
                button_add_to_cart.isEnabled = true
                button_choose_product_prepaid_shade.visibility = View.GONE
                button_wish_list.visibility = View.VISIBLE
            }
        } else {
            // With no variant the button turns into notify me, but its visibility is left as it
            // was.
            button_add_to_cart.text =
                resources.getString(R.string.title_notify_me)
            button_add_to_cart.setTextColor(Color.parseColor("#FC2779"))
            button_add_to_cart.background =
                resources.getDrawable(R.drawable.drawable_roundcorners_pinkstroke_white)
            button_add_to_cart.isEnabled = true

            button_choose_product_prepaid_shade.visibility = View.GONE
            button_wish_list.visibility = View.VISIBLE
        }
        // The bound variant, or null, is stored on the button. notifyMe reads it back from there,
        // so notify me always refers to the variant last bound.
        button_add_to_cart.setTag(R.string.tag_variant, variant)
    }

    /**
     * Checks the date again before replacing the add to cart and wishlist buttons with the
     * pre-order button. The dispatch label goes on a second line, under "PRE-ORDER".
     */
    fun showPreOrderLabel(variant: Variants?) {
        if (isPreOrderDateReached(variant?.dispatch_date.toString())) {
            button_choose_product_prepaid_shade.text =
                "PRE-ORDER \n${variant?.dispatch_label}"
            button_choose_product_prepaid_shade.visibility = View.VISIBLE
            button_add_to_cart.visibility = View.GONE
            button_wish_list.visibility = View.GONE
            isPreOrder = true
        }
    }

    /**
     * Compares only the day part before "T" with today's date in the same yyyy-MM-dd form. Because
     * every field is zero-padded and fixed width, comparing the strings gives the same order as
     * comparing the days. android.icu SimpleDateFormat needs API level 24 or higher.
     */
    fun isPreOrderDateReached(dispatchDate: String): Boolean {
        val givenDate = dispatchDate.split("T")[0]
        val currentDate = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.US
        ).format(Date()).split(" ")[0]
        return givenDate >= currentDate
    }
    /**
     * Uses the same comparison as isPreOrderDateReached. The wishlist analytics uses it to set its
     * hours flag from the first variant's dispatch date.
     */
    fun isDispatchDateReached(dispatchDate: String):Boolean {
        val givenDate = dispatchDate.split("T")[0]
        val currentDate = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.US
        ).format(Date()).split(" ")[0]
        return givenDate >= currentDate
    }

    // Counts the loot banner timer down, refreshing it every second
    fun startLootTimer(v: View, epochTimeLefts: Long?) {
        // The time left must not be null, because the !! on it throws. The value is used as
        // milliseconds by CountDownTimer, which ticks every 1000 ms and writes zeros through
        // updateTimer when it finishes.
        var timeLeft = epochTimeLefts
        lootTimer?.cancel()
        lootTimer = object : CountDownTimer(timeLeft!!, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
                updateTimer(v, millisUntilFinished)
            }

            override fun onFinish() {
                updateTimer(v, 0)
            }
        }.start()
    }

    /**
     * Forwards each tick of the shared loot countdown to the floating clock. It skips the tick
     * when the activity's layout has no clock view.
     */
    private val timerObserver = Observer<Long> { millisUntilFinished ->
        if (minute_clock_layout_swatches != null) {
            updateMinuteLootClock(minute_clock_layout_swatches, millisUntilFinished)
        }
    }
    /**
     * Runs when the shared loot reports that it has finished. It resets and hides the clock and
     * clears the shared running timer. If the clock view exists, it also detaches both forever
     * observers and opens the loot order status screen.
     */
    private val lootStatusObserver = Observer<Boolean> {
        val minuteClockProgressBar =
            minute_clock_layout_swatches?.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot)
        minuteClockProgressBar?.progress = 0

        minute_clock_layout_swatches?.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock)
            ?.clearAnimation()
        minute_clock_layout_swatches?.visibility = View.GONE
        MinuteLootState.setTimerRunning(null)

        if (minute_clock_layout_swatches != null) {
            removeLootObservers()

            // Show the loot order status unless the loot screen was already shown
            if (!MinuteLootState.isLootScreenShown()) {
                val intent =
                    Intent(this@SwatchesShadeActivity, MinuteLootOrderStatusActivity::class.java)
                // SINGLE_TOP reuses a status screen that is already on top, so finishing ticks do
                // not stack copies of it.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(
                    intent
                )

            }
        }
    }

    /**
     * observeForever is not tied to this activity's lifecycle, so these observers stay attached
     * until removeLootObservers runs, either in onDestroy or when the loot finishes.
     */
    fun observeLootLiveData() {
        MinuteLootState.getMillisUntilFinished().observeForever(timerObserver)
        MinuteLootState.getLootFinished().observeForever(lootStatusObserver)

    }
    override fun onDestroy() {
        // The timer is cancelled and the observers detached before the views go away, so no tick
        // reaches a destroyed screen.
        lootTimer?.cancel()
        removeLootObservers()
        super.onDestroy()
    }

    fun removeLootObservers(){
        val liveDataTimerVal = MinuteLootState.getMillisUntilFinished()
        liveDataTimerVal.removeObserver(timerObserver)
        val liveDataLootStatus = MinuteLootState.getLootFinished()
        liveDataLootStatus.removeObserver(lootStatusObserver)

    }

    /**
     * Draws one tick of the floating loot clock. The clock is placed at the offsets stored in
     * MinuteLootState when both are set, the remaining time is written back there, and the seconds
     * drive the text and the progress value.
     */
    fun updateMinuteLootClock(v: View, millisUntilFinished: Long) {

        if (MinuteLootState.getTranslationX() != null && MinuteLootState.getTranslationY() != null) {
            v.translationX = MinuteLootState.getTranslationX()!!
            v.translationY = MinuteLootState.getTranslationY()!!
        }
        v.visibility = View.VISIBLE
        val mediaPlayer = MediaPlayer.create(this@SwatchesShadeActivity, R.raw.loot_tick)
        mediaPlayer.setVolume(.2f, .2f)
        mediaPlayer.release()
        // Whole seconds left, rounded down; for example, 10999 ms gives 10, which is also the only
        // value that starts the shake.
        val secondsLeft = (millisUntilFinished / 1000).toInt()

        val shake = AnimationUtils.loadAnimation(this@SwatchesShadeActivity, R.anim.shake)
        // Shake the clock when ten seconds are left
        if (secondsLeft == 10) {
            v.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock).startAnimation(shake)

        }
        MinuteLootState.setTimeLeft(millisUntilFinished)
        println("progress: $secondsLeft")

        val timerText = "$secondsLeft\nSec"
        val spannableString = SpannableString(timerText)

        // For the text "10\nSec", the span covers indices 3 to 6, so only "Sec" is drawn at 60%
        // size.
        spannableString.setSpan(
            RelativeSizeSpan(0.6f), // 0.6f refers to 60% of the original size
            timerText.indexOf("Sec"),
            timerText.indexOf("Sec") + "Sec".length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        v.findViewById<TextView>(R.id.minuteLootText).text = spannableString
        v.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot).progress =
            secondsLeft
    }


    /**
     * Zero or null hides the badge. A positive count is shown and kept as bagQuantity, so
     * finishWithResult can return it.
     */
    fun updateBagBadgeCount(quantity: Int?) {
        if (quantity != null && quantity > 0) {
            bagQuantity = quantity.toDouble()
            mCartItemCount?.text = quantity.toString()
            mCartItemCount?.visibility = View.VISIBLE
        } else {
            mCartItemCount?.visibility = View.GONE
        }
    }

    // The variant that went into the bag is the one handed back to the product screen.
    fun onVariantAddedToBag(variant: Variants?) {
        if (variant != null) selectedVariant = variant
    }

    /**
     * Splits the remaining time into day, hour, minute and second fields, each padded to two
     * digits. Example: 90061000 ms is 90061 s, which gives 01, 01, 01, 01. A value of 100 days or
     * more shows three digits, and zero or negative time shows all zeros.
     */
    fun updateTimer(v: View, duration: Long) {
        val seconds = duration / 1000
        val day = seconds / (24 * 3600)
        val hours = seconds % (24 * 3600) / 3600
        val min = seconds % 3600 / 60
        val sec = seconds % 60

        if (duration > 0) {
            v.findViewById<TextView>(R.id.timersTextDay).text =
                if (day.toString().length == 1) "0$day" else day.toString()
            v.findViewById<TextView>(R.id.timersTextHour).text =
                if (hours.toString().length == 1) "0$hours" else hours.toString()
            v.findViewById<TextView>(R.id.timersTextMin).text =
                if (min.toString().length == 1) "0$min" else min.toString()
            v.findViewById<TextView>(R.id.timersTextSecs).text =
                if (sec.toString().length == 1) "0$sec" else sec.toString()
        } else {
            v.findViewById<TextView>(R.id.timersTextDay).text = "00"
            v.findViewById<TextView>(R.id.timersTextHour).text = "00"
            v.findViewById<TextView>(R.id.timersTextMin).text = "00"
            v.findViewById<TextView>(R.id.timersTextSecs).text = "00"
        }
    }

    override fun onClick(v: View?) {
        // Every button and swatch adapter in this screen sends its clicks here, and the view id
        // picks the action.
        when (v?.id) {
            R.id.button_wish_list -> {
                // The request is built from the product id and the current variant id before the
                // login check runs.
                val wishList = WishList(product?.id, selectedVariant?.id)
                UserSession.checkLogin(
                    this@SwatchesShadeActivity,
                    object : UserSession.ChatLoginListener {
                        override fun onConfirmed(userID: String?) {
                            // The variant's own flag decides between add and remove. Only when
                            // that flag is null does the isWishlisted mirror decide.
                            if (selectedVariant?.isWishlisted == true) {
                                removeWishList(
                                    wishList,v
                                )
                            } else if (selectedVariant?.isWishlisted == false) {
                                addToWishList(
                                    wishList, v
                                )
                            } else {
                                if (isWishlisted == true) {
                                    removeWishList(
                                        wishList,v
                                    )
                                } else {
                                    addToWishList(
                                        wishList,v
                                    )
                                }
                            }
                        }

                        override fun onDenied(message: String?) {
                            // When not logged in, a bottom sheet asks the user to log in. Its done
                            // button opens login with the product screen request code and "product
                            // screen" as the source.
                            val bsDialog = BottomSheetDialog(
                                this@SwatchesShadeActivity,
                                R.style.ThemeOverlay_Demo_BottomSheetDialog
                            )
                            bsDialog.setContentView(R.layout.bottomsheet_pdp_confirmation)

                            val mCancelButton = bsDialog.findViewById<Button>(R.id.bs_pdp_cancel)
                            val mDoneButton = bsDialog.findViewById<Button>(R.id.bs_pdp_done)
                            val mMsgText = bsDialog.findViewById<TextView>(R.id.bs_pdp_msg)
                            val mMsgImage = bsDialog.findViewById<ImageView>(R.id.bs_pdp_image)

                            mMsgText?.text = resources.getString(R.string.title_login_for_wishlist)
                            mCancelButton?.setOnClickListener { bsDialog.dismiss() }
                            mDoneButton?.setOnClickListener {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "product screen")
                                Navigator.openLogin(
                                    this@SwatchesShadeActivity,
                                    Constants.RequestCode.productScreenActivity,
                                    bundle
                                )
                                bsDialog.dismiss()
                            }

                            bsDialog.show()
                        }
                    })
            }
            R.id.button_add_to_cart -> {
                // The button's current label, set by updateAddToCartButton, chooses between notify
                // me and add to cart. The pre-order state hides this button, so it has no branch
                // here.
                if (button_add_to_cart.text == resources.getString(R.string.title_notify_me)) {
                    notifyMe(v!!)

                } else if (button_add_to_cart.text == resources.getString(R.string.title_add_to_cart)) {
                    if (productWithSwatches != null) {
                        // Both paths need productWithSwatches, which bindVariant fills in. During
                        // a live minute loot the item goes to the loot cart instead of the usual
                        // cart.
                        if(MinuteLootState.isMinuteLootLive()==true)addProductWithSwatchesToLootCart(productWithSwatches!!)
                        else addProductWithSwatchesToCart(productWithSwatches!!)

                    }
                }
            }
            // Clicks from this view id take the same cart path as the add to cart label, without
            // checking any label.
            2131362106 -> {
                if (productWithSwatches != null) {
                    if(MinuteLootState.isMinuteLootLive()==true)addProductWithSwatchesToLootCart(productWithSwatches!!)
                    else addProductWithSwatchesToCart(productWithSwatches!!)
                }
            }
            R.id.button_select_shades -> {
                finishWithResult()
            }
            // Clicks from this view id open the cart.
            2131362325 -> {
                Navigator.openCart(this)
            }
            R.id.constraintlayout_swatch -> {
                // The swatch's variant is read from its view tag. The cast throws if a swatch view
                // carries no Variants tag.
                if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.productScreenActivity) {
                    selectedVariant = v?.getTag(R.string.tag_variant) as Variants
                    // In product screen mode a tap binds the tapped variant against the product's
                    // variants, refreshing images, prices and the button.
                    bindVariant(selectedVariant!!, product?.variants)
                } else if (intent.getStringExtra(Constants.Activity.activityName) == Constants.Activity.chooseProductActivity) {
                    if (intent != null) {
                        // In choose product mode the swatch layout decides what a tap does. Mode 0
                        // only records the kit and highlights the list row. Mode 1 also binds the
                        // variant, which updates the preview and prices against the choose product
                        // variants.
                        when (sugarOptions?.swatch?.toInt()) {
                            0 -> {
                                selectedVariant = v?.getTag(R.string.tag_variant) as Variants
                                // The kit's image is the variant's first image, or null when it
                                // has none.
                                val productOptionsKit = ProductOptionsKit(
                                    selectedVariant?.title,
                                    selectedVariant?.product_id,
                                    selectedVariant?.id,
                                    if (selectedVariant?.images!=null&&selectedVariant?.images?.size!! > 0) selectedVariant?.images?.get(
                                        0
                                    ) else null,
                                    selectedVariant?.parent_title,
                                    selectedVariant?.inventory_quantity
                                )
                                this.productOptionsKit = productOptionsKit
                                swatchesListAdapter?.setSelectedVariantId(productOptionsKit.variant_id)
                                recyclerview_swatches.adapter?.notifyDataSetChanged()
                            }
                            1 -> {
                                selectedVariant = v?.getTag(R.string.tag_variant) as Variants
                                productOptionsKit = ProductOptionsKit(
                                    selectedVariant?.title,
                                    selectedVariant?.product_id,
                                    selectedVariant?.id,
                                    if (selectedVariant?.images!=null&&selectedVariant?.images?.size!! > 0) selectedVariant?.images?.get(
                                        0
                                    ) else null,
                                    selectedVariant?.parent_title,
                                    selectedVariant?.inventory_quantity
                                )
                                bindVariant(selectedVariant!!, variants)
                                swatchesAdapter?.setSelectedId(productOptionsKit?.variant_id.toString())
                                recyclerview_swatches.adapter?.notifyDataSetChanged()

                            }
                        }
                    }
                }

            }
            2131363404 -> {
                val variantTag = v?.getTag(R.string.tag_variant_new) as String
            }
            R.id.snackbar_action -> {
                Navigator.openCart(this)
            }

            R.id.button_similar_product_add_to_cart -> {
                // The similar product button's label decides the action. The tags on it carry the
                // similar product and its position in the list.
                val button = v as AppCompatTextView?
                val buttonText = button?.text.toString()
                if (buttonText == button?.resources?.getString(R.string.title_add_to_cart_collection)) {
                    val similarProduct =
                        button.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
                    val position =
                        button.getTag(R.string.position_similar) as? Int

                    // Only the similar product's product and variant ids are filled in; the other
                    // arguments are passed as null and 0.
                    val singleProduct = SingleProduct(
                        similarProduct?.product_id,
                        similarProduct?.variant_id,
                        null,
                        null,
                        null,
                        0,

                        )

                    // The tap is tracked with two analytics trackers before the request is sent.
                    AnalyticsTracker3.trackSimilarProductAddToCart(
                        this@SwatchesShadeActivity,
                        product?.title,
                        selectedVariant?.title,
                        position,
                        similarProduct?.title,
                        similarProduct?.variant_title
                    )

                    EventLogger.trackSimilarProductAddToCart(
                        this@SwatchesShadeActivity,
                        product?.title,
                        selectedVariant?.title,
                        position,
                        similarProduct?.title,
                        similarProduct?.variant_title
                    )

                    similarSingleProductAddToCart(
                        singleProduct,
                        similarProduct
                    )
                } else if (buttonText == button?.resources?.getString(R.string.title_select_shade_collection)) {
                    val similarProduct =
                        button.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct
                    EventLogger.logEvent(
                        this@SwatchesShadeActivity,
                        "select_shade",
                        "product_collection_screen",
                        "collection_card_button_tapped"
                    )

                    // Opens the product screen of the similar product
                    val bundle = Bundle()
                    // The similar product's screen receives the toolbar title as the collection
                    // name, this screen as the source, and the product id.
                    bundle.putString(
                        Constants.collection_Name,
                        toolbar.title as String?
                    )
                    bundle.putString(Constants.source_Screen_Name, "product screen")
                    bundle.putString(
                        "id",
                        similarProduct?.product_id.toString()
                    )

                    Navigator.openProduct(this@SwatchesShadeActivity,similarProduct?.handle, Constants.RequestCode.collectionActivity,bundle)
                } else if (buttonText == button?.resources?.getString(R.string.title_select_value_collection)) {
                    val similarProduct =
                        button.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct

                    EventLogger.logEvent(
                        this@SwatchesShadeActivity,
                        "select_value",
                        "product_collection_screen",
                        "collection_card_button_tapped"
                    )

                    // Opens the product screen of the similar product
                    val bundle = Bundle()
                    bundle.putString(
                        Constants.collection_Name,
                        toolbar.title as String?
                    )
                    bundle.putString(Constants.source_Screen_Name, "product screen")
                    bundle.putString(
                        "id",
                        similarProduct?.product_id.toString()
                    )

                    Navigator.openProduct(this@SwatchesShadeActivity,similarProduct?.handle, Constants.RequestCode.collectionActivity,bundle)
                } else if (buttonText == button?.resources?.getString(R.string.title_choose_product_collection)) {
                    val similarProduct =
                        button.getTag(R.string.tag_similar_product_add_to_cart) as? SimilarProduct

                    EventLogger.logEvent(
                        this@SwatchesShadeActivity,
                        "choose_products",
                        "product_collection_screen",
                        "collection_card_button_tapped"
                    )

                    // Opens the product screen of the similar product
                    val bundle = Bundle()
                    bundle.putString(
                        Constants.collection_Name,
                        toolbar.title as String?
                    )
                    bundle.putString(Constants.source_Screen_Name, "product screen")
                    bundle.putString(
                        "id",
                        similarProduct?.product_id.toString()
                    )

                    Navigator.openProduct(this@SwatchesShadeActivity,similarProduct?.handle,  Constants.RequestCode.collectionActivity,bundle)
                }
            }
        }
    }

    /**
     * Needs a stored user, because the request carries the user's email. The variant comes from
     * the tag that updateAddToCartButton set on the button, so it may be null.
     */
    fun notifyMe(view: View) {
        val userObject=SugarPreferences.getUser(this)
        if(userObject!=null) {
            val variant = view.getTag(R.string.tag_variant) as Variants?
            val notifyProduct = NotifyProduct(
                product?.title,
                product?.handle,
                product?.id,
                userObject.email,
                variant?.title
            )

            // NotifyMeObserver shows the server's answer and tracks the variant.
            NotifyMeHandler(this, notifyProduct, variant).start()
        }
        else{
            // Without a user, a bottom sheet offers login with "swatch screen" as the source and
            // no request code, so no result comes back to this screen.
            val bsDialog = BottomSheetDialog(
                this@SwatchesShadeActivity,
                R.style.ThemeOverlay_Demo_BottomSheetDialog
            )
            bsDialog.setContentView(R.layout.bottomsheet_pdp_confirmation)

            val mCancelButton = bsDialog.findViewById<Button>(R.id.bs_pdp_cancel)
            val mDoneButton = bsDialog.findViewById<Button>(R.id.bs_pdp_done)
            val mMsgText = bsDialog.findViewById<TextView>(R.id.bs_pdp_msg)
            val mMsgImage = bsDialog.findViewById<ImageView>(R.id.bs_pdp_image)

            mMsgText?.text = resources.getString(R.string.title_login_for_notify_me)
            mCancelButton?.setOnClickListener { bsDialog.dismiss() }
            mDoneButton?.setOnClickListener {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "swatch screen")
                Navigator.openLogin(this@SwatchesShadeActivity, null, bundle)
                bsDialog.dismiss()
            }
            bsDialog.show()

        }
    }

    /**
     * Back, up and select shades all go through finishWithResult, so the caller always receives a
     * result.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finishWithResult()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Returns the chosen variant or options to the calling screen
    fun finishWithResult() {
        var sugarOptions: SugarOptions? = null
        var sugarOptionsIndex: Int? = null
        if (intent != null) {
            sugarOptions = intent.getParcelableExtra<SugarOptions>(Constants.Intent.sugarOptions)
            // getIntExtra never returns null and falls back to 0, so whenever an intent exists the
            // index is returned and tracked.
            sugarOptionsIndex = intent.getIntExtra(Constants.Intent.sugarOptionsIndex, 0)
        }
        val returnIntent = Intent()
        if (intent != null) {
            when (intent.getStringExtra(Constants.Activity.activityName)) {
                Constants.Activity.productScreenActivity -> {
                    // The product screen receives the variant bound last, possibly changed by a
                    // swatch tap or a bag addition, together with the latest bag count.
                    returnIntent.putExtra(Constants.Intent.clicked_Variant, selectedVariant)
                    returnIntent.putExtra(Constants.Intent.bag_Quantity, bagQuantity)
                }
                Constants.Activity.chooseProductActivity -> {
                    if (sugarOptions != null) {
                        sugarOptions.product_options_kit = productOptionsKit
                    }
                }
            }
        }
        if (sugarOptions != null) returnIntent.putExtra(
            Constants.Intent.sugarOptions,
            sugarOptions
        )
        if (sugarOptionsIndex != null) {
            returnIntent.putExtra(
                Constants.Intent.sugarOptionsIndex,
                sugarOptionsIndex
            )

            ScreenTracker.trackSugarOptionsIndex(this@SwatchesShadeActivity,sugarOptionsIndex.toString())
        }
        // Marks the result as coming from this screen, so a caller that handles several screens
        // can tell which one answered.
        returnIntent.putExtra(
            Constants.Activity.activityName,
            Constants.Activity.swatchesShadeActivity
        )
        // RESULT_OK is returned even when nothing was chosen.
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_swatches_shade)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        toolbar_title.text = "Select a Shade"

        if (intent != null) {
            button_wish_list.visibility = View.VISIBLE

            // Seeds the badge count. onCreateOptionsMenu shows it until a cart quantity update
            // arrives.
            bagQuantity = intent.getDoubleExtra(Constants.Intent.bag_Quantity, 0.0)
            // The screen is opened either from the product screen or from choose product
            when (intent.getStringExtra(Constants.Activity.activityName)) {

                Constants.Activity.productScreenActivity -> {
                    // ProductHolder must already hold the product when this screen starts. If it
                    // is null, the product content is never drawn, because the remote config check
                    // is skipped.
                    product = ProductHolder.product
                    selectedVariant = intent.getParcelableExtra<Variants>(Constants.Intent.clicked_Variant)
                    if (product != null) {

                        button_add_to_cart.visibility = View.VISIBLE
                        text_view_variant_title_new.text = product!!.title
                        text_view_variant_title_new.visibility = View.VISIBLE
                        button_add_to_cart.setOnClickListener(this)
                        button_wish_list.setOnClickListener(this)
                        button_choose_product_prepaid_shade.setOnClickListener(this)

                        // The product content is drawn only from the remote config callbacks, so
                        // the threshold and popup flag are set before the first bind.
                        RemoteConfigUpdateChecker.with(this@SwatchesShadeActivity)
                            .onUpdateNeeded(this@SwatchesShadeActivity)
                            .check()
                    }
                }
                Constants.Activity.chooseProductActivity -> {
                    button_select_shades.visibility = View.VISIBLE
                    button_select_shades.setOnClickListener(this)
                    // The options come from an extra, and their swatch value picks list mode 0 or
                    // grid mode 1. Any other value leaves the swatch area empty.
                    sugarOptions =
                        intent.getParcelableExtra<SugarOptions>(Constants.Intent.sugarOptions)
                    variants = sugarOptions?.products

                    if (sugarOptions != null) {
                        when (sugarOptions?.swatch?.toInt()) {
                            // Swatches as a list, without the product content
                            0 -> {

                                layout_product_content.visibility = View.GONE
                                variants = sugarOptions?.products

                                if (variants != null) {
                                    setupSwatchesList(variants)
                                    productOptionsKit =
                                        sugarOptions?.product_options_kit
                                    if (productOptionsKit != null) {
                                        // Highlights the variant the caller had already chosen.
                                        swatchesListAdapter?.setSelectedVariantId(productOptionsKit?.variant_id)
                                        recyclerview_swatches.adapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                            // Swatches as a grid with the image preview
                            1 -> {
                                image_view_preview.visibility = View.VISIBLE
                                variants = sugarOptions?.products
                                if (variants != null) {
                                    setupSwatchesGrid(variants)
                                    productOptionsKit =
                                        sugarOptions?.product_options_kit
                                    if (productOptionsKit != null) {
                                        swatchesAdapter?.setSelectedId(productOptionsKit?.variant_id.toString())
                                        recyclerview_swatches.adapter?.notifyDataSetChanged()
                                        // A kit id that matches no variant gives null, which binds
                                        // the notify me state.
                                        val variant = variants?.find {
                                            it.id == productOptionsKit?.variant_id
                                        }

                                        bindVariant(variant, variants)
                                    } else {
                                        // Without a kit only the first variant's images are shown;
                                        // this throws if the list is empty.
                                        showVariantImages(variants?.get(0))
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }


        setWishListClickListener()

        // In choose product mode product is null, so the handle is null and no request is sent.
        getSimilarProducts(product?.handle)

        button_wish_list.setOnClickListener(this)

        getLootBannerStatus()

        observeLootBanner()

        // The loot clock is observed only if a loot is live when the screen is created.
        if(MinuteLootState.isMinuteLootLive()==true)
            startLootObservation()

    }

    /**
     * Fetches similar products by product handle through the HTTP handler. The response is
     * observed against this activity's lifecycle, and a success with a non-null body replaces
     * similarProducts, rebuilds the list and reports the count to two analytics trackers.
     */
    fun getSimilarProducts(handle: String?) {
        val httpHandler = object : SugarHttpHandler(this@SwatchesShadeActivity) {
            override fun execute() {
                if (handle != null) {
                    productViewModel.fetchSimilarProductsB(handle)
                        .observe(
                            this@SwatchesShadeActivity,
                            object : SugarNonBlockingUiNetworkObserver<SimilarProductResponse, RefreshTokenMainRespone>(
                                null,
                                this@SwatchesShadeActivity,
                                this
                            ) {
                                // A failure leaves the earlier list on screen.
                                override fun responseIsOkWithFailFromSugarServer(response: SimilarProductResponse?) {}

                                override fun responseIsOkWithSuccessFromSugarServer(response: SimilarProductResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)
                                    response?.resbody?.let {
                                        similarProducts = it
                                        setupSimilarProducts(it)
                                        AnalyticsTracker3.trackSimilarProducts(this@SwatchesShadeActivity, similarProducts.size)
                                        AnalyticsTracker2.trackSimilarProducts(this@SwatchesShadeActivity, similarProducts.size)
                                    }
                                }
                            })
                }
            }
        }
        httpHandler.start()
    }

    /**
     * Called from onStart with a new CartQuantity, so the count is refreshed each time the screen
     * becomes visible.
     */
    fun initCartQuantity(quantity: CartQuantity) {
        InitCartQuantityHandler(this, quantity).start()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_choose_product_screen, menu)

        // The cart menu item's action view holds the badge. Its clicks go to onClick like every
        // other view here.
        val menuItem = menu.findItem(R.id.navigation_add_to_cart)
        val actionView = MenuItemCompat.getActionView(menuItem)
        mCartItemCount = actionView.findViewById<View>(R.id.cart_badge) as TextView
        mCartItemCount!!.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
        actionView.setOnClickListener(this)

        // Shows the count already known from the intent, since the menu may be inflated after the
        // first update arrived.
        updateBagBadgeCount(bagQuantity?.toInt())
        return true
    }


    fun addProductWithSwatchesToCart(swatches: ProductWithSwatches) {
        // AddToCartResponseObserver updates the badge, and shows the dialog only when remote
        // config enabled it.
        AddToCartHandler(this, swatches).start()
    }

    // Add to cart during a minute loot
    fun addProductWithSwatchesToLootCart(swatches: ProductWithSwatches) {
        LootCartHandler(this, swatches).start()
    }

    /**
     * A null product sends nothing. The similar product is passed along with the request.
     */
    fun similarSingleProductAddToCart(product: SingleProduct?, similarProduct: SimilarProduct?) {
        if (product != null) {
            SimilarProductAddToCartHandler(this, product, similarProduct).start()
        }
    }

    fun getLootBannerStatus(){
        // Marks the banner as not yet fetched in the shared state before each request.
        MinuteLootState.setLootBannerFetched(false)
        val httpHandler = object : SugarHttpHandler(this@SwatchesShadeActivity) {
            override fun execute() {
                minuteLootViewModel.loadLootBanner().observe(
                    this@SwatchesShadeActivity,
                    object : SugarNonBlockingUiNetworkObserver<LootBannerResponse, RefreshTokenMainRespone>(
                        null,
                        this@SwatchesShadeActivity,
                        this
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: LootBannerResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // Only a response with statusId 1 is published.
                            if (response?.statusId?.toInt() == 1) {
                                lootBannerLiveData.value = response
                            }
                        }
                    })
            }
        }
        httpHandler.start()
    }

    fun observeLootBanner() {

    // Observed against this activity's lifecycle. Each emission clears the container and inflates
    // the layout for the banner's content type: "5" and "6" each inflate their own layout and
    // start the countdown, while "7" and any other type leave the container empty.
    lootBannerLiveData.observe(this, Observer { response ->
        println("Swatches Print Print Print")
        if (response?.resbody?.banner_details != null) {
            val lootBannerObj = response.resbody?.banner_details
            swatchesLootLayout.removeAllViewsInLayout()
            if (lootBannerObj != null) {
            when (lootBannerObj.content_type) {
                "5" -> {
                    // Make it visible
                    swatchesLootLayout.visibility = View.VISIBLE
                    val view = LayoutInflater.from(this)
                        .inflate(
                            R.layout.adapter_loot_status_after_registration,
                            swatchesLootLayout,
                            false
                        )
                    swatchesLootLayout.addView(view)

                    // For type "5" the whole container opens the loot screen, passing the content
                    // type, url and shutter.
                    swatchesLootLayout.setOnClickListener {
                        val intent =
                            Intent(this@SwatchesShadeActivity, MinuteLootActivity::class.java)
                        intent.putExtra(Constants.Intent.lootContentType, "5")
                        intent.putExtra(Constants.Intent.lootUrl, lootBannerObj.url)
                        intent.putExtra(Constants.Intent.lootShutter, lootBannerObj.shutter)
                        this@SwatchesShadeActivity.startActivity(intent)
                        AnalyticsTracker3.trackLootBannerClicked("Product Page", "Shades Page", null, 2, true,
                            UserSession.getUserStatus(), Constants.featureName)


                    }

                    // Set the radius corner to 0
                    val cardView = view.findViewById<CardView>(R.id.lootAfterRegistrationCard)
                    cardView.radius = 0f

                    // Set Timer display Color
                    timersTextDay.setTextColor(Color.parseColor(lootBannerObj.timerColor))
                    timersTextHour.setTextColor(Color.parseColor(lootBannerObj.timerColor))
                    timersTextMin.setTextColor(Color.parseColor(lootBannerObj.timerColor))
                    timersTextSecs.setTextColor(Color.parseColor(lootBannerObj.timerColor))


                    Glide.with(this)
                        .load(lootBannerObj.collection_banner_img)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_placeholder)
                        .into(view.findViewById<ImageView>(R.id.lootAfterRegistrationImg))
                    // Both times must be non-null. Their difference is used as milliseconds by
                    // CountDownTimer; for example, 90061000 starts at 01 day, 01 hour, 01 minute
                    // and 01 second.
                    startLootTimer(view, lootBannerObj.last_time!! - lootBannerObj.current_time!!)
                    AnalyticsTracker3.trackLootBannerViewed("Product Page","Shades Page",null,true,
                        true, UserSession.getUserStatus(), Constants.featureName,null,UserSession.getUserProperties(this@SwatchesShadeActivity), 2)

                }
                "6" -> {
                    // Make it visible
                    swatchesLootLayout.visibility = View.VISIBLE
                    val view = LayoutInflater.from(this)
                        .inflate(R.layout.adapter_loot_status_during_loot_period, swatchesLootLayout, false)
                    swatchesLootLayout.addView(view)

                    // Set radius corner to 0
                    view.findViewById<CardView>(R.id.duringLootPeriodCard).radius = 0f

                    Glide.with(this).load(lootBannerObj.collection_banner_img)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_placeholder)
                        .into(view.findViewById<ImageView>(R.id.duringLootPeriodImg))

                    // Set Color of Timer
                    timersTextDay.setTextColor(Color.parseColor(lootBannerObj.timerColor))
                    timersTextHour.setTextColor(Color.parseColor(lootBannerObj.timerColor))
                    timersTextMin.setTextColor(Color.parseColor(lootBannerObj.timerColor))
                    timersTextSecs.setTextColor(Color.parseColor(lootBannerObj.timerColor))


                    startLootTimer(view, lootBannerObj.last_time!! - lootBannerObj.current_time!!)


                    // For type "6" only the card opens the loot screen, with content type "6".
                    view.findViewById<CardView>(R.id.duringLootPeriodCard).setOnClickListener {

                        val intent = Intent(this@SwatchesShadeActivity, MinuteLootActivity::class.java)
                        intent.putExtra(Constants.Intent.lootContentType, "6")
                        intent.putExtra(Constants.Intent.lootUrl, lootBannerObj.url)
                        intent.putExtra(Constants.Intent.lootShutter, lootBannerObj.shutter)
                        this@SwatchesShadeActivity.startActivity(intent)
                        AnalyticsTracker3.trackLootBannerClicked("Product Page", "Shades Page", null, 3, true,

                            UserSession.getUserStatus(), Constants.featureName)


                    }
                    AnalyticsTracker3.trackLootBannerViewed("Product Page","Shades Page",null,true,
                        true, UserSession.getUserStatus(), Constants.featureName,null,UserSession.getUserProperties(this@SwatchesShadeActivity), 3)

                }

                "7" -> {
                }

            }
            }

        }

    })


    }

    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Shades Screen")
        // Refreshes the bag count every time the screen becomes visible, including on return from
        // the cart.
        initCartQuantity(CartQuantity())

    }

    fun startLootObservation(){
    // Attaches the forever observers, which removeLootObservers must detach again.
    observeLootLiveData()


    }

    /**
     * Builds the bottom sheet shown after an item is added, with the live bag total, the free
     * shipping block when the invoice qualifies, a view bag button and the current similar
     * products.
     */
    fun showAddToCartDialog(invoice: AddToCartInvoice) {
        val mBottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val sheetView = inflater.inflate(R.layout.layout_diallog_add_to_cart, null)

        // Keeps the bag total in the dialog up to date
        var totalInvoice = ""
        // The bag total is observed while this sheet is shown. A value that arrives later
        // still updates this sheet.
        val bagTotalObserver = Observer<String> {
            totalInvoice = it
            sheetView.findViewById<TextView>(R.id.textview_product_title).text =
                "Bag Total: ₹$totalInvoice"
        }
        // LiveData delivers its latest value to a new observer while the activity is active, so a
        // total that already exists appears at once. Removing the observer on dismiss keeps closed
        // sheets from receiving updates.
        bagTotalLiveData.observe(this, bagTotalObserver)
        mBottomSheetDialog.setOnDismissListener { bagTotalLiveData.removeObserver(bagTotalObserver) }
        if (invoice.isFreeShipping) {
            sheetView.findViewById<RelativeLayout>(R.id.layout_free_shipping).visibility =
                View.VISIBLE
            Glide.with(this).load(R.raw.free_shipping_anim).into(sheetView.findViewById<ImageView>(R.id.img_shipping))

        } else {
            sheetView.findViewById<RelativeLayout>(R.id.layout_free_shipping).visibility =
                View.GONE
        }

        sheetView.findViewById<ImageView>(R.id.img_close).setOnClickListener {
            mBottomSheetDialog.dismiss()
        }

        var loginStatus: String? = null
        // The login check sets loginStatus to the user id when logged in, or to the denial message
        // otherwise. The view bag tap sends the value held at the time of the tap.
        UserSession.checkLogin(this@SwatchesShadeActivity, object : UserSession.ChatLoginListener {
            override fun onConfirmed(userID: String?) {
                loginStatus = userID
            }
            override fun onDenied(message: String?) {
                loginStatus = message
            }
        })

        sheetView.findViewById<AppCompatButton>(R.id.button_go_to_cart).setOnClickListener {
            mBottomSheetDialog.dismiss()
            AnalyticsTracker3.trackViewBag("product screen", loginStatus, "view bag")
            Navigator.openCart(this)
        }
        sheetView.findViewById<RecyclerView>(R.id.recycler_view_added_to_cart_similar_products).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        sheetView.findViewById<RecyclerView>(R.id.recycler_view_added_to_cart_similar_products).adapter =
            ShadeSimilarProductsAdapter(
                this@SwatchesShadeActivity,
                similarProducts,
                this,
                selectedVariant?.title,
                product?.title
            )
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()

    }

    // Holds the product handed over by the product screen
    object ProductHolder {
        var product: Product? = null
    }

    /**
     * Binding runs in a fixed order: images, image swatches, grid selection, prices, cart model,
     * main button, then wishlist icon. updateProductWithSwatches must run before any add to cart
     * tap.
     */
    fun bindVariant(selectedVariant: Variants?,variants: ArrayList<Variants>?) {
        updateImages(selectedVariant?.images)

        setupImageSwatches(selectedVariant?.images, this)
        // The grid highlights the variant by its id as text; a null variant gives "null".
        swatchesAdapter?.setSelectedId(selectedVariant?.id.toString())
        recyclerview_swatches.adapter?.notifyDataSetChanged()
        recyclerview_swatches_new.adapter?.notifyDataSetChanged()
        if (selectedVariant?.images != null && selectedVariant?.images?.size!! > 0) {

            showDiscountPlaceholder(selectedVariant?.images!![0])

        }
        val variantPosition = variants?.indexOf(selectedVariant)
        updatePriceViews(selectedVariant)
        updateProductWithSwatches(selectedVariant)
        updateAddToCartButton(selectedVariant)
        updateWishlistIcon(selectedVariant)

    }

    /**
     * A null flag counts as not wishlisted. The result is mirrored into isWishlisted, which the
     * wishlist click falls back on.
     */
    fun updateWishlistIcon(selectedVariant: Variants?) {
        if (selectedVariant?.isWishlisted == true){
            isWishlisted = true
            button_wish_list.setImageResource(R.drawable.ic_heart_black_filled)
        } else {
            isWishlisted = false
            button_wish_list.setImageResource(R.drawable.ic_heart_black_stroke)
        }
    }

    private fun removeWishList(wishList: WishList?,v: View?) {

        // The icon changes only once RemoveWishListObserver gets the answer.
        wishList?.let { RemoveWishListHandler(this, it).start() }
    }

    /**
     * Hands a non-null request to the overload that sends it; a null one sends nothing.
     */
    private fun addToWishList(wishList: WishList?,v: View?) {
        wishList?.let { addToWishList(it) }
    }

    fun showDiscountPlaceholder(image: String?) {
    }

    /**
     * Built once with the product id. Later calls only change the variant id, so the product id
     * stays the one from the first call, null in choose product mode.
     */
    fun updateProductWithSwatches(variant: Variants?){
        if (productWithSwatches == null) {
            productWithSwatches = ProductWithSwatches(product?.id, variant?.id, null, null, null, 0)
        } else {
            productWithSwatches?.variant_id = variant?.id
        }
    }

    /**
     * Sends the add request through a blocking UI observer. On success it marks the variant as
     * wishlisted, updates the icon, shows the server message and tracks the event with two
     * analytics trackers.
     */
    private fun addToWishList(wishList: WishList) {
        val sugarHttpHandler = object : SugarHttpHandler(this@SwatchesShadeActivity) {
            override fun execute() {
                addToCartViewModel.addToWishList(wishList)
                    .observe(
                        this@SwatchesShadeActivity,
                        object : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(
                            this@SwatchesShadeActivity,
                            this
                        ) {

                            override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)

                                // selectedVariant came from an intent extra, so it may be a
                                // separate object from the matching entry in product.variants.
                                // Both are flagged.
                                product?.variants?.firstOrNull { it.id == selectedVariant?.id }?.wishlisted = true
                                val variant = product?.variants?.firstOrNull { it.id == selectedVariant?.id }

                                selectedVariant?.wishlisted=true

                                updateWishlistIcon(selectedVariant)


                                ToastHelper(this@SwatchesShadeActivity).show(response?.message.toString())
                                val sugarType = product?.sugar_type
                                val catName = product?.title
                                val varName = variant?.title
                                val varId = variant?.id
                                val varPrice = variant?.price
                                val prodId = product?.id
                                val prodStockStatus = getStockLabel(variant)
                                val productType = ProductTypeMapper.map(product?.sugar_type)
                                val productcategory = product?.product_type
                                var difference: Double? = null
                                // The price difference uses the first variant, not the selected
                                // one; for example, compare price 500 and price 350 give 150.
                                if (product?.variants?.get(0)?.compare_at_price != null) {
                                    difference =
                                        product?.variants?.get(0)?.compare_at_price!!.toDouble() - product?.variants?.get(
                                            0
                                        )?.price!!.toDouble()
                                }


                                val dispatch_label = product?.variants?.get(0)?.dispatch_label
                                val dispatch_date = product?.variants?.get(0)?.dispatch_date
                                var hoursFlag = false
                                // The hours flag is true when the first variant's dispatch day is
                                // today or later.
                                if (dispatch_date?.let { isDispatchDateReached(it) } == true) {

                                    hoursFlag = true

                                }

                                AnalyticsTracker3.trackAddToWishlist(
                                    appCompatActivity,
                                    dispatch_label,
                                    productcategory,
                                    catName,
                                    varName,
                                    prodStockStatus,
                                    productType,
                                    "product screen",
                                    variant?.images?.getItemAt(0),
                                    product?.variants?.get(0)?.compare_at_price?.toDouble(),
                                    difference,
                                    product?.variants?.get(0)?.price!!.toDouble(),
                                    hoursFlag
                                )
                                AnalyticsTracker2.trackAddToWishlist(
                                    appCompatActivity,
                                    productcategory,
                                    catName,
                                    varName,
                                    prodStockStatus,
                                    productType,
                                    "product screen",
                                    variant?.images?.getItemAt(0),
                                    product?.variants?.get(0)?.compare_at_price?.toDouble(),
                                    difference,
                                    product?.variants?.get(0)?.price!!.toDouble()
                                )
                            }
                        })
            }
        }
        sugarHttpHandler.start()
    }

    // Stores "yes" or "no" in the shared reference depending on which callback fires.
    class AnswerCallback(private val answer: ObjectRef<String>) : UserSession.ChatLoginListener {
        override fun onDenied(issue: String?) {
            answer.element = "no"
        }
        override fun onConfirmed(issue: String?) {
            answer.element = "yes"
        }
    }

    /**
     * Same request as getSimilarProducts, keyed by product id. The body must not be null, because
     * the !! throws, whereas the handle version leaves the list unchanged in that case.
     */
    private fun getSimilarProductsById(productId: String?) {
        val httpHandler = object : SugarHttpHandler(this@SwatchesShadeActivity) {
            override fun execute() {
                if (productId != null) {
                    productViewModel.fetchSimilarProducts(productId)
                        .observe(
                            this@SwatchesShadeActivity,
                            object : SugarNonBlockingUiNetworkObserver<SimilarProductResponse, RefreshTokenMainRespone>(
                                null,
                                this@SwatchesShadeActivity,
                                this
                            ) {
                                override fun responseIsOkWithSuccessFromSugarServer(response: SimilarProductResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)
                                    similarProducts = response?.resbody!!
                                    setupSimilarProducts(similarProducts)
                                    AnalyticsTracker3.trackSimilarProducts(this@SwatchesShadeActivity, similarProducts.size)
                                    AnalyticsTracker2.trackSimilarProducts(this@SwatchesShadeActivity, similarProducts.size)
                                }

                                override fun responseIsOkWithFailFromSugarServer(response: SimilarProductResponse?) {}
                            })
                }
            }
        }
        httpHandler.start()
    }
}

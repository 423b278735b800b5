/*
 * Shows the order-confirmation screen after checkout, filled from the extras of the launching
 * intent. onCreate reads either a placed-order response or a thank-you body, preferring the first,
 * and binds products, invoice and address from it. It then asks for a referral code, or for guest
 * details when the order came from a guest. Network work runs inside SugarHttpHandler objects
 * whose execute method observes LiveData from a view model, and the replies land in fields. Most
 * notably referralResponse, which onClick reads later. When the order is a loot order,
 * fetchLootBannerStatus feeds lootBannerLiveData, and observeLootBanner renders each value it
 * carries into the banner container.
 */
package com.app.sugarcosmetics.paymentscreen

import android.animation.Animator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.homeV2.LootBanner
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.placedorder.Product
import com.app.sugarcosmetics.entity.placedorder.Resbody
import com.app.sugarcosmetics.entity.placedorder.ShippingAddress
import com.app.sugarcosmetics.entity.placedorder.ThankyouAddress
import com.app.sugarcosmetics.entity.placedorder.ThankyouResbody
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.bumptech.glide.Glide
import com.google.android.play.core.review.ReviewManagerFactory
import com.webengage.sdk.android.User
import com.webengage.sdk.android.WebEngage

import kotlinx.android.synthetic.main.activity_order_confirmation.*

import kotlin.math.roundToInt

import app.address3.AddressFormViewModel
import analytics.AppAnalytics
import analytics.ReferralAnalytics
import app.base.FeatureFlags
import app.cart3.HomeViewModel
import app.navigation.Navigator
import orderadapter.OrderProductAdapter
import orderadapter.ProductItemDecoration
import app.orders.OrderDetailViewModel
import app.session.SugarPreferences
import app.referral.ReferralViewModel
import session.UserSession
import toast.ToastHelper

/**
 * Acts as its own click listener: setClickListeners and the end of onCreate register this activity
 * for the share, continue-shopping, copy-code and search views, and onClick dispatches on the view
 * id.
 */
class OrderPlacedActivity : SugarActivity(), View.OnClickListener {
    /**
     * Source of the loot banner request made in fetchLootBannerStatus.
     */
    private val viewModel: HomeViewModel by viewModels();
    /**
     * Links the loot request to the renderer: fetchLootBannerStatus writes a value only when the
     * reply is a LootBannerResponse, and observeLootBanner passes each value to showLootBanner.
     */
    val lootBannerLiveData = MutableLiveData<LootBannerResponse>()
    /**
     * Created lazily on first use, which in this class is only fetchPincodeDetails.
     */
    val paymentViewModel: OrderDetailViewModel by lazy {
        ViewModelProviders.of(this).get(
            OrderDetailViewModel::class.java
        )
    };
    /**
     * Used only by fetchReferralCode.
     */
    val referralViewModel: ReferralViewModel by lazy { ViewModelProviders.of(this).get(ReferralViewModel::class.java) };
    /**
     * Used only by fetchGuestDetails.
     */
    private val viewModelAddress: AddressFormViewModel by lazy { ViewModelProviders.of(this).get(AddressFormViewModel::class.java) };
    private val productViewModel: ProductScreenViewModel by viewModels();
    /**
     * Parcelable extra. When it is non-null, onCreate takes the placed-order path and never reads
     * thankYouResbody. It is also read for the payment gateway label.
     */
    var placedOrderDetails: PlacedOrderDetailsResponse? = null
    var customerId: String? = null
    var cachedId: Long? = null
    /**
     * Read from the extras only on the placed-order path.
     */
    var paymentProcedure: String?=null
    /**
     * Bundle.getBoolean gives false for a missing key, so this is null only when the intent has no
     * extras at all. Only true switches the screen to the guest flow.
     */
    private var guestAvailable: Boolean? = false
    private var guestUser: GuestUserDetails? = null
    private var thankYouResbody : ThankyouResbody? = null
    /**
     * Null when there are no extras. It is always compared with == true, so null and false behave
     * alike. It is also passed to OrderProductAdapter.
     */
    private var isLoot: Boolean? = null
    /**
     * Set in onCreate when cartData has more than one shipping line. It picks the Invoice that
     * takes its convenience fee from the second line.
     */
    private var hasMultipleShippingLines = false
    /**
     * Written by the referral observer and read at the start of each onClick. Before the reply
     * arrives it is null, so both share branches skip their work because referralUrl is null.
     */
    private var referralResponse: ReferralCodeResponseBody? = null
    val webEngageUser: User = WebEngage.get().user()
    /**
     * Registers a lifecycle-bound observer. LiveData hands an active observer the latest value, so
     * a banner posted before this call is still shown.
     */
    private fun observeLootBanner() {
        lootBannerLiveData?.let { data ->
            data.observe(this, Observer { lootBannerResponse ->
                showLootBanner(lootBannerResponse)
            })
        }
    }
    /**
     * Returns early when the response, its resbody or banner_details is null. Only content_type
     * "8" is drawn. Any other type leaves the container emptied, with its visibility untouched.
     */
    private fun showLootBanner(lootBannerResponse: LootBannerResponse?) {
        println("Product Print Print Print")
        val banner_details: LootBanner = lootBannerResponse?.resbody?.banner_details ?: return
        var bannerDetails: LootBanner? = banner_details
        // Clearing before the type check keeps repeated emissions from stacking banners.
        findViewById<LinearLayout>(R.id.thankyoulootbanner).removeAllViewsInLayout()
        if (bannerDetails?.content_type == "8") {
            findViewById<LinearLayout>(R.id.thankyoulootbanner).removeAllViewsInLayout()
            findViewById<LinearLayout>(R.id.thankyoulootbanner).visibility = View.VISIBLE
            // The saved-amount card is hidden while the loot banner is shown.
            findViewById<CardView>(R.id.card_saved).visibility = View.GONE
            println("Yes, This is called! $bannerDetails")
            // Inflated with attachToRoot false and added by hand on the next line, so the view is
            // added exactly once.
            val thankyoulootbanner = LayoutInflater.from(this)
                .inflate(R.layout.adapter_loot_status_thankyou, findViewById<LinearLayout>(R.id.thankyoulootbanner), false)
            findViewById<LinearLayout>(R.id.thankyoulootbanner).addView(thankyoulootbanner)
            // skipMemoryCache makes Glide reload the image instead of reusing a copy held in
            // memory. The placeholder shows while it loads.
            Glide.with(this).asBitmap().load(bannerDetails?.banner_img)
                .skipMemoryCache(true).placeholder(R.drawable.ic_placeholder)
                .into(thankyoulootbanner.findViewById<ImageView>(R.id.lootThankyouImg))
            thankyoulootbanner.findViewById<TextView>(R.id.thankyouMessage).text = bannerDetails!!.message
            thankyoulootbanner.findViewById<TextView>(R.id.thankyouMessage).setTextColor(Color.parseColor("#FFFFFF"))
            // For example, a bag_amount of 499 gives "₹499", the exact substring that is later
            // searched for and coloured.
            val currencyRupee = "\u20b9" + bannerDetails.bag_amount
            // The check ignores case and changes main_text on the banner object itself. A text
            // that already holds "60 seconds" is left alone, so a second pass does not append
            // again. For example, "You won!" becomes "You won!\n₹499 in 60 seconds".
            if (bannerDetails?.main_text != null && !bannerDetails.main_text!!.contains(
                    "60 seconds",
                    true
                )
            ) {
                bannerDetails.main_text += "\n$currencyRupee in 60 seconds"
            }
            // Snapshot of main_text taken after the append above, so the appended amount can be
            // found in it.
            val lineItemsString = SpannableString(bannerDetails?.main_text)
            thankyoulootbanner.findViewById<TextView>(R.id.thankyouMain).setTextColor(Color.parseColor("#FFFFFF"))
            // When bag_amount is null, thankyouMain keeps the text from its layout, because
            // setText runs only inside this block.
            if (bannerDetails?.bag_amount != null) {
                // In "You won!\n₹499 in 60 seconds", indexOf("₹499") is 9 and end is 9 + 4 = 13,
                // so exactly the amount is coloured.
                val start = bannerDetails?.main_text?.indexOf(currencyRupee)
                val end = start?.plus(currencyRupee.length)

                // bag_amount_color must be a string that Color.parseColor accepts, such as
                // "#RRGGBB"; otherwise parseColor throws.
                val foregroundColorSpan = ForegroundColorSpan(Color.parseColor(bannerDetails?.bag_amount_color))
                // The amount may be missing from a server-provided text
                if (start != null && start >= 0 && end != null) {
                    lineItemsString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                thankyoulootbanner.findViewById<TextView>(R.id.thankyouMain).setText(lineItemsString)
            }
        }
    }
    /**
     * Follows the same SugarHttpHandler pattern as the other fetches: start() leads to execute(),
     * which subscribes to the view model's LiveData for the life of this activity.
     */
    private fun fetchGuestDetails() {
        val httpHandler = object : SugarHttpHandler() {
            override fun execute() {
                // The result is only stored. Nothing on this screen reads guestUser.
                // The LiveData holds a plain LOADING SugarResponse until the reply comes.
                (viewModelAddress.loadGuestDetails() as LiveData<*>)
                    .observe(this@OrderPlacedActivity, Observer { setGuestUser((it as? GuestDetailsResponse)?.resbody) })
            }
        }
        httpHandler.start()
    }
    /**
     * Clears the pending loot flag in FeatureFlags before requesting. The safe cast drops any
     * emission that is not a LootBannerResponse, such as a loading state.
     */
    private fun fetchLootBannerStatus() {
        FeatureFlags.setLootBannerPending(false)
        val httpHandler = object : SugarHttpHandler() {
            override fun execute() {
                (viewModel.loadLootBanner() as LiveData<*>)
                    .observe(this@OrderPlacedActivity, Observer { (it as? LootBannerResponse)?.let { lootBannerLiveData.value = it } })
            }
        }
        httpHandler.start()
    }
    /**
     * Launches the Play in-app review flow only when the request succeeds. The outcome is ignored,
     * and Play itself decides whether a dialog actually appears.
     */
    private fun requestAppReview() {
        val reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { completedRequest ->
            if (completedRequest.isSuccessful) {
                val reviewInfo = completedRequest.result
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ -> }
            }
        }
    }
    /**
     * Sends an empty ReferralCodeRequest. Every emission is stored and rendered, so a loading
     * emission, which casts to null, hides the share buttons until the real body arrives.
     */
    private fun fetchReferralCode() {
        val request = ReferralCodeRequest()
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {
                (referralViewModel.fetchReferralCode(request) as LiveData<*>)
                    .observe(this@OrderPlacedActivity, Observer { response ->
                        val body = (response as? ReferralCodeResponse)?.resbody
                        setReferralResponse(body)
                        showReferralDetails(body)
                    })
            }
        }
        sugarHttpHandler.start()
    }
    /**
     * These clicks all go to onClick. navigation_search is registered separately at the end of
     * onCreate.
     */
    private fun setClickListeners() {
        btn_share.setOnClickListener(this)
        btn_share_whatsapp.setOnClickListener(this)
        btn_continue_shopping.setOnClickListener(this)
        refer_code_tab.setOnClickListener(this)
    }
    /**
     * The product list is bound only when cartData.line_items is non-null, yet the list comes from
     * orderDetails.products. The address is bound only when cartData.shipping_address is non-null.
     */
    private fun bindOrderDetails(orderDetails: Resbody) {
        val spanString = SpannableString("Track Order")
        spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
        if (orderDetails.cartData?.line_items != null) {
            println("Products: " + orderDetails.products)
            orderDetails.products?.let { listOfProducts -> setupProductList(listOfProducts) }
        }
        if (orderDetails.cartData?.shipping_address != null) {
            bindShippingAddress(orderDetails.cartData?.shipping_address)
        }
    }
    /**
     * Placed-order products go in the adapter's second argument, with null for the cart list. A
     * gateway other than "cash_on_delivery", or a missing one, shows Prepaid.
     */
    private fun setupProductList(listOfProducts: ArrayList<Product>) {
        recycler_view_products_images.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = OrderProductAdapter(this,listOfProducts,null, isLoot)
        recycler_view_products_images.adapter = adapter
        val itemDecoration = ProductItemDecoration(this)
        recycler_view_products_images.addItemDecoration(itemDecoration)
        val noOfItems = listOfProducts.size
        showItemCount(noOfItems)
        // The gateway comes from the first transaction of placedOrderDetails, not from the list
        // passed in.
        val transaction = placedOrderDetails?.resbody?.cartData?.transactions?.get(0)?.gateway
        if(transaction == "cash_on_delivery"){
            textview_payment_mode.text="Payment Method : Cash On Delivery"
        }else{
            textview_payment_mode.text="Payment Method : Prepaid"
        }
    }


    /**
     * Counterpart of setupProductList for the thank-you path. Cart products go in the third
     * argument, and a null list counts as 0 items.
     */
    private fun setupCartProducts(listOfProducts: ArrayList<com.app.sugarcosmetics.entity.product.Product>?) {
        recycler_view_products_images.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = OrderProductAdapter(this,null, listOfProducts, isLoot)
        recycler_view_products_images.adapter = adapter
        val itemDecoration = ProductItemDecoration(this)
        recycler_view_products_images.addItemDecoration(itemDecoration)
        val noOfItems = listOfProducts?.size?:0
        showItemCount(noOfItems)
        val transaction = placedOrderDetails?.resbody?.cartData?.transactions?.get(0)?.gateway
        if(transaction == "cash_on_delivery"){
            textview_payment_mode.text="Payment Method : Cash On Delivery"
        } else {
            textview_payment_mode.text="Payment Method : Prepaid"
        }
    }
    /**
     * Hides both share buttons only when code and URL are both null. Otherwise it stores the body
     * on both buttons under the tag key and shows the code.
     */
    private fun showReferralDetails(referral: ReferralCodeResponseBody?) {
        val referralCode = referral?.referralCode
        val referralUrl = referral?.referralUrl
        if (referralCode == null && referralUrl == null) {
            btn_share_whatsapp.visibility = View.GONE
            btn_share.visibility = View.GONE
            text_view_referral_text.text = ""
        } else {
            btn_share_whatsapp.visibility = View.VISIBLE
            btn_share.visibility = View.VISIBLE
            btn_share.setTag(R.string.tag_share_referral_code, referral)
            btn_share_whatsapp.setTag(R.string.tag_share_referral_code, referral)
            text_view_referral_text.text = referralCode
        }
    }
    /**
     * Going back opens the home screen and clears the task instead of returning to checkout. super
     * is not called.
     */
    override fun onBackPressed() {
        Navigator.openHomeScreenClearTask(this)
    }
    /**
     * Reads referralResponse once, so every branch uses the same snapshot.
     */
    override fun onClick(view: View?) {
        val referral = referralResponse
        when (view?.id) {
            // The loot exit is tracked only for loot orders, before going home in a new task.
            R.id.btn_continue_shopping -> {
                if(isLoot==true){
                    AppAnalytics.trackLootExit(UserSession.getSessionId())
                }
                Navigator.openHomeScreenNewTask(this)
            }
            R.id.navigation_search -> {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "Order Placed screen")
                Navigator.openSearchScreen(this, bundle)
            }
            // Acts only on a non-blank referralUrl. The shared text is the config message, a
            // newline, then the URL: message M and URL U give "M\nU".
            R.id.btn_share_whatsapp -> {
                ReferralAnalytics.trackWhatsAppTap(this)
                val textToShare = referral?.referralUrl
                if (textToShare != null && textToShare.trim().isNotEmpty()) {
                    ReferralAnalytics.trackWhatsAppTap(this)
                    AppAnalytics.trackShare(this, "Whatsapp", referral?.referralCode.toString())
                    // When this package is installed, text goes straight to it; otherwise a
                    // chooser opens with the referral subject string.
                    if (isPackageInstalled(this, "com.whatsapp")) {
                        ReferralAnalytics.trackReferralShare(
                            this,
                            "referral_screen",
                            "yes"
                        )
                        Navigator.shareToWhatsApp(referral?.config?.message + "\n" + referral?.referralUrl,this)
                    } else {
                        Navigator.shareInviteChooser(referral?.config?.message + "\n" + referral?.referralUrl, this, resources?.getString(R.string.title_subject_referral_flow))
                    }
                    // After a share, the session id is saved as the customer flag. This is skipped
                    // when there is no session.
                    UserSession.getSessionId()
                        ?.let { SugarPreferences.setCustomerFlag(this, it) }
                }
            }
            // Same non-blank URL rule and shared text as the branch above, but always through the
            // chooser.
            R.id.btn_share -> {
                ReferralAnalytics.trackShareTap(this)
                val textToShare = referral?.referralUrl
                if (textToShare != null && textToShare.trim().isNotEmpty()) {
                    ReferralAnalytics.trackShareTap(this)
                    Navigator.shareInviteChooser(referral?.config?.message + "\n" + referral?.referralUrl, this, resources?.getString(R.string.title_subject_referral_flow))
                    UserSession.getSessionId()
                        ?.let { SugarPreferences.setCustomerFlag(this, it) }
                }
            }
            // Copies the same message-plus-URL text that the share buttons send, labelled "Refer
            // Code", then shows a short toast.
            R.id.refer_code_tab -> {
                val myClipboard =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val myClip = ClipData.newPlainText("Refer Code", referral?.config?.message + "\n" + referral?.referralUrl)
                myClipboard.setPrimaryClip(myClip)
                ToastHelper(this).show("Copied")
            }
        }
    }

    /**
     * Order of steps: extras, the loot fetch, the COD-failure card, binding from the order or
     * thank-you data, the guest or referral fetch, listeners, the review request, then the
     * greeting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_confirmation)
        setSupportActionBar(toolbar_thank_you)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        thank_you_toolbar_title.text = "Order Created"
        val mp = MediaPlayer.create(this, R.raw.order_confirmed_thank_you_page_sound)
        mp.setVolume(0.2f, 0.2f)
        val bundle = intent.extras
        guestAvailable = bundle?.getBoolean("GUEST_AVAILABLE")
        customerId = bundle?.getString(Constants.Bundle.customer_Id)
        placedOrderDetails =
            bundle?.getParcelable(Constants.Bundle.placedOrder)
        thankYouResbody = bundle?.getParcelable(Constants.Bundle.thankYouOrder)
        isLoot = bundle?.getBoolean("isLoot")
        println("ThankyouOrderDetail: $thankYouResbody")
        println("isLoot: $isLoot")
        if (isLoot == true) {
            fetchLootBannerStatus()
            observeLootBanner()
        }
        // True shows the payment-failure card. False, or no extras at all, shows the normal card.
        val code_on_fail = bundle?.getBoolean(Constants.TagsForUi.COD_ON_FAIL)
        if (code_on_fail != null) {
            if (code_on_fail) {
                payfail_card_textView.visibility = View.VISIBLE
                card_textView.visibility = View.GONE
            } else {
                payfail_card_textView.visibility = View.GONE
                card_textView.visibility = View.VISIBLE
            }
        } else {
            payfail_card_textView.visibility = View.GONE
            card_textView.visibility = View.VISIBLE
        }
        // The payment-failure card button tracks the account screen view and then opens the
        // account screen.
        payfail_gotoCartHistory.setOnClickListener {
            AppAnalytics.trackScreenView(this, "my_account_screen")
            Navigator.openAccount(this)
        }
        // The placed-order data wins. thankYouResbody is used only when placedOrderDetails is
        // null.
        if (placedOrderDetails != null) {
            paymentProcedure = bundle?.getString(Constants.Bundle.paymentProcedure)
            placedOrderDetails?.resbody?.let { orderDetails -> bindOrderDetails(orderDetails) }
            placedOrderDetails?.resbody?.cartData?.let {
                // A second shipping line is treated as the convenience fee. For example, prices
                // [0, 49] show a fee of "₹49", and the first line's 0 later shows as "Free" in
                // showInvoice.
                if ((it.shipping_lines?.size ?: 0) > 1) {
                    hasMultipleShippingLines = true
                    label_text_view_convenience_fee.visibility = View.VISIBLE
                    value_text_view_convenience_fee.visibility = View.VISIBLE
                    value_text_view_convenience_fee.text =
                        "₹${it.shipping_lines!![1].price.toString()}"
                } else {
                    label_text_view_convenience_fee.visibility = View.GONE
                    value_text_view_convenience_fee.visibility = View.GONE
                }
            }
            if (hasMultipleShippingLines) {
                placedOrderDetails?.resbody?.cartData?.let {
                    // Built from the cart totals, with the shipping price from the first line, the
                    // fee from the second, and the loyalty discount from the first
                    // divided_discount entry when there is one.
                    val invoice = Invoice(
                        taxes = it.total_tax,
                        subtotal = it.subtotal_price.toString(),
                        amountForFreeShipping = null,
                        discount_price = it.total_discounts.toString(),
                        total = it.total_price,
                        shipping = it.shipping_lines?.get(0)?.price,
                        loyalty_discount = it.divided_discount?.getOrNull(0)?.value,
                        convenienceFee = it.shipping_lines?.get(1)?.price
                    )
                    showInvoice(invoice)
                }
            } else {
                // getOrNull(0) means an empty shipping_lines list gives a null shipping price,
                // which showInvoice renders as blank text.
                placedOrderDetails?.resbody?.cartData?.let {
                    val invoice = Invoice(
                        taxes = it.total_tax,
                        subtotal = it.subtotal_price.toString(),
                        amountForFreeShipping = null,
                        discount_price = it.total_discounts.toString(),
                        total = it.total_price,
                        shipping = it.shipping_lines?.getOrNull(0)?.price,
                        loyalty_discount = it.divided_discount?.getOrNull(0)?.value
                    )
                    showInvoice(invoice)
                }
            }


        } else {
            // On the thank-you path the invoice arrives ready in cart_json. Products, the fee row
            // and the address are each bound only from what this body carries.
            thankYouResbody?.let {
                //show Invoice
                if(it.cart_json?.invoice != null){
                    thankYouResbody?.cart_json?.invoice?.let { it1 -> showInvoice(it1) }
                }
                //Show Products
                it.products?.let { products ->
                    setupCartProducts(products)
                }
                // isConvenienceFee decides whether the fee row shows; a missing invoice counts as
                // false.
                val isFeeVisible= it.cart_json?.invoice?.isConvenienceFee?:false
                //Show Convenience Fee
                if (isFeeVisible) {
                    label_text_view_convenience_fee.visibility = View.VISIBLE
                    value_text_view_convenience_fee.visibility = View.VISIBLE
                    value_text_view_convenience_fee.text =
                        "₹${thankYouResbody?.cart_json?.invoice?.convenienceFee}"
                } else {
                    label_text_view_convenience_fee.visibility = View.GONE
                    value_text_view_convenience_fee.visibility = View.GONE
                }
                //Show Address
                bindThankyouAddress(it.shipping_address)
            }
        }
        // Guests get no referral card; their details are fetched instead. Everyone else gets the
        // referral code request.
        if (guestAvailable == true) {
            findViewById<View>(R.id.refer_card).visibility = View.GONE
            fetchGuestDetails()
        } else {
            fetchReferralCode()
        }
        setClickListeners()
        // Runs each time the activity is created.
        requestAppReview()
        findViewById<LottieAnimationView>(R.id.lottie_saved).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // With no stored user, tvThankYouMessage keeps its layout text.
        val user = SugarPreferences.getUserObject(this)
        if (user != null) {
            user.firstName
            val tv = findViewById<TextView>(R.id.tvThankYouMessage)
            val sequenceBuilder = SpannableStringBuilder()
            val message = "Thank you "
            sequenceBuilder.append(message)
            val styleSpan = StyleSpan(Typeface.BOLD)
            // The bold span covers only the first name. After "Thank you ", which is 10
            // characters, a four-letter name is spanned from 10 to 14, and the suffix appended
            // afterwards stays plain.
            val sequenceBuilderLength = sequenceBuilder.length
            sequenceBuilder.append(user.firstName)
            sequenceBuilder.setSpan(
                styleSpan,
                sequenceBuilderLength,
                sequenceBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val newMessage = " for shopping with us!!"
            sequenceBuilder.append(newMessage)
            val finalText: CharSequence = sequenceBuilder
            tv.text = finalText
        }
        navigation_search.setOnClickListener(this)
    }

    /**
     * Up navigation does the same as back. The chat item starts a chat and tracks the Orders
     * screen.
     */
    override fun onOptionsItemSelected(menu: MenuItem): Boolean {
        when (menu.itemId) {
            android.R.id.home -> {
                Navigator.openHomeScreenClearTask(this)
                return true
            }
            R.id.navigation_chat -> {
                FreshChatApi.startChat(this, Constants.ScreenName.myOrders)
                AppAnalytics.trackScreen(this, "Orders")
            }
        }
        return false
    }

    /**
     * Reports the screen to WebEngage each time it becomes visible, including on return from a
     * share.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Order Placed Screen")
    }
    /**
     * Fills the name in bold with a trailing space, then address1, then address2 on a new line,
     * then "city, province, zip", with a missing province or zip left empty. The phone is set only
     * when present, and a non-empty zip triggers the pincode fetch.
     */
    private fun bindShippingAddress(shippingAddress: ShippingAddress?){
        // Any non-null name passes, blank ones included; only null clears the field. The same
        // holds for address1 and address2 below.
        if (shippingAddress?.name != null || shippingAddress?.name?.trim()?.isNotEmpty() == true) {
            textView_name.text = shippingAddress?.name+" "
            textView_name.setTypeface(textView_name.typeface, Typeface.BOLD)
        } else {
            textView_name.text = ""}
        if (shippingAddress?.address1 != null || shippingAddress?.address1?.trim()?.isNotEmpty() == true) {
            textView_address.text = shippingAddress?.address1+" "
        } else {
            textView_address.text = ""
        }
        if (shippingAddress?.address2 != null || shippingAddress?.address2?.trim()?.isNotEmpty() == true) {
            textView_address.append("\n"+shippingAddress?.address2)
        } else {
            textView_address.append("")
        }
        // Appended straight after the address lines. For example, address1 "12 Main" with no
        // address2 gives "12 Main City, State, 400001".
        textView_address.append("${shippingAddress?.city}, ${shippingAddress?.province ?: ""}, ${shippingAddress?.zip ?: ""}")
        if (shippingAddress?.phone != null) {
            textView_phoneNumber.text = "Contact: "+shippingAddress.phone
        }
        shippingAddress?.zip?.let {
            if (it.isNotEmpty()) {
                fetchPincodeDetails(shippingAddress?.zip)
            }
        }
    }
    /**
     * Same rules as bindShippingAddress, but no city, province or zip line is appended here. The
     * zip is used only to trigger the pincode fetch.
     */
    private fun bindThankyouAddress(shippingAddress: ThankyouAddress?){
        if (shippingAddress?.name != null || shippingAddress?.name?.trim()?.isNotEmpty() == true) {
            textView_name.text = shippingAddress?.name+" "
            textView_name.setTypeface(textView_name.typeface, Typeface.BOLD)
        } else {
            textView_name.text = ""}
        if (shippingAddress?.address1 != null || shippingAddress?.address1?.trim()?.isNotEmpty() == true) {
            textView_address.text = shippingAddress?.address1+" "
        } else {
            textView_address.text = ""
        }
        if (shippingAddress?.address2 != null || shippingAddress?.address2?.trim()?.isNotEmpty() == true) {
            textView_address.append("\n"+shippingAddress?.address2)
        } else {
            textView_address.append("")
        }
        if (shippingAddress?.phone != null) {
            textView_phoneNumber.text = "Contact: "+shippingAddress.phone
        }
        shippingAddress?.zip?.let {
            if (it.isNotEmpty()) {
                fetchPincodeDetails(shippingAddress?.zip)
            }
        }
    }
    /**
     * Calls paymentViewModel.fetchPincodeDetails inside a SugarHttpHandler. This screen keeps no
     * reference to what the call returns.
     */
    private fun fetchPincodeDetails(pincode: String?) {
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {
                paymentViewModel.fetchPincodeDetails(pincode)
            }
        }
        sugarHttpHandler.start()
    }
    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * turns into false. packageName must be non-null, because only NameNotFoundException is
     * caught.
     */
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        try {
            context.packageManager.getApplicationInfo(packageName!!, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {

        }
        return false
    }
    fun setGuestUser(p: GuestUserDetails?) {
        guestUser = p
    }
    /**
     * Called from the referral observer; onClick reads the stored value on each tap.
     */
    fun setReferralResponse(referral: ReferralCodeResponseBody?) {
        referralResponse = referral
    }
    fun showInvoice(invoice: Invoice) {
        findViewById<View>(R.id.content_invoice)?.visibility = View.VISIBLE
        if (invoice?.subtotal != null && invoice?.subtotal.toString().trim()
                .isNotEmpty() == true) {
            findViewById<TextView>(R.id.value_text_view_sub_total).text = "₹" +  invoice?.subtotal
        } else {
            findViewById<TextView>(R.id.value_text_view_sub_total).text = ""
        }
        if (invoice?.taxes != null && invoice?.taxes.toString().trim()
                .isNotEmpty() == true) {
            findViewById<TextView>(R.id.value_text_view_tax).text = "₹" +  invoice?.taxes
        } else {
            findViewById<TextView>(R.id.value_text_view_tax).text = ""
        }
        if (invoice?.discount_price != null && invoice?.discount_price.toString().trim()
                .isNotEmpty() == true) {
            // Truncation decides what counts as zero. For example, "0.40" becomes 0, which hides
            // the discount dash and the saved-amount layout.
            if(invoice?.discount_price.toString().toDouble().toInt()==0){
                findViewById<TextView>(R.id.value_dash_view_discount).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.orderconfirmation_yaylayout).visibility = View.GONE

            }else{
                findViewById<TextView>(R.id.value_dash_view_discount).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.orderconfirmation_yaylayout).visibility = View.VISIBLE
            }
            // The discount is shown rounded. For example, "12.5" shows as ₹13, and the same
            // rounded value fills the saved amount.
            findViewById<TextView>(R.id.value_text_view_discount).text = "₹" +  invoice?.discount_price.toString().toDouble().roundToInt()
            findViewById<TextView>(R.id.textViewSavedAmount).text = "₹" +  invoice?.discount_price.toString().toDouble().roundToInt()

        } else {
            findViewById<TextView>(R.id.value_text_view_discount).text = ""
        }
        if (invoice?.loyalty_discount != null && invoice?.loyalty_discount.toString().trim()
                .isNotEmpty() == true) {
            // A loyalty discount below 1, such as "0.9", hides only its dash. The row stays
            // visible, showing the raw value.
            if(invoice?.loyalty_discount.toString().toDouble().toInt()==0){
                findViewById<TextView>(R.id.value_dash_view_loyalty_discount).visibility = View.GONE
            }else{
                findViewById<TextView>(R.id.value_dash_view_loyalty_discount).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.value_text_view_loyalty_discount).text = "₹" +  invoice?.loyalty_discount
            findViewById<TextView>(R.id.value_text_view_loyalty_discount).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.layout_text_view_loyalty_discount).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.layout_text_view_loyalty_discount).visibility = View.GONE
            findViewById<TextView>(R.id.value_text_view_loyalty_discount).visibility = View.GONE
        }
        if (invoice?.shipping != null && invoice?.shipping.toString().trim()
                .isNotEmpty() == true) {
            // Any shipping price below 1.0 shows "Free". For example, 0.5 shows "Free" and 49
            // shows "₹49".
            if (invoice?.shipping!!.toDouble() < 1.0) {
                findViewById<TextView>(R.id.value_text_view_shipping).text = "Free"
            } else {
                findViewById<TextView>(R.id.value_text_view_shipping).text = "₹" +  invoice?.shipping
            }
        } else {
            findViewById<TextView>(R.id.value_text_view_shipping).text = ""
        }
        if (invoice?.total != null && invoice?.total.toString().trim().isNotEmpty() == true) {
            findViewById<TextView>(R.id.value_text_view_Total).text = "₹" +  invoice?.total
        } else {
            findViewById<TextView>(R.id.value_text_view_Total).text = ""
        }
    }
    /**
     * Always uses the plural form. For example, 3 gives "(3 items)".
     */
    fun showItemCount(noOfItems: Int) {
        textview_order_quantity.text = "($noOfItems items)"
    }
}

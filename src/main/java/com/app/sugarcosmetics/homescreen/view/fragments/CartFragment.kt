/*
 * Shows the shopping bag inside the home screen pager. Each time the view is made it requests cart
 * details and bestsellers, and the bind and show methods fill the product lists, free-gift area,
 * coupon box, invoice rows, upsell strip and last-used payment row. Taps on those views reach one
 * onClick dispatcher keyed by view id. Most network work goes to handler objects that receive this
 * fragment and a context and are started at once. Checkout reads the screen back through
 * buildCart, checks stock and quantity limits, then resolves login and a saved address. It then
 * either opens the payment page through openJusStatusActivity or, for a remembered payment mode,
 * starts a draft order in processPayment; handlePaymentMode turns a draft-order response into the
 * payload for that mode.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import app.adapters.CartAdapter
import app.adapters.CartProductAdapter
import app.adapters.ProductAdapter
import app.address3.AddressViewModel
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cart3.CartProductViewModel
import app.cart3.CartQueryViewModel
import app.cart3.CartViewModel
import app.cart3.DiscountViewModel
import app.cart3.GiftCartViewModel
import app.cart3.RemoveGwpViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.removeOOS.OutOfStockProduct
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.adapters.CartProductAdapter.ValueChangeListener
import requests2.PaymentScreenViewModel
import requests2.PaymentScreenViewModel as CartViewModelDelegate
import session.UserSession
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import analytics.RemoteConfigUpdateChecker
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.fragment.app.viewModels
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.WebEngage.remove_product
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.dortarix.JusPaymentMethodData
import com.app.sugarcosmetics.homescreen.IFragmentForCommunication
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import app.dortarix.viewmodel.DortaRixClient
import org.json.JSONObject
import snackbar.CustomSnackbar
import androidx.fragment.app.activityViewModels
import app.navigation.Navigator
import app.session.SugarPreferences
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.dortarix.DortaRixBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftDataResBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import mapper.ProductTypeMapper
import toast.ToastHelper
import org.json.JSONArray
import app.pincode.PincodeViewModel
import kotlin.math.roundToInt
import app.adapters.UpsellAdapter
import android.Manifest
import android.animation.LayoutTransition
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import app.payment.ui.SpacingItemDecoration
import analytics.ActivityEventTracker
import analytics.EventTracker
import android.content.SharedPreferences
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlinx.android.synthetic.main.fragment_cart.*
import android.view.View.VISIBLE
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import analytics.DiscountDisplayHelper
import com.bumptech.glide.Glide
import com.app.sugarcosmetics.entity.addtocart.UpSell
import decoration.SpacingDecoration
import java.text.DecimalFormat
import java.util.ArrayList
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay
import android.os.SystemClock
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarLastPaymentCvvFragment
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.loyalty.view.LoyaltyDialogFragment
import com.app.sugarcosmetics.mycartscreen.SugarOutOfStockDialogFragment
import analytics.AnalyticsTracker
import analytics.CartEventTracker
import analytics.DiscountTracker
import analytics.EventLogger
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import com.app.sugarcosmetics.entity.WebEngage.add_to_wishlist
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithGiftCardCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKitCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatchesCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProductCartParam
import com.webengage.sdk.android.WebEngage
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.cancel
import app.device.TagHelper
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Besides the fragment lifecycle, this class acts as the click listener for its views, the value
 * listener for CartProductAdapter, the swipe-refresh listener, the remote config listener and a
 * CoroutineScope. onChanged and onFailure are empty, so behaviour comes only from the other roles.
 * Fields act as shared state between steps: selectedPaymentMode, childrensForMethods and cardCvv
 * steer payment routing; remote config fills guessCheckoutAvailable and cartItemCount;
 * partitionStockAndCheckEmpty fills the stock lists that the out-of-stock dialog reads.
 */
class CartFragment : Fragment(), View.OnClickListener, Observer<Any?>, CartProductAdapter.CartItemListener,
    ValueChangeListener, SwipeRefreshLayout.OnRefreshListener, RemoteConfigUpdateChecker.OnUpdateNeededListener,
    CoroutineScope, IFragmentForCommunication {
    private var hyperServiceHolder: HyperServiceHolder? = null
    /**
     * Invoice last received by updateInvoiceViews. buildCart puts this object into every Cart it
     * returns, so a cart built before the first cart response carries a null invoice.
     */
    private var invoice: Invoice? = null
    /**
     * Adapter of the free-gift list, created by initCouponAdapter. buildCart and
     * partitionStockAndCheckEmpty read its currentList and cast the copy to ArrayList, so this
     * adapter must exist before either runs.
     */
    private var adapter: CartAdapter? = null
    private var cartProductAdapter: CartProductAdapter? = null
    /**
     * Stock threshold used by isInStock: a variant counts as in stock only when its
     * inventory_quantity is above this value. With the default 0, an inventory of 1 is in stock
     * and 0 is not. onUpdateNeeded can replace it from remote config.
     */
    var cartItemCount: Long = 0
    private var loyaltyDetails: Loyalty_details? = null
    private var paymentMode: PaymentMode? = null
    /**
     * Filled in onActivityCreated from the "source_action" argument. It is "" when there are no
     * arguments or no such key.
     */
    var appliedCouponCode: String = ""
    private var amountThreshold: CartAmountThreshold? = null
    private var cartMessageText: String? = null
    /**
     * Gift card price from the cart response. buildCart copies it into the Cart, and
     * openApplyCouponScreen passes it on truncated to an Int, so 499.9 becomes 499.
     */
    private var giftCardPrice: Double? = null
    var paymentOptions: PaymentOptions? = null
    private var bagQuantity: Int? = null
    /**
     * Payment option of the remembered payment method. The payload builders read different keys
     * from it by mode: bankKey for net banking, walletKey for wallet, pay later and cardless EMI,
     * token for saved cards, packageName for UPI apps and vpaID for VPA collect requests. Inside
     * this class it is assigned only through the childs setter.
     */
    var childrensForMethods: ChildrensForMethods? = null
    private var manual_coupon_apply: String? = null
    /**
     * Coupon code last requested. applyCouponCode sets it before the request starts,
     * onActivityResult overwrites it from the returned cart, and showAppliedCouponDialog shows it.
     */
    private var couponApplied: String? = null
    var gwpProductId: Long? = null
    /**
     * Scope behind coroutineContext. MainScope gives a main-dispatcher scope with its own job,
     * which cancel() in onDestroy ends.
     */
    private val scope: CoroutineScope = MainScope()
    var pageTitle = ""
    /**
     * Time of the last accepted tap on the debounced branch that opens LoyaltyDialogFragment, in
     * SystemClock.elapsedRealtime milliseconds.
     */
    private var lastClickTime: Long = 0
    /**
     * Set to true by proceedToPayment just before it navigates away. onResume then calls
     * showAddress once and clears the flag.
     */
    private var isGwpApplied: Boolean = false
    var isApplyManual: Boolean = false
    private var cartProducts: ArrayList<Product>? = null
    private var bestSellingProduct: ArrayList<Product>? = null
    private var bestsellerAdapter: ProductAdapter? = null
    private var customerInfo: UserObject? = null
    /**
     * Passed as appInstanceId into both DraftOrder constructions.
     */
    private var appInstanceId: String? = null

    /**
     * Uses the same ViewModelStore and default key as couponViewModel and paymentHelper, so all
     * three properties return one CartQueryViewModel instance.
     */
    private val bestsellerViewModel by lazy {
        ViewModelProviders.of(this).get(CartQueryViewModel::class.java)
    }

    private val cartVersion = 1

    /**
     * PaymentScreenViewModel is also imported as CartViewModelDelegate. This property and
     * cartViewModelDelegate therefore ask the fragment's store for the same class and get the same
     * instance.
     */
    val analyticsTracker: PaymentScreenViewModel by lazy {
        ViewModelProviders.of(this).get(PaymentScreenViewModel::class.java)
    }
    /**
     * Same GiftCartViewModel instance as giftCartViewModel below, because both use this fragment's
     * store with the class's default key.
     */
    val paymentViewModel: GiftCartViewModel by lazy {
        ViewModelProviders.of(this).get(GiftCartViewModel::class.java)
    }
    val addressViewModel: AddressViewModel by lazy {
        ViewModelProviders.of(this).get(AddressViewModel::class.java)
    }
    val couponViewModel: CartQueryViewModel by lazy {
        ViewModelProviders.of(this).get(CartQueryViewModel::class.java)
    }

    /**
     * Same CartProductViewModel instance as cartProductViewModel below, for the same reason.
     */
    val couponViewModel2: CartProductViewModel by lazy {
        ViewModelProviders.of(this).get(CartProductViewModel::class.java)
    }

    /**
     * Same CartViewModel instance as cartViewModel below: both ask this fragment's store for the
     * class under its default key.
     */
    val loyaltyViewModel: CartViewModel by lazy {
        ViewModelProviders.of(this).get(CartViewModel::class.java)
    }
    /**
     * Same RemoveGwpViewModel instance as removeGwpViewModel below.
     */
    val offerViewModel: RemoveGwpViewModel by lazy {
        ViewModelProviders.of(this).get(RemoveGwpViewModel::class.java)
    }
    /**
     * Same DiscountViewModel instance as discountViewModel below.
     */
    val checkoutViewModel: DiscountViewModel by lazy {
        ViewModelProviders.of(this).get(DiscountViewModel::class.java)
    }
    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }
    val cartViewModelDelegate: CartViewModelDelegate by lazy {
        ViewModelProviders.of(this).get(CartViewModelDelegate::class.java)
    }
    /**
     * Receives the payload of "upiTxn" events from paymentCallback as a JSON string. It is updated
     * with setValue, which LiveData allows only on the main thread.
     */
    private val messageLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * When set, showLastPaymentDetails parses it as a JSON object whose keys are bank or wallet
     * keys and whose values are handed to Glide as image sources. While it is null, those branches
     * load a null image.
     */
    var discountCode: String? = null

    companion object {
        /**
         * Shared by every CartFragment instance because it lives in the companion object.
         * onRefresh sets it to true before asking the activity to rebuild the pager.
         */
        var cartVisible: Boolean = false
    }

    /**
     * When true, onResume calls showAddress and resets the flag to false. null behaves like false
     * there.
     */
    var isCartRefreshing: Boolean? = false

    var isBackEdge = false
    var placeOrderClicked = false

    private var invalidPinCart = false

    /**
     * Guest checkout flag from remote config. It stays null until onUpdateNeeded runs. Firebase
     * getBoolean returns false for an absent key, and the only other assignments in this class set
     * true, so after that call the value is true or false.
     */
    private var guessCheckoutAvailable: Boolean? = null

    /**
     * Value-change callback from the product adapter. A non-zero value becomes the new quantity
     * for the product held in the view's tag_clicked_product tag and is sent through addToCart.
     * Zero is ignored, so this path never sends a quantity of 0, and a view without that tag does
     * nothing.
     */
    override fun onValueChanged(value: Int, currentData: View, isSelected: Boolean) {
        if (value != 0) {
            if (currentData.getTag(R.string.tag_clicked_product) != null) {
                val product = currentData.getTag(R.string.tag_clicked_product) as Product
                addToCart(product,value.toString())

            }
        }
    }

    /**
     * Snapshot of the bag, used for checkout, dialogs and analytics. Products come from the two
     * adapters, so showVariants and initCouponAdapter must have created them for the casts to
     * succeed. The remaining fields are the values stored by the last bindCartDetails call.
     */
    fun buildCart(): Cart {


        val cart = Cart()
        // toMutableList copies the adapter's products into a new list, so later adapter changes do
        // not alter the returned cart.
        cart.products = cartAdapter?.currentProducts()?.toMutableList() as ArrayList<Product>

        // Free-gift items come from the CartAdapter list, not from the response's gwp_products
        // field.
        cart.gwp_products = adapter?.currentList?.toMutableList() as ArrayList<Product>

        // Process invoice
        val invoice = Invoice()
        if (requireView().findViewById<TextView>(R.id.value_text_view_sub_total).text.toString().isNotEmpty()) {
            invoice.subtotal = requireView().findViewById<TextView>(R.id.value_text_view_sub_total).text.toString()
        } else {
            invoice.subtotal = "0.0"
        }
        if (requireView().findViewById<TextView>(R.id.value_text_view_tax).text.toString().isNotEmpty()) {
            invoice.taxes = requireView().findViewById<TextView>(R.id.value_text_view_tax).text.toString()
        } else {
            invoice.taxes = "0.0"
        }

        if (requireView().findViewById<TextView>(R.id.value_text_view_discount).text.toString().isNotEmpty()) {
            invoice.discount_price = requireView().findViewById<TextView>(R.id.value_text_view_discount).text.toString()
        } else {
            invoice.discount_price = "0.0"
        }
        invoice.shipping = requireView().findViewById<TextView>(R.id.value_text_view_shipping).text.toString()

        if (requireView().findViewById<TextView>(R.id.value_text_view_Total).text.toString().isNotEmpty()) {
            invoice.total = requireView().findViewById<TextView>(R.id.value_text_view_Total).text.toString()
        } else {
            invoice.total = "0.0"
        }
        invoice.discount_code = requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer).getTag(R.string.tag_coupon_code) as String?

        // Add other cart details
        cart.cartAmountThreshold = amountThreshold
        cart.cartMessageText = cartMessageText
        // The invoice attached here is the object stored by updateInvoiceViews, with the server's
        // unformatted string values.
        cart.invoice = this.invoice
        cart.giftCardPrice = giftCardPrice
        cart.paymentOption = paymentOptions
        cart.payment_mode = paymentMode
        cart.loyalty_details = loyaltyDetails
        cart.bag_quantity = bagQuantity

        return cart
    }


    /**
     * Hands the gift-card line and its product to GiftCardRemoveHandler and starts it.
     * requireContext throws IllegalStateException when the fragment is not attached, so this must
     * be called while the fragment is attached.
     */
    fun removeGiftCardFromCart(gift_card: ProductWithGiftCard, giftCardProduct: Product) {
        val context = requireContext()
        val sugarHttpHandler = GiftCardRemoveHandler(this, gift_card, giftCardProduct, context)
        sugarHttpHandler.start()
    }
    /**
     * Opens the remove-item dialog for the product in the view's tag_clicked_product tag; the cast
     * needs that tag to hold a Product. The dialog is configured through static setters after
     * showDialog: close and OK are set at once, and the login check below picks the third button.
     */
    private fun showRemoveProductDialog(view: View) {
        val product = view.getTag(R.string.tag_clicked_product) as Product
        val product_name = product.product_id
        val product_title = product.title
        val variant = product.variants?.get(0)
        val variantTitle = variant?.title
        val variantImage = product.image?.src
        // A first login check runs with a LoginStateListener holding an empty Ref before the
        // dialog is shown.
        UserSession.checkLogin(activity as AppCompatActivity, LoginStateListener(Ref.ObjectRef()))
        SugarDeleteProductDialogFragment.showDialog(
                activity as AppCompatActivity,
                resources.getString(R.string.title_remove_item)
        )
        SugarDeleteProductDialogFragment.setCloseButton(DeleteProductDialogListener())
        SugarDeleteProductDialogFragment.setOkButton(
                CartDeleteProductConfirmListener(view, this@CartFragment),
                resources.getString(R.string.title_remove)
        )
        // Logged-in users may move the item to the wishlist instead of cancelling
        UserSession.checkLogin(activity as AppCompatActivity, object : UserSession.ChatLoginListener {
            override fun onDenied(key: String?) {
                SugarDeleteProductDialogFragment.setCancelButton(
                        CartVariantsRefreshListener(this@CartFragment),
                        resources.getString(R.string.title_cancel)
                )
            }

            override fun onConfirmed(key: String?) {
                SugarDeleteProductDialogFragment.setCancelButton(
                        CartProductRemoveListener(view, this@CartFragment),
                        resources.getString(R.string.button_title_move_to_wishlist)
                )
            }
        })
    }

    /**
     * Asks the server to drop the given products from the bag. Both call sites are the
     * out-of-stock dialog's remove buttons, which pass outofStockProductsList.
     */
    private fun removeOOSProduct(list: ArrayList<Product>){

        // collect id, first variant id, sugar type and GWP flag of each product
        val productList = ArrayList<OutOfStockProduct>()
        list.forEach {
            // Only the first variant is sent for each product. A product with an empty variants
            // list makes get(0) throw IndexOutOfBoundsException.
            productList.add(OutOfStockProduct( it.id, it.variants?.get(0)?.id ,it.sugar_type,it.is_gwp))
        }

        val sessionProduct = RemoveOOS(productList)
        val context = requireContext()
        // The handler receives the request body plus a new ArrayList holding the same products,
        // typed with nullable elements.
        val sugarHttpHandler = OutOfStockRemoveHandler(sessionProduct, this, ArrayList<Product?>(list), context)
        sugarHttpHandler.start()

    }

    var giftProducts: ArrayList<Product>? = null

    /**
     * Set to true by showLastPaymentDetails and returned by getExpressCheckout. While it is true,
     * onResume clears the stored card CVV, so the saved-card checkout path asks for the CVV again.
     */
    var clearSearchOnResume = false

    /**
     * Gates the CRED_PAY mode. showLastPaymentDetails sets that mode's image and label only when
     * this is true, and the first checkout button sends the mode to processPayment only when this
     * is true.
     */
    var credPayEnabled = false

    /**
     * Set to true when the last payment was UPI and an installed UPI app with the remembered name
     * was found.
     */
    var isPaymentPending = false

    /**
     * Holds the boolean read from the LOCATION_SCREEN_VISIBILITY remote config key in
     * onUpdateNeeded.
     */
    var isCouponApplied: Boolean? = null

    /**
     * Adapter of the regular product list, replaced on each showVariants call. buildCart,
     * partitionStockAndCheckEmpty and bindCartDetails read or update it.
     */
    var cartAdapter: CartProductAdapter? = null

    /**
     * Raw remote config value for KEY_GUESS_CURRENT_ADDRESS_FLOW, stored by onUpdateNeeded.
     */
    var bagListener2: FirebaseRemoteConfigValue? = null

    var cartCount: Long = 0

    /**
     * Delegates from viewModels() use this fragment's store with the default key. Each one
     * therefore returns the same instance as the lazily fetched property of the same class above.
     */
    val cartViewModel: CartViewModel by viewModels()

    val cartProductViewModel: CartProductViewModel by viewModels()

    val discountViewModel: DiscountViewModel by viewModels()

    val giftCartViewModel: GiftCartViewModel by viewModels()

    val removeGwpViewModel: RemoveGwpViewModel by viewModels()

    /**
     * CVV of the saved card for the AVAILABLE mode. startCardPayment sends it as card[cvv], and
     * checkout opens the CVV dialog while it is null or empty.
     */
    private var cardCvv: String? = null

    /**
     * Reads and writes cardCvv; it stores no address.
     */
    var selectedAddress: String?
        get() = cardCvv
        set(q1) {
            cardCvv = q1
        }

    /**
     * Alias of childrensForMethods; paymentCallback reads the payment option through this
     * property.
     */
    var childs: ChildrensForMethods?
        get() = childrensForMethods
        set(n1) {
            childrensForMethods = n1
        }

    /**
     * Bag item count as text, read from the activity's cart-count LiveData. A stored value is
     * converted through Double to Int, so "3.0" gives "3", a blank value gives "0" and a null
     * value stays null. Each read calls buildCart, so both adapters must exist, and the activity
     * must be a HomeScreenActivity for the cast.
     */
    val gwpCount: String?
        get() {
            val activity1: HomeScreenActivity = activity as HomeScreenActivity
             val result = if (buildCart().gwp_products == null) {
                activity1.getCartCountLiveData().value
            } else if (activity1.getCartCountLiveData().value == null) {
                activity1.getCartCountLiveData().value
            } else if (activity1.getCartCountLiveData().value?.trim()?.isNotEmpty() == true) {
                activity1.getCartCountLiveData().value?.toDouble()?.toInt().toString()
            } else {
                "0"
            }
            return result
        }

    /**
     * Each read of this property creates a new callback object. onActivityCreated reads it once
     * and registers that instance with hyperInstance.
     */
    private val paymentCallback: HyperPaymentsCallback
        private get() = object : HyperPaymentsCallback {
            override fun createDortarixSafeWebViewClient(): WebViewClient? {
                return null
            }

            // Handles two payload actions. getPaymentMethods re-checks whether the remembered
            // payment method is still offered, and upiTxn forwards the payload to messageLiveData.
            // Any other event is only printed.
            override fun onEvent(jsonObject: JSONObject?, responseHandler: DortarixResponseHandler?) {
                println("CartFragment DortaRix Data: $jsonObject")
                if (jsonObject != null) {
                    if (jsonObject.has("payload") &&
                        jsonObject.getJSONObject("payload").has("action") &&
                        jsonObject.getJSONObject("payload").get("action") == "getPaymentMethods"
                    ) {
                        // The whole event JSON is parsed again with Moshi into
                        // JusPaymentMethodData, and the method list is read from its payload
                        // field.
                        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        val jsonAdapter: JsonAdapter<JusPaymentMethodData> =
                            moshi.adapter(JusPaymentMethodData::class.java)
                        val obj: JusPaymentMethodData? = jsonAdapter.fromJson(jsonObject.toString())
                        println("Method: $selectedPaymentMode ChildrensForMethods: $childs")
                        // The check runs only when both a selected mode and its payment option are
                        // known, and it is skipped for the VPA and UPI modes.
                        if (selectedPaymentMode != null && childs != null) {
                            if (selectedPaymentMode != "VPA" && selectedPaymentMode != "UPI") {
                                // A method matches when its type equals the selected mode and its
                                // name contains the bank key, or when its name contains the wallet
                                // key whatever its type. Both contains tests ignore case. A
                                // missing key is replaced by a fixed placeholder word. Example:
                                // mode "NB", bankKey "abc" and a method named "NB_ABC" of type
                                // "NB" match.
                                val matchingMethods =
                                    obj?.payload?.paymentMethods?.filter { paymentMethod ->
                                        (paymentMethod.paymentMethodType == selectedPaymentMode &&
                                                paymentMethod.paymentMethod?.contains(
                                                    childs!!.bankKey ?: "PaymentNotPresent", true
                                                ) == true) ||
                                                (paymentMethod.paymentMethod?.contains(
                                                    childs!!.walletKey ?: "PaymentNotPresent", true
                                                ) == true)
                                    }
                                println("CartFragment a: $matchingMethods")
                                // No match hides the last-payment icon and sets the label to the
                                // select-method prompt. selectedPaymentMode itself is left
                                // unchanged.
                                if (matchingMethods == null || matchingMethods.isEmpty()) {
                                    requireView().findViewById<ImageView>(R.id.image_view_lastPayment).visibility =
                                        View.GONE
                                    requireView().findViewById<TextView>(R.id.text_view_method)
                                        .setText("Select Payment Method")
                                }
                            }
                        }
                    } else if (jsonObject.has("payload") &&
                        jsonObject.getJSONObject("payload").has("action") &&
                        jsonObject.getJSONObject("payload").get("action") == "upiTxn"
                    ) {
                        // setValue must run on the main thread, so this event has to be delivered
                        // there.
                        messageLiveData.value = jsonObject.getJSONObject("payload").toString()
                    }
                }
            }

            override fun onStartWaitingDialogCreated(parent: View?) = Unit

            override fun getMerchantView(parent: ViewGroup?, type: MerchantViewType?): View? {
                return null
            }
        }

    /**
     * Sends one removal event per product to two analytics trackers. The discount is
     * compare_at_price minus price of the first variant, so 599 and 499 give 100.0. It is 0.0 when
     * compare_at_price is absent. When compare_at_price is present the price must be present too,
     * because of the non-null assertion.
     */
    fun trackRemovedProducts(productArrayList: ArrayList<Product>) {
        val removeProductList: ArrayList<remove_product> = ArrayList<remove_product>()
        for (productMaster in productArrayList) {
            var discount: Double? =
                productMaster.variants?.get(0)?.compare_at_price?.toDouble()?.minus(productMaster.variants?.get(0)!!.price!!.toDouble())
                    ?: 0.0
            removeProductList.add(
                remove_product(
                    productMaster.title,
                    productMaster.variants?.get(0)?.title,
                    productMaster.variants?.get(0)?.price,
                    productMaster.id,
                    productMaster.quantity,
                    discount,
                    productMaster.image?.src
                )
            )
        }
        AnalyticsTracker3.trackRemovedProducts(
            requireContext(),
            removeProductList
        )
        AnalyticsTracker2.trackRemovedProducts(
            requireContext(),
            removeProductList
        )
    }

    /**
     * Records tracking consent as "yes" when UserSession.login reports confirmed and as "no" when
     * it reports denied.
     */
    fun requestTrackingConsent() {
        val activity = requireActivity()

        UserSession.login(activity,
            object : UserSession.ChatLoginListener {
                override fun onConfirmed(userId: String?) {
                    AnalyticsTracker2.trackConsent(this@CartFragment.activity as Context, "yes")
                }

                override fun onDenied(reason: String?) {
                    AnalyticsTracker2.trackConsent(this@CartFragment.activity as Context, "no")
                }
            })

    }

    /**
     * These remove helpers and removeGiftCardFromCart share one shape: the fragment, the request
     * body, the product and a context go into a dedicated handler, which is started at once.
     */
    fun removeProductWithKitFromCart(
        productsWithKit: ProductWithKit,
        productMaster: Product
    ) {
        RemoveKitFromCartHandler(
            this, productsWithKit,
            productMaster, requireContext()
        ).start()
    }

    fun removeProductWithSwatchesFromCart(
        productWithSwatches: ProductWithSwatches,
        productMaster: Product
    ) {
        RemoveSwatchesFromCartHandler(
            this, productWithSwatches,
            productMaster, requireContext()
        ).start()
    }

    fun removeSingleProductFromCart(singleProduct: SingleProduct, product: Product) {
        RemoveSingleProductFromCartHandler(
            this, singleProduct,
            product, requireContext()
        ).start()
    }

    /**
     * Remote config callback registered in onCreateView. It stores the address-flow value, the
     * guest checkout flag, the LOCATION_SCREEN_VISIBILITY flag and the stock threshold, and passes
     * a limit to DortaRixClient.FailureCounter.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val keyOutOfStock: String = Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK
        val keyBagListener: String = Constants.FirebaseRemoteConfig.KEY_GUESS_CURRENT_ADDRESS_FLOW
        val keyGuessCheckoutAvailable: String = Constants.FirebaseRemoteConfig.GUESS_CHECKOUT_AVAILABLE

        val quantity = firebaseRemoteConfig.getValue(keyOutOfStock)
        bagListener2 = firebaseRemoteConfig.getValue(keyBagListener)
        guessCheckoutAvailable = firebaseRemoteConfig.getBoolean(keyGuessCheckoutAvailable)
        isCouponApplied = firebaseRemoteConfig.getBoolean(
            Constants.FirebaseRemoteConfig.LOCATION_SCREEN_VISIBILITY)
        // Only a non-blank out-of-stock value replaces cartItemCount, the stock threshold that
        // isInStock reads; otherwise the previous value is kept. A non-numeric value makes asLong
        // throw IllegalArgumentException.
        if (quantity.asString() != null) {
            if (quantity.asString().trim().isNotEmpty()) {
                cartItemCount = quantity.asLong()
            }
        }
        val remoteConfigUpdate = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL)
        // Unlike the out-of-stock value, this one is not checked for blank text before asLong, so
        // the COD_ON_PAY_FAIL key must hold a whole number.
        DortaRixClient.FailureCounter.setRemoteLimit(remoteConfigUpdate.asLong())
    }

    /**
     * Shows AppliedCouponDialogFragment with the price text and a Cart whose invoice holds only
     * that price and couponApplied. A null price would be stored as the text "null" by toString;
     * onActivityResult calls this only with a non-null price.
     */
    fun showAppliedCouponDialog(discountPrice: String?) {
        if (requireFragmentManager() != null) {
            val discountDialogFragment = AppliedCouponDialogFragment()
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.discount_Price, discountPrice.toString())
            bundle.putParcelable(Constants.Bundle.cart, Cart(invoice = Invoice(discount_price = discountPrice, discount_code = couponApplied)))
            discountDialogFragment.arguments = bundle
            discountDialogFragment.show(requireFragmentManager(), "javaClass")
        }
    }

    /**
     * Gives AppliedInstantCouponDialogFragment the full current cart from buildCart, including its
     * invoice.
     */
    fun showAppliedInstantCouponDialog() {
        val cart = buildCart()
        if (requireFragmentManager() != null) {
            val dialogFragment = AppliedInstantCouponDialogFragment(cart)
            dialogFragment.show(requireFragmentManager(), "javaClass")
        }
    }

    /**
     * Picks one of three snackbars for an add-to-cart result. A blank offerText shows the response
     * message with a "View Bag" action. An applied offer shows offerText with "View Bag". Any
     * other offerText is shown with "Shop More". Each case passes 3500 to CustomSnackbar.make and
     * needs an attached activity, because its content view is cast to ViewGroup.
     */
    fun showOfferToast(productAddToCartResponse: ProductAddToCartResponse?) {
        val contextView = activity?.findViewById<View>(android.R.id.content) as ViewGroup
        if (productAddToCartResponse?.offerText.isNullOrBlank()) {
            val snackBar2 = CustomSnackbar.make(contextView, 3500)
            snackBar2.setMessage(productAddToCartResponse?.message.toString())
            snackBar2.setAction("View Bag", activity as AppCompatActivity, Constants.Activity.productScreenActivity)
            snackBar2.show()
        } else if (productAddToCartResponse?.isOfferApplied == true) {
            val snackBar2 = CustomSnackbar.make(contextView, 3500)
            snackBar2.setMessage(productAddToCartResponse.offerText.toString())
            snackBar2.setAction("View Bag", activity as AppCompatActivity, Constants.Activity.productScreenActivity)
            snackBar2.show()
        } else {
            val snackBar2 = CustomSnackbar.make(contextView, 3500)
            snackBar2.setMessage(productAddToCartResponse?.offerText.toString())
            snackBar2.setAction("Shop More", activity as AppCompatActivity, Constants.Activity.productScreenActivity)
            snackBar2.show()
        }
    }

    /**
     * Free-gift items for the GWP list: products with is_gwp equal to 1, taken only when the
     * response has no separate gwp_products list. When gwp_products is present the result is null,
     * and bindCartDetails submits that null to the adapter. Example: products with is_gwp 1, 0 and
     * 1 and no gwp_products give the first and third.
     */
    fun filterGwpProducts(cart: Cart?): ArrayList<Product>? {
        return if (cart != null && cart.gwp_products == null && cart.products != null) {
            val products = cart.products
            products?.filter { product: Product ->
                product.is_gwp ==
                        1
            }?.toCollection(ArrayList())
        } else null
    }

    /**
     * Regular items: products with is_gwp equal to 0. Items with any other is_gwp value, null
     * included, appear neither here nor in filterGwpProducts. Example: is_gwp 1, 0 and null give
     * only the second product.
     */
    fun filterRegularProducts(cart: Cart?): ArrayList<Product>? {
        return if (cart != null && cart.products != null) {
            val products = cart.products
            products?.filter { product: Product ->
                product.is_gwp ==
                        0
            }?.toCollection(ArrayList())
        } else null
    }

    /**
     * Builds the same request body as removeOOSProduct but sends it through
     * MultipleWishListSugarHttpHandler together with the original list. The out-of-stock dialog
     * calls it only for logged-in users.
     */
    private fun MultipleWishList(items: ArrayList<Product>) {
        val productsList = ArrayList<OutOfStockProduct>()
        val removeOos: RemoveOOS
        for (product in items) {
            productsList.add(
                OutOfStockProduct(
                    product.id,
                    product.variants?.get(0)?.id,
                    product.sugar_type,
                    product.is_gwp
                )
            )
        }
        removeOos = RemoveOOS(productsList)
        MultipleWishListSugarHttpHandler(
            this, removeOos,
            items, requireContext()
        ).start()
    }

    /**
     * Starts an address request for the given customer id; a null id does nothing.
     */
    private fun getCustomerAddress(s: String?) {
        s?.let {
            AddressHttpHandler(this, it, requireContext()).start()
        }
    }

    /**
     * Payment service holder, created and given paymentCallback in onActivityCreated. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var hyperInstance: HyperServiceHolder

    /**
     * Returns the bag products whose id equals the product id of the first upsell offer. It
     * returns null when the cart, its offers or the upsell list are missing or empty. Example: a
     * first upsell product id of 42 with bag product ids 42 and 7 returns the product with id 42.
     */
    fun getUpsellProducts(resbody: Cart?): ArrayList<Product>? {
        // Without any upsell offer there is nothing to match against
        if (resbody?.offers?.upsell.isNullOrEmpty()) {
            return null
        }
        val productID = resbody?.offers?.upsell?.get(0)?.product_json?.id
        return resbody?.products?.filter {
             it.id == productID
        }?.let {
            return@let ArrayList(it)
        }
    }

    /**
     * Starts a request for the last payment used by the current user. The user id is passed
     * wrapped in a Ref, along with an empty Ref for the details; with no stored user the id is "".
     */
    fun updateLastPayment(cart: Cart?) {
        val userObject = SugarPreferences.getUserObject(activity as AppCompatActivity)
        val userId = if (userObject != null) userObject.userId.toString() else ""
        var lastPayment: LastPaymentDetails? = null
        println("IsThisRunning?")
        UpdateLastPaymentSugarHttpHandler(this, Ref.ObjectRef<String?>().apply { element = userId }, cart, Ref.ObjectRef<LastPaymentDetails>(), requireContext()).start()
    }

    /**
     * Starts a default-address request; a null customer id does nothing. showAddress calls it when
     * no address is saved.
     */
    fun getDefaultAddress(customerId:String?) {
        if (customerId != null) {
            DefaultAddressHttpHandler(this, customerId, requireContext()).start()
        }
    }

    /**
     * Validates the chosen address before the pincode check: a blank zip or phone shows its own
     * toast and stops.
     */
    fun checkAddressAndProceed(view: View?, selectedAddressFromDB: Address?, cart: Cart?) {

        AnalyticsTracker2.track(activity as Context)

        if (selectedAddressFromDB?.zip == null || "${selectedAddressFromDB?.zip}".trim().isEmpty()) {
            ToastHelper(activity as AppCompatActivity).showToast(
                getString(
                    R.string.title_valid_address_for_zip
                )
            )
            return
        }

        if (selectedAddressFromDB?.phone == null || "${selectedAddressFromDB?.phone}".trim().isEmpty()) {
            ToastHelper(activity as AppCompatActivity).showToast(
                getString(
                    R.string.title_valid_address_for_mobile_no
                )
            )
            return
        }
        // The zip is parsed with toLong, so it must be all digits; text such as "ab12" throws
        // NumberFormatException.
        check(
            selectedAddressFromDB?.zip?.toLong(), selectedAddressFromDB, cart, null
        )
    }

    /**
     * Returns "in stock" or "oos" for analytics, using isInStock and the cartItemCount threshold.
     */
    fun getStockStatus(variants: Variants?):String{
        return if (isInStock(variants)) "in stock" else "oos"
    }

    /**
     * Returns true once showLastPaymentDetails has run, because that method sets
     * clearSearchOnResume. Nothing in this class sets the flag back to false.
     */
    fun getExpressCheckout(): Boolean{
        return clearSearchOnResume
    }

    /**
     * Builds the cardless EMI payload, wraps it with DortaRixPayloadBuilder and sends it with the
     * draft order data through openJusStatusActivity. Any exception is printed and swallowed, so a
     * failure leaves the user on the cart with no message.
     */
    fun startCardlessEmi(
        resbody: JustpayDraftOrderResbody?, address: Address?, streamId: String?
    ) {

        val phoneNo = address?.phone

        try {

            val cardlessPayload = JSONObject()
            cardlessPayload.put("currency", "INR")
            // Amount in the smallest currency unit: the total times 100, rounded. "499.99" gives
            // 49999. A null total turns the whole expression into the text "null".
            cardlessPayload.put(
                "amount",
                "${(((resbody?.invoice?.total?.toDouble())?.times(100))?.roundToInt()).toString()}".trim()
            )
            cardlessPayload.put("order_id", resbody?.dortarix_order_id)
            cardlessPayload.put("email", SugarPreferences.getUserObject(requireContext())?.email)
            cardlessPayload.put("contact", phoneNo)
            cardlessPayload.put("method", "cardless_emi")
            // Provider comes from the wallet key of the selected payment option.
            cardlessPayload.put("provider", childrensForMethods?.walletKey)

            val payloadFactory = DortaRixClient.DortaRixPayloadBuilder()

            // Draft order fields from the server response plus the client auth token. They are
            // wrapped so the next screen receives them as a Parcelable under DRAFT_ORDER.
            val builder = DortaRixDraftDataResBody(
                resbody?.dortarix_order_id,
                resbody?.payment_gateway,
                resbody?.dortarix_customer_id,
                resbody?.receipt,
                resbody?.invoice,
                DortaRixBody(resbody?.dortarix?.client_auth_token)
            )

            val dortaRixDraftOrderData = DortaRixDraftOrderData(builder)
            val bundle = Bundle()
            val payload = payloadFactory.wrapPayload(cardlessPayload)
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, dortaRixDraftOrderData)
            bundle.putString(Constants.Bundle.payload, payload.toString())
            bundle.putString(
                Constants.Bundle.customer_Id, resbody?.dortarix_customer_id ?: null
            )
            bundle.putBoolean(Constants.Bundle.fromCart, true)


            // The cart is rebuilt from the adapters at this moment rather than taken from the
            // draft order response.
            openJusStatusActivity(address, buildCart(), bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same CartQueryViewModel instance as couponViewModel and bestsellerViewModel.
     */
    val paymentHelper: CartQueryViewModel by viewModels()

    /**
     * Builds an app-payment payload for the CRED_PAY mode and opens the next step through
     * openJusStatusActivity. Unlike the net banking, pay later and UPI flows, this payload goes
     * into the bundle without wrapPayload and without a DRAFT_ORDER parcel.
     */
    fun startAppPayment(
        resbody: JustpayDraftOrderResbody?, address: Address?, streamId: String?
    ) {
        try {

            // org.json accepts unquoted keys and single-quoted strings, so this object starts with
            // currency set to INR.
            val appPaymentPayload = JSONObject("{currency:'INR'}")
            appPaymentPayload.put(
                "amount",
                "${(((resbody?.invoice?.total?.toDouble())?.times(100))?.roundToInt()).toString()}".trim()
            )
            appPaymentPayload.put("order_id", resbody?.dortarix_order_id)
            appPaymentPayload.put("email", SugarPreferences.getUserObject(requireContext())?.email)
            appPaymentPayload.put("contact", address?.phone)
            appPaymentPayload.put("method", "app")
            appPaymentPayload.put("provider", "cred")
            appPaymentPayload.put("app_present", true)
            val urls = JSONArray()
            urls.put("https:\\/\\/in\\.store\\.example/payments")
            val payloadFactory = DortaRixClient.DortaRixPayloadBuilder()


            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, appPaymentPayload.toString())
            bundle.putString(
                Constants.Bundle.customer_Id, resbody?.dortarix_customer_id ?: null
            )
            bundle.putBoolean(Constants.Bundle.fromCart, true)
            openJusStatusActivity(address, buildCart(), bundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns the compare-at price as a number, or null for null, empty or blank text. "599" gives
     * 599.0; non-numeric text throws NumberFormatException.
     */
    fun parseComparePrice(compareAtPrice: String?): Double? {
        return if (!compareAtPrice.isNullOrEmpty() && compareAtPrice.trim().isNotEmpty()) {
            compareAtPrice.toDouble()
        } else null
    }

    /**
     * Net banking payload: the action text from resources, the receipt, the bank key as
     * paymentMethod, the client auth token and the end URL list. The payload is wrapped and sent
     * with the draft order data.
     */
    fun startNetBanking(
        resbody: JustpayDraftOrderResbody?, address: Address?, streamId: String?
    ) {
        try {
            val payload = JSONObject()
            payload.put("action", this.getString(R.string.payLoad_nb_action))
            // This flow sends the receipt as orderId, while the cardless EMI, app and card flows
            // send dortarix_order_id as order_id.
            payload.put("orderId", resbody?.receipt)
            payload.put("paymentMethod", childrensForMethods?.bankKey)
            payload.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            val urls = JSONArray()
            urls.put("https:\\/\\/in\\.store\\.example/payments")
            payload.put("endUrls", urls)
            val payloadFactory = DortaRixClient.DortaRixPayloadBuilder()

            val builder = DortaRixDraftDataResBody(
                resbody?.dortarix_order_id,
                resbody?.payment_gateway,
                resbody?.dortarix_customer_id,
                resbody?.receipt,
                resbody?.invoice,
                DortaRixBody(resbody?.dortarix?.client_auth_token)
            )

            val dortaRixDraftOrderData = DortaRixDraftOrderData(builder)
            val payloadBuilder = payloadFactory.wrapPayload(payload)
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, payloadBuilder.toString())
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, dortaRixDraftOrderData)
            bundle.putString(
                Constants.Bundle.customer_Id, resbody?.dortarix_customer_id
            )
            bundle.putString(
                Constants.Bundle.customer_Id, resbody?.dortarix_customer_id ?: null
            )
            bundle.putBoolean(Constants.Bundle.fromCart, true)

            openJusStatusActivity(address, buildCart(), bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a tags string to a ProductTypeMapper type by substring match. Markers are checked in
     * the order single, swatches, selection, gift card, and the first hit wins, so tags containing
     * two markers get the earlier one. Null tags or tags with no marker give null.
     */
    fun resolveProductType(tags: String?): Int? {
        return tags?.run {
            when {
                contains(Constants.Tags.SINGLE_PRODUCT) ->
                    ProductTypeMapper.singleProduct()
                contains(Constants.Tags.PRODUCT_WITH_SWATCHES) ->
                    ProductTypeMapper.productWithSwatches()
                contains(Constants.Tags.PRODUCT_WITH_SELECTION) ->
                    ProductTypeMapper.productWithSelection()
                contains(Constants.Tags.GIFT_CARD) ->
                    ProductTypeMapper.giftCard()
                else -> null
            }
        }
    }

    /**
     * Pay-later payload with the same shape as net banking, but it uses the wallet key as
     * paymentMethod and the pay-later action text.
     */
    fun startPayLater(
        resbody: JustpayDraftOrderResbody?, address: Address?, streamId: String?
    ) {
        try {

            val payload = JSONObject()
            payload.put("action", this.getString(R.string.payLoad_payLater_action))
            payload.put("orderId", resbody?.receipt)
            payload.put("paymentMethod", childrensForMethods?.walletKey)
            payload.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            val urls = JSONArray()
            urls.put("https:\\/\\/in\\.store\\.example/payments")
            payload.put("endUrls", urls)
            val payloadFactory = DortaRixClient.DortaRixPayloadBuilder()
            val bundle = Bundle()
            val builder = DortaRixDraftDataResBody(
                resbody?.dortarix_order_id,
                resbody?.payment_gateway,
                resbody?.dortarix_customer_id,
                resbody?.receipt,
                resbody?.invoice,
                DortaRixBody(resbody?.dortarix?.client_auth_token)
            )

            val dortaRixDraftOrderData = DortaRixDraftOrderData(builder)
            val payloadBuilder = payloadFactory.wrapPayload(payload)
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, dortaRixDraftOrderData)
            bundle.putString(Constants.Bundle.payload, payloadBuilder.toString())
            bundle.putString(
                Constants.Bundle.customer_Id, resbody?.dortarix_customer_id ?: null
            )
            bundle.putBoolean(Constants.Bundle.fromCart, true)
            openJusStatusActivity(address, buildCart(), bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saved-card payment. The payload carries the card token from the selected payment option and
     * cardCvv. It opens the card web view for a result, with streamId, which handlePaymentMode
     * fills with the payment mode string.
     */
    fun startCardPayment(
        resbody: JustpayDraftOrderResbody?, address: Address?, streamId: String?
    ) {
        try {

            val builder = JSONObject()
            builder.put("currency", "INR")
            builder.put(
                "amount",
                "${(((resbody?.invoice?.total?.toDouble())?.times(100))?.roundToInt()).toString()}".trim()
            )
            builder.put("order_id", resbody?.dortarix_order_id)

            builder.put("email", SugarPreferences.getUserObject(requireContext())?.email)
            builder.put("contact", address?.phone)
            builder.put("customer_id", resbody?.dortarix_customer_id)


            builder.put("token", childrensForMethods?.token)
            builder.put("method", "card")
            builder.put("card[cvv]", cardCvv)
            val urls = JSONArray()
            urls.put("https:\\/\\/in\\.store\\.example/payments")
            val payloadFactory = DortaRixClient.DortaRixPayloadBuilder()


            val bundle = Bundle()
            // Inside run, this is the JSONObject, so this.toString() is the payload text, and the
            // fragment is reached as this@CartFragment.
            builder.run {
                bundle.putString(Constants.Bundle.payload, this.toString())
                bundle.putString(
                    Constants.Bundle.customer_Id, resbody?.dortarix_customer_id ?: null
                )
                bundle.putBoolean(Constants.Bundle.fromCart, true)
                Navigator.openRazorPayWebViewForResult(
                    this@CartFragment.requireActivity() as AppCompatActivity,
                    bundle,
                    streamId,
                    Constants.RazorPay.requestCode
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Fetched from this fragment's store on first use.
     */
    val pincodeViewModel: PincodeViewModel by viewModels()

    /**
     * UPI intent flow: names the app by package name, marks the UPI SDK as present, and sends the
     * wrapped payload with the draft order data. handlePaymentMode uses this overload for the UPI
     * and PREFERRED_UPI modes.
     */
    fun startUpiPayment(
        resbody: JustpayDraftOrderResbody?, address: Address?, streamId: String?
    ) {
        try {

            val upiPaymentPayload = JSONObject()
            upiPaymentPayload.put("action", this.getString(R.string.payLoad_upi_action))
            upiPaymentPayload.put("orderId", resbody?.receipt)
            upiPaymentPayload.put("upiSdkPresent", true)
            upiPaymentPayload.put("payWithApp", childrensForMethods?.packageName)
            upiPaymentPayload.put("displayNote", "Example Store")
            upiPaymentPayload.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            val urls = JSONArray()
            urls.put("https:\\/\\/in\\.store\\.example/payments")
            upiPaymentPayload.put("endUrls", urls)
            val payloadFactory = DortaRixClient.DortaRixPayloadBuilder()
            val bundle = Bundle()

            val builder = DortaRixDraftDataResBody(

                resbody?.dortarix_order_id,
                resbody?.payment_gateway,
                resbody?.dortarix_customer_id,
                resbody?.receipt,
                resbody?.invoice,
                DortaRixBody(resbody?.dortarix?.client_auth_token)
            )
            val dortaRixDraftOrderData = DortaRixDraftOrderData(builder)
            val payloadBuilder = payloadFactory.wrapPayload(upiPaymentPayload)
            bundle.putString(Constants.Bundle.payload, payloadBuilder.toString())
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, dortaRixDraftOrderData)
            bundle.putString(
                Constants.Bundle.customer_Id, resbody?.dortarix_customer_id ?: null
            )
            bundle.putBoolean(Constants.Bundle.fromCart, true)

            openJusStatusActivity(address, buildCart(), bundle)


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * UPI collect flow for a VPA. It sends custVpa from the selected option with upiSdkPresent set
     * to false. This overload has no try block, so any exception reaches the caller,
     * handlePaymentMode.
     */
    fun startUpiPayment(resbody: JustpayDraftOrderResbody?, address: Address?) {
            val upiPayload = JSONObject()
            var payload: JSONObject?
            val endUrls: JSONArray?

            endUrls = JSONArray()
            endUrls.put("https:\\/\\/pay\\.example\\/payments")

            // The action comes from DortaRixClient.DortaRixAction rather than from string
            // resources as in the other flows.
            upiPayload.put("action", DortaRixClient.DortaRixAction.upiTxn)
            upiPayload.put("orderId", resbody?.receipt)
            upiPayload.put("upiSdkPresent", false)

            upiPayload.put("custVpa", childrensForMethods?.vpaID)
            upiPayload.put("displayNote", "Glow Beauty")
            upiPayload.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            upiPayload.put("endUrls", endUrls)

            payload = DortaRixClient.DortaRixPayloadBuilder().wrapPayload(upiPayload)
            val dortaRixBody = DortaRixBody(resbody?.dortarix?.client_auth_token)
            val dortaRixDraftDataResBody = DortaRixDraftDataResBody(
                resbody?.dortarix_order_id,
                resbody?.payment_gateway,
                resbody?.dortarix_customer_id,
                resbody?.receipt,
                resbody?.invoice,
                dortaRixBody)

                val data = DortaRixDraftOrderData(dortaRixDraftDataResBody)
                val nextPage = Bundle().apply {
                    putParcelable(Constants.Bundle.DRAFT_ORDER, data)
                    putString(Constants.Bundle.payload, payload.toString())
                    putString(Constants.Bundle.customer_Id, resbody?.dortarix_customer_id)
                    putBoolean(Constants.Bundle.fromCart, true)
                }
                openJusStatusActivity(address, buildCart(), nextPage)
    }

    /**
     * Wallet payload: the wallet key as paymentMethod, the receipt and the client auth token. It
     * is wrapped and sent with the draft order data through openJusStatusActivity.
     */
    fun startWalletPayment(resbody: JustpayDraftOrderResbody?, address: Address?, packagename: String) {

        try {
            val endUrls: JSONArray?
            val payLoadJson = JSONObject()
            val walletPayload: JSONObject?

            val walletKey = childrensForMethods?.walletKey
            endUrls = JSONArray()
            endUrls.put("https:\\/\\/pay\\.example/payments")

            payLoadJson.put("action", getString(R.string.payLoad_wallet_action))
                payLoadJson.put("orderId", resbody?.receipt)
                payLoadJson.put("paymentMethod", walletKey)
                payLoadJson.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
                payLoadJson.put("endUrls", endUrls)

            val payloadFactory = DortaRixClient.DortaRixPayloadBuilder()
                    walletPayload = payloadFactory.wrapPayload(payLoadJson)
                    val dortaRixBody = DortaRixBody(resbody?.dortarix?.client_auth_token)
                    val dortaRixDraftDataResBody = DortaRixDraftDataResBody(
                        resbody?.dortarix_order_id,
                        resbody?.payment_gateway,
                        resbody?.dortarix_customer_id,
                        resbody?.receipt,
                        resbody?.invoice,
                        dortaRixBody
                    )
                    val data = DortaRixDraftOrderData(dortaRixDraftDataResBody)
                    val nextPage = Bundle().apply {
                        putString(Constants.Bundle.payload, walletPayload.toString())
                        putParcelable(Constants.Bundle.DRAFT_ORDER, data)
                        putString(Constants.Bundle.customer_Id, resbody?.dortarix_customer_id)
                        putBoolean(Constants.Bundle.fromCart, true)
                    }
                    openJusStatusActivity(address, buildCart(), nextPage)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for fine location through Dexter. When permission is granted, the current-location
     * screen opens with the cart and the guest flag.
     */
    fun requestLocationPermission() {
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    // Permission is granted, proceed with your code
                    val cart = buildCart()
                    val nextPage = Bundle()
                    nextPage.putString(Constants.source_Screen_Name, "cart screen")
                    // Throws NullPointerException if guessCheckoutAvailable is still null when permission
                    // is granted, so it must be set before this request starts.
                    nextPage.putBoolean("GUEST_AVAILABLE", guessCheckoutAvailable!!)
                    nextPage.putParcelable(Constants.Bundle.cart, cart)

                    Navigator.openCurrentLocation(activity as AppCompatActivity, nextPage)
                }

                // A denial still leads to payment, after guessCheckoutAvailable is forced to true, so
                // checkout never depends on location access.
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    guessCheckoutAvailable = true
                    Toast.makeText(requireContext(), "Permission required for showing location", Toast.LENGTH_LONG).show()
                    proceedToPayment()
                }

                // A rationale request continues straight to the system prompt; no explanation is
                // shown first.
                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    token.continuePermissionRequest()
                }
            })
            .check()
    }

    /**
     * Stored for buildCart, which copies it into every Cart.
     */
    fun setCartMessageText(message: String?) {
        cartMessageText = message
    }

    /**
     * Resets the coupon box to its entry state. It shows the view-all-offers row, hides the
     * applied-coupon row, sets tag_applied to false and clears the code tag. openApplyCouponScreen
     * opens only while tag_applied is false, so this call enables it. The code parameter is not
     * read.
     */
    fun setupCouponSection(code: String?) {
        requireView().findViewById<TextView>(R.id.text_header_offers).text = "Apply COUPON"
        requireView().findViewById<View>(R.id.content_view_all_offers).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.content_apply_coupon).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.button_remove_offer_cart).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(R.string.tag_applied, false)
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(R.string.tag_coupon_code, null)
        requireView().findViewById<ConstraintLayout>(R.id.cl_view_all_offers).setOnClickListener(this)

        requireView().findViewById<Button>(R.id.button_apply_offers).setOnClickListener(this)
    }

    /**
     * Publishes the bag quantity to the activity's LiveData as text, which gwpCount reads later;
     * null clears the count there. The activity must be a HomeScreenActivity.
     */
    fun setBagQuantity(bag_quantity: Int?) {
        (activity as HomeScreenActivity).getCartCountLiveData().value = bag_quantity?.toString()
        bagQuantity = bag_quantity
    }

    /**
     * Sets up the bestseller strip from the first section of the response. An empty resbody list
     * makes get(0) throw.
     */
    fun setupBestsellers(it: CartBestsellerResponse) {
        with(requireView().findViewById<RecyclerView>(R.id.recycler_view_cart_bestsellers)) {
            // Inside with, adapter refers to the RecyclerView's own adapter, not the fragment's
            // CartAdapter field, because the RecyclerView is the innermost receiver. Setup
            // therefore happens only while the list has no adapter, and later responses leave the
            // strip as it was.
            if (adapter == null) {
                bestsellerAdapter = ProductAdapter(
                        it.resbody?.get(0)?.contentData,
                        activity as AppCompatActivity,
                        this@CartFragment,
                        it.resbody?.get(0)?.sequence,
                        it.resbody?.get(0)?.title,
                        it.resbody?.get(0)?.layoutType
                )
                requireView().findViewById<RecyclerView>(R.id.recycler_view_cart_bestsellers).layoutManager = LinearLayoutManager(activity as AppCompatActivity, LinearLayoutManager.HORIZONTAL, false)
                requireView().findViewById<RecyclerView>(R.id.recycler_view_cart_bestsellers).addItemDecoration(SpacingItemDecoration())
                requireView().findViewById<RecyclerView>(R.id.recycler_view_cart_bestsellers).adapter = bestsellerAdapter
            }
        }
    }

    /**
     * Applies a cart response to the whole screen. Order matters: updateInvoiceViews sets the
     * coupon box first, then a free-gift item from the product list can overwrite that box through
     * showCustomerDetailOffer. The setters that follow store the values buildCart later returns.
     */
    fun bindCartDetails(it: CartDetailResponse?) {
        requireView().findViewById<ConstraintLayout>(R.id.fragment_cart_holder).layoutTransition = LayoutTransition()
        it?.resbody?.offers?.text
        getUpsellProducts(it?.resbody)
        val resBody = it?.resbody
        val upSellS = it?.resbody?.offers?.upsell

        // A missing upsell list hides both the list and its title.
        if (upSellS== null) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.text_bonus_offer).visibility = View.GONE
        } else {
            // Only an existing UpsellAdapter is refreshed. If showUpsell has not installed one,
            // the cast yields null, no items are updated, and the section is still made visible.
            val upsellAdapter = requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).adapter as UpsellAdapter?
            upsellAdapter?.upSells?.clear()
            upsellAdapter?.upSells?.addAll(upSellS)
            upsellAdapter?.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_bonus_offer).visibility = View.VISIBLE
        }
        // Regular and free-gift items go to separate adapters; while an adapter does not exist,
        // the safe call skips it.
        cartAdapter?.setProducts(filterRegularProducts(resBody))
        adapter?.submitList(filterGwpProducts(resBody))
        updateInvoiceViews(resBody)

        // filterGwpProducts runs twice here with the same input. A non-empty result shows its
        // first item in the offer box.
        if(!filterGwpProducts(resBody).isNullOrEmpty()){
            showCustomerDetailOffer(filterGwpProducts(resBody))
        }
        setPaymentMode(resBody?.payment_mode)

        println("Cart value 2: ${it?.resbody?.payment_mode?.razorpay_offers}${it?.resbody?.payment_mode?.data}")
        // The server's separate gwp_products list feeds the gift sheet, which opens only while the
        // home pager is on index 2.
        showGwpProducts( resBody?.gwp_products)
        // The empty state is shown when the response has no body or its message is exactly "Cart
        // is empty"; any other message hides it.
        if (it?.resbody != null) {
            if (it.message.equals("Cart is empty")) {
                requireView().findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
        }
        // These setters store the bag quantity, threshold, message, gift card price, payment
        // option and loyalty details that buildCart copies into later carts.
        setBagQuantity(resBody?.bag_quantity)
        setCartAmountThreshold(resBody)
        setCartMessageText(resBody?.cartMessageText)
        setGiftCardPrice(resBody?.giftCardPrice)
        paymentOptions = resBody?.paymentOption
        // Each cart load replaces the wishlist child fragment for logged-in users.
        observeWishListVisibility()
        setLoyaltyDetails(resBody?.loyalty_details)


        updateDiscountSummary(resBody)
        EventTracker.trackCart(it?.resbody?.bag_quantity,it?.resbody?.invoice?.total?.toDouble(),it?.resbody?.invoice?.discount_code,it?.resbody?.products,it?.resbody?.invoice?.discount_price?.toDouble())
        ActivityEventTracker.trackCart(activity as AppCompatActivity,it?.resbody?.bag_quantity,it?.resbody?.invoice?.total?.toDouble(),it?.resbody?.invoice?.discount_code,it?.resbody?.products,it?.resbody?.invoice?.discount_price?.toDouble())
        updateLastPayment(resBody)

    }

    /**
     * Fills the delivery row from a saved address, preferring the "CheckOutAddress" entry over
     * "Address". With neither entry, it asks for the user's default address. The views are
     * synthetic properties resolved against this fragment's view, so this must run after
     * onViewCreated.
     */
    fun showAddress(activity: AppCompatActivity) {
        val userObject: UserObject? = SugarPreferences.getUserObject(activity)
        val preferences: SharedPreferences? =
            context?.getSharedPreferences(SugarPreferences.preferencesName, Context.MODE_PRIVATE)
        if (preferences != null) {
            if (preferences.contains("Address") || preferences.contains(
                    "CheckOutAddress",
                )
            ) {
                if (preferences.contains("CheckOutAddress")) {
                    val address: Address? = SugarPreferences.getCheckOutAddress(activity)
                    if (address != null) {
                        address_view_details.visibility = View.VISIBLE
                        view_dotted_line.visibility =
                            View.VISIBLE
                        // First and last name, and the two address lines, are joined with a space;
                        // a null address2 becomes "".
                        textview_deliveringTo_name
                            .setText(address.first_name + " " + address.last_name)
                        textview_address
                            .setText(address.address1 + " " + (address.address2 ?: ""))
                        val displayFromSpan: SpannableString = SpannableString("CHANGE")
                        if (preferences.contains("CheckOutAddress")) {
                            val underlineSpan: UnderlineSpan = UnderlineSpan()
                            displayFromSpan.setSpan(underlineSpan, 0, displayFromSpan.length, 0)
                        } else {
                            val underlineSpan: UnderlineSpan = UnderlineSpan()
                            displayFromSpan.setSpan(underlineSpan, 0, displayFromSpan.length, 0)
                        }
                        button_change
                            .setOnClickListener(this)

                    }
                } else if (preferences.contains("Address")) {
                    val address: Address? = SugarPreferences.getAddress(activity)
                    if (address != null) {
                        address_view_details.visibility = View.VISIBLE
                        view_dotted_line.visibility =
                            View.VISIBLE
                        textview_deliveringTo_name
                            .setText(address.first_name + " " + address.last_name)
                        textview_address
                            .setText(address.address1 + " " + (address.address2 ?: ""))
                        val displayFromSpan: SpannableString = SpannableString("CHANGE")
                        val underlineSpan: UnderlineSpan = UnderlineSpan()
                        displayFromSpan.setSpan(underlineSpan, 0, displayFromSpan.length, 0)
                        // With only an "Address" entry, the whole row is clickable as well as
                        // CHANGE; with a checkout address only CHANGE is.
                        address_view_details
                            .setOnClickListener(this)
                        button_change
                            .setOnClickListener(this)

                    }
                }
            } else {
                // A missing user object leaves the row as it is.
                if (userObject != null) {
                    getDefaultAddress(userObject.userId)
                }
            }
        }
    }

    /**
     * Stored for buildCart.
     */
    fun setCartAmountThreshold(cart: Cart?) {
        this.amountThreshold = cart?.cartAmountThreshold
    }

    /**
     * Picks the amount and offer id for the draft order by payment mode. PREFERRED modes use the
     * invoice total and the offer id from payment_mode.data. The other listed modes use
     * removed_coupon_amt when razorpay_offers is true, else the total, with an empty offer id. An
     * unlisted mode gives a null amount. Example: razorpay_offers true, removed_coupon_amt "400",
     * total "450" and mode "UPI" give 400.0.
     */
    fun processPayment(payment_mode: String?, cart: Cart, address: Address) {
        val offerId: String?
        val amount: Double?
        when (payment_mode) {
            "AVAILABLE" -> {
                if(cart.payment_mode?.razorpay_offers != null  && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }

                offerId = ""
            }
            "PREFERRED_UPI" -> {
                amount = cart.invoice?.total?.toDouble()
                offerId = cart.payment_mode?.data?.offerId
            }
            "PREFERRED_CARD" -> {
                amount = cart.invoice?.total?.toDouble()
                offerId = cart.payment_mode?.data?.offerId
            }
            "PREFERRED_WALLET" -> {
                amount = cart.invoice?.total?.toDouble()
                offerId = cart.payment_mode?.data?.offerId
            }
            "PREFERRED_NET_BANKING" -> {
                amount = cart.invoice?.total?.toDouble()
                offerId = cart.payment_mode?.data?.offerId
            }
            "PAY_LATER" -> {

                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "CRED_PAY" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "VPA" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "WALLET" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "NET BANKING" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "CARDLESS_EMI" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "UPI" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "PAYTM" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            "CARD" -> {
                if(cart.payment_mode?.razorpay_offers != null && cart.payment_mode?.razorpay_offers!!){
                    amount =  cart.payment_mode?.removed_coupon_amt?.toDouble()
                }else{
                    amount = cart.invoice?.total?.toDouble()
                }
                offerId = ""
            }
            else -> {
                amount = null
                offerId = ""
            }
        }
        // An amount of exactly 0.0, from "0" or "0.00", skips payment and starts a free order. A
        // null amount takes the paid path and is sent as the text "null".
        if (amount == 0.0) {
            startFreeDraftOrder(cart, address)
        } else {
            // Constants.PaymentType.paymentType is shared static state. startFreeDraftOrder sets
            // it to FREE and this path sets it to PREPAID, so it holds whichever path ran last.
            Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID
            val userObject: UserObject? = SugarPreferences.getUserObject(requireContext())
            val advertisingId: String? = SugarPreferences.getAdvertisingId(requireContext())
            // The same address fills both address slots of the order, and the phone is sent as
            // text.
            val draftOrder = DraftOrder(
                userObject?.email,
                Constants.PaymentType.paymentType,
                Constants.PaymentGateWay.justPay,
                amount.toString(),
                offerId,
                address.phone.toString(),
                address,
                address,
                null,
                advertisingId,
                null,
                null,
                appInstanceId,
                userObject?.firstName,
                userObject?.lastName
            )

            val context = requireContext()
            // The handler also receives the cart, the payment mode ("" when null) and the address.
            val sugarHttpHandler = DraftOrderHandler(this, draftOrder, cart, payment_mode ?: "", address, context)
            sugarHttpHandler.start()
        }
    }

    /**
     * Free order: sends the raw invoice total text and the offer id from payment_mode.data, with
     * paymentType FREE and the gateway from Constants.PaymentType. A null total or address phone
     * is sent as "null".
     */
    fun startFreeDraftOrder(cart: Cart?, address: Address?) {

        val total = cart?.invoice?.total
        val user = SugarPreferences.getUserObject(requireContext())
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
        val advertisingID = SugarPreferences.getAdvertisingId(requireContext())
        val draftOrder = DraftOrder(
            user?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            total.toString(),
            cart?.payment_mode?.data?.offerId,
            address?.phone.toString(),
            address,
            address,
            aa_id = advertisingID,
            appInstanceId = appInstanceId
        )

        FreeDraftOrderHandler(this@CartFragment,draftOrder,requireContext()).start()
    }

    /**
     * A null product does nothing; the second parameter is not sent.
     */
    fun updateGiftCardFromCart(product: ProductWithGiftCard?, cart: Product?) {
        product?.let { UpdateGiftCardHandler(this@CartFragment, it, requireContext()).start() }

    }

    /**
     * Creates a new free-gift adapter, links it back to this fragment and attaches it to
     * recycler_view_gwp, replacing the adapter that buildCart reads.
     */
    fun initCouponAdapter(data: ArrayList<Product>?) {
        adapter = CartAdapter(activity as AppCompatActivity)
        adapter?.setCartFragment(this)
        adapter?.submitList(data)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp).adapter = adapter

    }

    /**
     * Stored for buildCart and openApplyCouponScreen.
     */
    fun setGiftCardPrice(price: Double?) {
        giftCardPrice = price
    }

    /**
     * Turns a draft order response into the payment flow for the mode. Each matched mode first
     * logs the discount code when one is present. Card, UPI, VPA, wallet, pay later, net banking,
     * CRED_PAY and cardless EMI modes each map to their start method; any other mode, PAYTM
     * included, does nothing.
     */
    fun handlePaymentMode(resBody: JustpayDraftOrderResbody?, cart:Cart, paymentMode: String?, addr: Address?) {

        // The AVAILABLE mode is also logged with the bag quantity and the total.
        if (paymentMode == "AVAILABLE"){
            AnalyticsTracker2.logCartAvailable(requireContext(), cart.bag_quantity , 1,cart.invoice?.total)
        }

        when (paymentMode) {
            "CARD" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startCardPayment(resBody, addr, paymentMode)
            }

            "AVAILABLE" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startCardPayment(resBody, addr, paymentMode)
            }

            "PREFERRED_CARD" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startCardPayment(resBody, addr, paymentMode)
            }

            "UPI" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startUpiPayment(resBody, addr, paymentMode)
            }

            "VPA" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startUpiPayment(resBody, addr)
            }

            "PREFERRED_UPI" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startUpiPayment(resBody, addr, paymentMode)
            }

            "PREFERRED_WALLET" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startWalletPayment(resBody, addr, paymentMode)
            }

            "WALLET" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startWalletPayment(resBody, addr, paymentMode)
            }

            "PAY_LATER" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startPayLater(resBody, addr, paymentMode)
            }

            "CRED_PAY" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startAppPayment(resBody, addr, paymentMode)
            }

            "PREFERRED_NET_BANKING" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startNetBanking(resBody, addr, paymentMode)
            }

            "NET BANKING" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startNetBanking(resBody, addr, paymentMode)
            }

            "CARDLESS_EMI" -> {
                if (resBody?.invoice?.discount_code != null) DiscountDisplayHelper.logDiscountCode(requireContext(), resBody.invoice?.discount_code)
                startCardlessEmi(resBody, addr, paymentMode)
            }

        }
    }

    /**
     * A null list hides the coupon row; an empty list still shows it.
     */
    fun showApplyCoupon(data: ArrayList<Product>?) {
        if(data != null){
            requireView().findViewById<View>(R.id.content_apply_coupon).visibility = VISIBLE
        }else{
            requireView().findViewById<View>(R.id.content_apply_coupon).visibility = View.GONE
        }
    }

    /**
     * Starts PincodeVerifyHandler when both the pincode and the address exist; otherwise it shows
     * the select-address toast. addressType is not sent.
     */
    fun check(pincode:Long?,selectedAddress:Address?,cart:Cart?,addressType: String?) {

        if(pincode != null && selectedAddress != null){
            PincodeVerifyHandler(this@CartFragment,pincode,selectedAddress,cart,requireContext()).start()
        }else{
            ToastHelper(activity as AppCompatActivity).show(resources.getString(R.string.title_select_address))
        }
    }

    /**
     * Shows the first free-gift product in the coupon box: title, first variant price and image
     * through Glide. A null or empty list changes nothing.
     */
    fun showCustomerDetailOffer(data: ArrayList<Product>?) {
        if(data != null && data.isNotEmpty()){
            requireView().findViewById<View>(R.id.content_apply_coupon).visibility = VISIBLE
            requireView().findViewById<View>(R.id.content_view_all_offers).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer).text = data[0].title

            val temp = String.format("%.2f", data[0].variants?.get(0)?.price)
            requireView().findViewById<TextView>(R.id.tv_offer_price).text = "₹$temp"

            Glide.with(this)
                .load(data[0].image?.src)
                .into(requireView().findViewById<ImageView>(R.id.image_view_customer_detail_offer))
        }
    }

    /**
     * Creates a new product adapter with the quantity limits and products and attaches it to a
     * vertical list. A null list leaves the previous adapter in place.
     */
    fun showVariants(data: ArrayList<Product>?,qty: CartMaxQty?) {
        if(data != null){
            requireView().findViewById<View>(R.id.recycler_view_variants).visibility = VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false)
            cartAdapter = CartProductAdapter(activity as HomeScreenActivity,qty, data)
            cartAdapter?.setCartFragment(this)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).adapter = cartAdapter
        }
    }

    /**
     * Renders the coupon box and invoice rows from cart.invoice and stores that invoice for
     * buildCart. Amounts are server strings shown with "₹" in front; blank ones show empty text.
     */
    fun updateInvoiceViews(cart: Cart?) {

        // No invoice hides the offers row. A non-blank discount code shows the applied coupon;
        // otherwise the coupon entry state is shown.
        if(cart?.invoice == null){
            if(requireView().findViewById<View>(R.id.content_view_all_offers).visibility == VISIBLE)
            requireView().findViewById<View>(R.id.content_view_all_offers).visibility = View.GONE
        }else{
            if(cart.invoice?.discount_code != null && cart.invoice?.discount_code.toString().trim().isNotEmpty()){
                showAppliedCoupon(cart)
            }else{
                setupCouponSection(cart.invoice?.discount_price)
            }
        }

        // Without an invoice the whole invoice block is hidden and the stored invoice keeps its
        // previous value.
        if (cart?.invoice != null) {

            invoice = cart.invoice
            requireView().findViewById<View>(R.id.content_invoice)?.visibility = VISIBLE

            if (cart.invoice?.subtotal != null && cart.invoice?.subtotal.toString().trim().isNotEmpty()){
                requireView().findViewById<TextView>(R.id.value_text_view_sub_total).text = "₹"+cart.invoice?.subtotal
            }
            else{
                requireView().findViewById<TextView>(R.id.value_text_view_sub_total).text = ""
            }
            if (cart.invoice?.taxes != null && cart.invoice?.taxes.toString().trim().isNotEmpty()){
                requireView().findViewById<TextView>(R.id.value_text_view_tax).text = "₹"+cart.invoice?.taxes
            }
            else{
                requireView().findViewById<TextView>(R.id.value_text_view_tax).text = ""
            }
            if (cart.invoice?.discount_price != null && cart.invoice?.discount_price.toString().trim().isNotEmpty()){
                // The dash row is hidden when the discount truncates to 0: "0.75" becomes 0 and
                // hides it, while "1.5" becomes 1 and shows it. Non-numeric text throws
                // NumberFormatException.
                if (cart.invoice?.discount_price != null && cart.invoice?.discount_price?.toDouble()?.toInt() == 0) {
                    requireView().findViewById<TextView>(R.id.value_dash_view_discount).visibility =  View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.value_dash_view_discount).visibility =  View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.value_text_view_discount).text = "₹"+cart.invoice?.discount_price
            } else{
                requireView().findViewById<TextView>(R.id.value_text_view_discount).text = ""
            }


            // Loyalty discount follows the same truncation rule for its dash, and the whole
            // loyalty row is hidden when the value is missing or blank.
            if (cart.invoice?.loyalty_discount != null && cart.invoice?.loyalty_discount.toString().trim().isNotEmpty()) {
                if (cart.invoice?.loyalty_discount != null && cart.invoice?.loyalty_discount?.toDouble()?.toInt() == 0) {
                    requireView().findViewById<TextView>(R.id.value_dash_view_loyalty_discount).visibility =  View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.value_dash_view_loyalty_discount).visibility =  View.VISIBLE
                }

                requireView().findViewById<TextView>(R.id.value_text_view_loyalty_discount).text = "₹" + cart.invoice?.loyalty_discount
                requireView().findViewById<TextView>(R.id.value_text_view_loyalty_discount).visibility = VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.layout_text_view_loyalty_discount).visibility = VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.layout_text_view_loyalty_discount).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.value_text_view_loyalty_discount).visibility = View.GONE
            }

            if (cart.invoice?.shipping != null && cart.invoice?.shipping.toString().trim().isNotEmpty()){
                // Shipping below 1 is shown as free
                if(cart.invoice?.shipping!!.toDouble() < 1.0){
                    requireView().findViewById<TextView>(R.id.value_text_view_shipping).text = "Free"
                }
                else{
                    requireView().findViewById<TextView>(R.id.value_text_view_shipping).text = "₹"+cart.invoice?.shipping
                }
            }else{
                requireView().findViewById<TextView>(R.id.value_text_view_shipping).text = ""
            }
            if (cart.invoice?.total != null && cart.invoice?.total.toString().trim().isNotEmpty()){
                requireView().findViewById<TextView>(R.id.value_text_view_Total).text = "₹"+cart.invoice?.total
            }else{
                requireView().findViewById<TextView>(R.id.value_text_view_Total).text = ""
            }


        } else {
            requireView().findViewById<View>(R.id.content_invoice)?.visibility = View.GONE
        }
        // showInvoiceTotal runs for both null and non-null invoices.
        showInvoiceTotal(cart?.invoice)
    }

    private var stock: CartProductAdapter? = null

    private var wishlist: CartAdapter? = null

    /**
     * Collection id read from preferences on each addToCart call and sent as the cart id in the
     * update bodies.
     */
    private var cartId: Long? = null

    private var freeProducts: ArrayList<Product>? = null

    private var withStockProducts: ArrayList<Product>? = null

    /**
     * Puts the coupon box in the applied state with the code and saved amount. Setting tag_applied
     * to true makes openApplyCouponScreen do nothing until setupCouponSection resets it, and
     * removeCouponCode reads the code back from tag_coupon_code.
     */
    fun showAppliedCoupon(cart: Cart?) {
        val cart1 = cart?.invoice
        requireView().findViewById<TextView>(R.id.text_header_offers).text = "Applied COUPON"
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).text =
            cart1?.discount_code
        requireView().findViewById<View>(R.id.content_apply_coupon).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.content_view_all_offers).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer).text = ""
        requireView().findViewById<TextView>(R.id.button_remove_offer_cart)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_offer_price).text = "₹${cart1?.discount_price}"
        var isCashbackType = false
        // Cashback offers, where razorpay_offers is true and discount_type starts with "cashback",
        // hide the savings label and replace the price with "Cashback Earned".
        if (cart?.payment_mode?.razorpay_offers == true) {
            val discountType = cart?.payment_mode?.data?.discount_type
            isCashbackType = discountType?.startsWith("cashback") == true
        }
        if (isCashbackType) {
            requireView().findViewById<TextView>(R.id.tv_you_save).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_offer_price).text = "Cashback Earned"
        }
        requireView().findViewById<ImageView>(R.id.image_view_customer_detail_offer)
            .setImageResource(R.drawable.ic_offer_pink)
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(
            R.string.tag_coupon_code,
            cart1?.discount_code
        )
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer)
            .setTag(R.string.tag_applied, true)
    }

    /**
     * Stored for buildCart.
     */
    fun setLoyaltyDetails(loyalty_details: Loyalty_details?) {
        this.loyaltyDetails = loyalty_details
    }

    /**
     * Installs a new UpsellAdapter on a horizontal list, or hides the list and its title for a
     * null or empty list. bindCartDetails later refreshes this adapter's items in place.
     */
    fun showUpsell(
        upSellList: ArrayList<UpSell>?
    ) {
        if (upSellList.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.text_bonus_offer).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            val upsellAdapter =
                UpsellAdapter(upSellList, (requireActivity() as AppCompatActivity), this)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).adapter =
                upsellAdapter
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell)
                .addItemDecoration(SpacingDecoration())
        }
    }

    fun updateDiscountSummary(cart: Cart?) {
        requireView().findViewById<View>(R.id.content_discount_card).visibility = View.VISIBLE

        val decimalFormat = DecimalFormat("#.##")

        val autoDiscount = (cart?.invoice?.discount_price)?.toDouble()
        val loyaltyDiscount = (cart?.invoice?.loyalty_discount)?.toDouble()

        // Cases are tested in order, so a loyalty discount wins even when the auto discount is
        // larger.
        when {
            // Loyalty reward applied
            loyaltyDiscount != null && loyaltyDiscount > 0 -> {
                val total =
                    autoDiscount?.plus(loyaltyDiscount)
                requireView().findViewById<TextView>(R.id.tv_discount_price).text =
                    "₹${String.format("%.2f", total)} total savings"
                requireView().findViewById<TextView>(R.id.tv_discount_offer_text).text =
                    "including  ₹$loyaltyDiscount loyalty reward"
                requireView().findViewById<TextView>(R.id.tv_discount_offer_text).visibility =
                    View.VISIBLE
            }
            // Only auto discount
            autoDiscount != null && autoDiscount > 0 -> {
                requireView().findViewById<TextView>(R.id.tv_discount_price).text =
                    "₹${String.format("%.2f", autoDiscount)} total savings"
                requireView().findViewById<TextView>(R.id.tv_discount_offer_text).visibility =
                    View.GONE
            }
            // Nothing available
            else -> {
                requireView().findViewById<View>(R.id.content_discount_card).visibility = View.GONE
            }
        }
    }

    /**
     * Overall bag limit: true only when both the limit and the count exist and the count is at
     * most the limit. Example: overall 6 with count "5" gives true, and "7" gives false. A missing
     * limit, a missing count or a blank count give false, which checkout reports with the
     * bag-heavy toast.
     */
    fun isWithinMaxQty(card: CartMaxQty?, cart: Cart?): Boolean {
        val maxOverall = card?.overall
        val cartQty = gwpCount
        if (maxOverall == null || cartQty == null) return false
        return if (cartQty.trim().isEmpty()) {
            false
        } else {
            val calCount = cartQty.toDouble().toInt()
            calCount <= maxOverall
        }
    }

    /**
     * Stored for buildCart.
     */
    fun setPaymentMode(paymentMode: PaymentMode?) {
        this.paymentMode = paymentMode
    }

    /**
     * With no logged-in user, the login screen opens with the cart and a null user in the bundle.
     * Otherwise Navigator.openForResult runs under Constants.RequestCode.requestCode, and
     * onActivityResult answers that code by refreshing the pager.
     */
    fun proceedToPayment() {
        val bundle = Bundle()
        val cart = buildCart()
        val uo = SugarPreferences.getUser(requireContext())
        bundle.putParcelable(Constants.Bundle.cart, cart)
        bundle.putParcelable(Constants.Bundle.user, uo)
        // The user is read once here, so a login that finishes later does not change this call.
        if (uo == null) {
            Navigator.openLogin(requireActivity() as AppCompatActivity, bundle)
        } else {
            bundle.putBoolean(Constants.Bundle.LOCATION_DENIED_ADDRESS_SAVE, true)
            bundle.putBoolean(Constants.Bundle.Proceed_To_Payment, true)
            // Set before navigating away, so the address is shown again on return.
            isGwpApplied=true
            Navigator.openForResult(
                requireActivity() as AppCompatActivity,
                Constants.RequestCode.requestCode,
                bundle
            )
        }
    }

    /**
     * Splits the blocked items into two lists. Unavailable items are free-gift items with
     * inventory at or below 0. Out-of-stock items are regular items at or below 0 with no dispatch
     * date. Returns true only when both lists are empty. Every item must have a first variant with
     * an inventory value, because of the non-null assertions.
     */
    fun partitionStockAndCheckEmpty(): Boolean {
        unavailableProductsList =
            (adapter?.currentList?.toMutableList() as ArrayList<Product>).filter { p ->
                p.variants?.get(0)?.inventory_quantity?.toInt()!! <= 0
            }.map { it } as ArrayList<Product>

        // A regular item with inventory 0 and a dispatch date set does not block checkout.
        outofStockProductsList =
            (cartAdapter?.currentProducts()?.toMutableList() as ArrayList<Product>).filter { p ->
                val stockQty = p.variants?.get(0)?.inventory_quantity?.toInt()!!
                stockQty <= 0 && p.variants?.get(0)?.dispatch_date.isNullOrEmpty()
            }.map { it } as ArrayList<Product>

        // Both lists are assigned above, so they are non-null when checkout reads them after this
        // call.
        return outofStockProductsList!!.isEmpty() && unavailableProductsList!!.isEmpty()
    }

    /**
     * Sends a quantity change by product type: single, gift card, kit or swatches. Each body gets
     * the first variant id, the new quantity, the cart id and is_free 0. Other types do nothing.
     * quantity must be integer text, since toInt throws NumberFormatException otherwise.
     */
    fun addToCart(product: Product, quantity: String) {
        cartId = SugarPreferences.getCollectionId(requireContext())
        val focType = product.sugar_type

        // Single products take the cart id as a Long; the other three types take it as text.
        when (focType) {
            ProductTypeMapper.getSingleProductType() -> {
                updateSingleProductFromCart(
                    SingleProduct(
                        product.id,
                        product.variants?.get(0)?.id,
                        quantity.toInt(),
                        null,
                        cartId,
                        0
                    ), product
                )
            }

            ProductTypeMapper.getGiftCardType() -> {
                updateGiftCardFromCart(
                    ProductWithGiftCard(
                        product.id,
                        product.variants?.get(0)?.id,
                        quantity.toInt(),
                        null,
                        product.product_options_giftcard,
                        cartId?.toString(),
                        0
                    ), product
                )
            }

            ProductTypeMapper.getKitType() -> {
                updateProductWithKitFromCart(
                    ProductWithKit(
                        product.id,
                        product.variants?.get(0)?.id,
                        quantity.toInt(),
                        null,
                        sugarCartId = cartId?.toString(),
                        is_free = 0
                    ), product
                )
            }

            ProductTypeMapper.getSwatchesType() -> {
                updateProductWithSwatchesFromCart(
                    ProductWithSwatches(
                        product.id,
                        product.variants?.get(0)?.id,
                        quantity.toInt(),
                        null,
                        cartId?.toString(),
                        0
                    )
                    , productView = product
                )
            }
        }
    }

    /**
     * Pull-to-refresh: sets cartVisible and asks the activity to refresh the pager.
     */
    override fun onRefresh() {
        println("Swipe")
        (activity as HomeScreenActivity).let {
            cartVisible = true
            it.notifyDataSetChangedForHomeScreenPager()
        }
        // Swipe is disabled and the spinner is shown, so another pull cannot start on this view.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isEnabled = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isRefreshing = true
    }

    /**
     * Fills the last-payment row for the remembered method. clearSearchOnResume is set for every
     * method, including unknown ones.
     */
    fun showLastPaymentDetails(lastPaymentDetails: LastPaymentDetails?){

        clearSearchOnResume = true

        // Net banking, wallet and pay later take their image from discountCode as a JSON map keyed
        // by the bank or wallet key. getString throws JSONException when the key is absent, so
        // discountCode must contain each such key.
        when (lastPaymentDetails?.method){
            "NET BANKING" -> {
                (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                // A null discountCode or key yields null, and Glide loads nothing.
                var bankCode= lastPaymentDetails?.childrensForMethods?.bankKey?.let { bankKey ->
                    discountCode?.let {
                        JSONObject(
                            it
                        ).getString(bankKey)
                    }
                }
                Glide.with(requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).load(
                    bankCode
                ).into(requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView)
                (requireView().findViewById<View>(R.id.text_view_method) as TextView).text = lastPaymentDetails?.method
            }


            "WALLET" -> {
                (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                var bankCode= lastPaymentDetails?.childrensForMethods?.walletKey?.let { walletKey ->
                    discountCode?.let {
                        JSONObject(
                            it
                        ).getString(walletKey)
                    }
                }
                Glide.with(requireContext()).load(
                    bankCode
                ).into(requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView)
                (requireView().findViewById<View>(R.id.text_view_method) as TextView).text = lastPaymentDetails?.method
            }


            "COD" -> {
                (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                Glide.with(requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).load(
                    R.drawable.ic_cod_logo
                ).into(requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView)
                (requireView().findViewById<View>(R.id.text_view_method) as TextView).text = lastPaymentDetails?.method
            }


            "UPI" -> {
                (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                // Look for the last used UPI app among the installed apps that support UPI
                val upiApps = BaseRazorpay.getAppsWhichSupportUpi(requireContext())
                // The match compares installed app names with appName of childrensForMethods, not
                // with the lastPaymentDetails option. No match hides the icon and shows the
                // select-method prompt.
                val selectedApp: ApplicationDetails? =
                    if (upiApps is ArrayList<*>){
                        upiApps.firstOrNull{ it.appName == childrensForMethods?.appName.toString()}
                    } else {
                        null
                    }

                // The icon comes from the remembered option's iconBase64 value, loaded through
                // Glide.
                if(selectedApp == null){
                    (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).visibility = View.GONE
                    (requireView().findViewById<View>(R.id.text_view_method) as TextView).text ="Select Payment Method"
                }
                else{
                    (requireView().findViewById<View>(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                    isPaymentPending = true
                    println("LastPaymentUPI: ${lastPaymentDetails?.childrensForMethods?.iconBase64}")
                    Glide.with(requireContext()).load(lastPaymentDetails?.childrensForMethods?.iconBase64).into(requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView)
                    (requireView().findViewById<View>(R.id.text_view_method) as TextView).text = lastPaymentDetails?.method
                }
            }


            "CRED_PAY" -> {
                (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                // For CRED_PAY the icon is made visible in every case, but the image and label
                // change only when credPayEnabled is true.
                if(credPayEnabled) {
                    Glide.with(requireContext()).load(
                        R.drawable.ic_cred
                    ).into(requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView)
                    (requireView().findViewById<View>(R.id.text_view_method) as TextView).text = "CRED PAY"
                }

            }


            "VPA" -> {
                (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.text_view_method) as TextView).isSelected = true
                (requireView().findViewById<View>(R.id.text_view_method) as TextView).text = childrensForMethods?.vpaID
                (requireView().findViewById<View>(R.id.text_view_method) as TextView).ellipsize = TextUtils.TruncateAt.MARQUEE

                // The label set above scrolls as a marquee only because the TextView is marked
                // selected; the icon shows ic_placeholder until the image loads.
                Glide.with(requireContext()).load(lastPaymentDetails?.childrensForMethods?.iconBase64).placeholder(
                    R.drawable.ic_placeholder
                ).into(requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView)
            }


            "PAY_LATER" -> {
                (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.text_view_method) as TextView).text = childrensForMethods?.walletKey

                var walletKey= lastPaymentDetails?.childrensForMethods?.walletKey?.let { key ->
                    discountCode?.let {
                        JSONObject(
                            it
                        ).getString(key)
                    }
                }
                (requireView().findViewById<View>(R.id.text_view_method) as TextView).text = lastPaymentDetails?.method
                Glide.with(requireContext()).load(
                    walletKey
                ).into(requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView)
            }

            "CARDLESS_EMI" -> {
                (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.text_view_method) as TextView).text = childrensForMethods?.walletKey

                // One wallet key gets a bundled icon; other keys keep whatever image the view
                // already held.
                val wallet = childrensForMethods?.walletKey ?: ""

                if(wallet.equals("zestmoney")){
                    (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.ic_zest_money)
                }

            }

            "AVAILABLE" -> {
                (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                // Saved card: the label is "XXXX" followed by the last four digits.
                val network = childrensForMethods?.network
                (requireView().findViewById<View>(R.id.text_view_method) as TextView).text = "XXXX ${childrensForMethods?.last4}"

                // The network name is lowercased to pick a brand icon; unlisted networks keep the
                // previous image.
                when(network?.toLowerCase()) {

                    "mastercard" -> (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.mastercard)
                    "american express" -> (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.amex)
                    "unknown" ->(requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.creditcard)
                    "visa" ->(requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.visa)
                    "rupay" -> (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.rupay_icon)
                    "discover" -> (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.discover)

                }

            }

            else -> {
                (requireView().findViewById<View>(R.id.image_view_lastPayment) as ImageView).visibility = View.GONE
                (requireView().findViewById<View>(R.id.text_view_method) as TextView).text ="Select Payment Method"
            }
        }
    }

    /**
     * True only when fine location is granted at the time of the call.
     */
    fun hasFineLocationPermission() = ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Starts the kit update handler with the new body; the product parameter is not sent.
     */
    fun updateProductWithKitFromCart(productWithKit: ProductWithKit, product: Product) {
        UpdateProductWithKitHandler(
            this,
            productWithKit,
            requireContext()
        ).start()
    }

    /**
     * Reads the screen name and "source_action" from the arguments, then creates hyperInstance and
     * registers one paymentCallback instance with it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Enables the options menu, though onCreateOptionsMenu adds no items.
        setHasOptionsMenu(true)
        val args: Bundle? = arguments

        pageTitle = args?.getString(Constants.source_Screen_Name) ?: ""
        appliedCouponCode = args?.getString("source_action") ?: ""
        hyperInstance = HyperServiceHolder(activity)
        hyperInstance.setCallback(paymentCallback)

    }

    /**
     * Routes activity results by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Constants.RequestCode.requestCode -> (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()

            // A successful coupon result reloads the cart, remembers the code and chooses a dialog
            // by discountPrice. "50" shows the applied dialog, "0" shows the instant dialog, and a
            // missing price shows none. Non-numeric text throws NumberFormatException.
            Constants.RequestCode.applyCouponRequestCode -> {
                if(resultCode == Activity.RESULT_OK){
                    getCartDetail()
                    couponApplied = data?.getParcelableExtra<Cart>(Constants.Bundle.cart)?.invoice?.discount_code
                    val discountPrice = data?.getStringExtra("discountPrice")
                    // A cancelled coupon result and any unlisted code only refresh the home pager.
                    if(discountPrice != null)
                        if(discountPrice.toDouble() > 0.0) {
                            showAppliedCouponDialog(discountPrice)
                        }else{
                            showAppliedInstantCouponDialog()
                        }
                }else{
                    (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
                }
            }
            // Returning from the card web view reloads the cart.
            Constants.RequestCode.razorPayRequestCode -> {
                getCartDetail()
            }
            else -> (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
        }
    }

    private var cartAmountThreshold: CartAmountThreshold? = null

    private var paymentType: String? = null

    private var selectedPaymentPosition: Int? = null

    var selectedPaymentMode: String? = null

    private var outofStockProductsList: ArrayList<Product>? = null

    private var unavailableProductsList: ArrayList<Product>? = null

    /**
     * One dispatcher for every view that has this fragment as its click listener. Several branches
     * match raw resource numbers, and when takes the first matching branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The delivery address row and its CHANGE open the customer's addresses to choose from.
            R.id.button_change, R.id.address_view_details -> getCustomerAddress(SugarPreferences.getUserCustomerId(requireContext()))
            // A bonus offer's Add claims its free gift, as the gift sheet's apply does.
            R.id.buttonAdd_upsell -> (v!!.getTag(R.string.tag_clicked_product) as Product?)?.let {
                // The free gift is claimed with the product id, its first variant id and a count
                // of 1.
                applyForGwp(GiftWithProducts(it.id, it.variants?.get(0)?.id, null, 1))
            }
            // Confirm dialog for removing a free gift; OK hands the clicked view to
            // CartGwpRemoveConfirmListener.
            R.id.image_view_gwp_delete -> {
                SugarDeleteProductDialogFragment.showDialog(activity as AppCompatActivity, resources.getString(R.string.title_remove_item))
                SugarDeleteProductDialogFragment.setCloseButton(DeleteProductDialogListener())
                SugarDeleteProductDialogFragment.setOkButton(CartGwpRemoveConfirmListener(v!!, this), resources.getString(R.string.title_remove))
                SugarDeleteProductDialogFragment.setCancelButton(CartDeleteDialogCancelListener(), resources.getString(R.string.title_cancel))
            }
            // This branch reads the text typed in editText_apply_offer. Blank text does nothing;
            // otherwise the code is wrapped in Resbody and sent through applyCouponCode with
            // source "typed", and the field is cleared right after the request starts.
            2131362097 -> {
                val editTextApplyOffer = R.id.editText_apply_offer
                if ((requireView().findViewById<View>(editTextApplyOffer) as EditText).text.toString().trim().length > 0) {
                    val manuallyCoupondCode = (requireView().findViewById<View>(editTextApplyOffer) as EditText).text.toString()
                    val resBody = Resbody(manuallyCoupondCode)
                    applyCouponCode(
                        resBody, resBody.discountType, "Manual", "typed"
                    )
                    (requireView().findViewById<View>(editTextApplyOffer) as EditText).text.clear()
                }
            }
            2131362965 -> {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return
                }
                // The timestamp is stored only for accepted taps, so the window counts from the
                // last accepted one. Taps at 0, 600 and 1200 ms open the dialog on the first and
                // third.
                lastClickTime = SystemClock.elapsedRealtime()
                val bundle = Bundle()
                val currentCart = buildCart()
                bundle.putParcelable(Constants.Bundle.cart, currentCart)
                LoyaltyDialogFragment.show(requireActivity() as AppCompatActivity, bundle)
            }
            2131362076 -> {
                // A missing product tag does nothing. Otherwise the click is tracked and the
                // product screen opens by handle.
                val product = v?.getTag(R.string.tag_clicked_product) as Product?
                if (product != null) {
                    val title = product.title
                    val price = product.variants?.get(0)?.price
                    val sku = product.variants?.get(0)?.sku
                    val variantTitle = product.variants?.get(0)?.title
                    trackProductClick(product)
                    Navigator.openProductScreen(requireActivity() as AppCompatActivity, product.handle, null)
                }
            }
            // The variant id is used only when the tag holds a Long; any other value opens the
            // variant screen with a null id.
            2131363490 -> {
                val tagHandle = v?.getTag(R.string.tag_handle) as String?
                val variantTag = v?.getTag(R.string.tag_variant_id)
                var variantId: Long? = null
                if (variantTag is Long) {
                    variantId = variantTag
                }
                val bundleVal = Bundle()
                bundleVal.putString(Constants.source_Screen_Name, "cart screen")
                Navigator.openProductVariant(requireActivity() as AppCompatActivity, tagHandle, variantId, bundleVal)
            }
            2131362275 -> {
                openApplyCouponScreen()
            }
            2131362331 -> {
                LoyaltyDialogFragment.show(requireActivity() as AppCompatActivity, Bundle().apply { putParcelable(Constants.Bundle.cart, buildCart()) })
            }
            2131362132 -> {
                removeCouponCode()
            }
            // Confirm dialog for moving an item to the wishlist. OK hands the clicked view to
            // ProductTagClickListener, and Cancel only dismisses.
            R.id.button_move_to_wishlist -> {
                SugarDialogFragment.show(
                    activity as AppCompatActivity,
                    resources.getString(R.string.title_move_to_wishlist)
                )
                SugarDialogFragment.setPositiveButton(
                    ProductTagClickListener(v!!, this),
                    resources.getString(R.string.title_ok)
                )
                SugarDialogFragment.setNegativeButton(
                    DismissClickListener(),
                    resources.getString(R.string.title_cancel)
                )
            }
            2131362994 -> {
                (v!!.getTag(R.string.tag_clicked_product) as Product?)?.let {
                    Navigator.openProductScreen(requireActivity() as AppCompatActivity, it.handle, null)
                }
            }
            2131363003 -> {
                SugarDeleteProductDialogFragment.showDialog(
                    activity as AppCompatActivity,
                    resources.getString(R.string.title_remove_item)
                )
                SugarDeleteProductDialogFragment.setCloseButton(DeleteProductDialogListener())
                SugarDeleteProductDialogFragment.setOkButton(
                    CartDeleteProductConfirmListener(v!!, this),
                    resources.getString(R.string.title_remove)
                )
                SugarDeleteProductDialogFragment.setCancelButton(
                    CartDeleteDialogCancelListener(),
                    resources.getString(R.string.title_cancel)
                )
            }
            2131362312 -> {
            }
            // Quantity sheet for the tagged product. The per-item limit comes from the CartMaxQty
            // tag on button_checkout; without it no quantity key is sent.
            R.id.layout_textview_quantity -> {
                val product = v!!.getTag(R.string.tag_clicked_product) as Product
                val cardView = (requireView().findViewById<View>(R.id.button_checkout) as CardView)
                val maxOutput = cardView.getTag(R.string.tag_clicked_cart_qty_max) as? CartMaxQty
                val cartQuantityBottomSheetDialogFragment = CartQuantityBottomSheetDialogFragment.withCartFragment(this)
                val bundle = Bundle()
                var perItemLimit: Int? = null
                maxOutput?.let { maxout ->
                    perItemLimit = maxout.per_item
                }

                // perItemLimit is a captured var, so it needs the non-null assertion even after
                // the check.
                if (perItemLimit != null) {
                    bundle.putInt(Constants.Bundle.quantity, perItemLimit!!)
                }
                cartQuantityBottomSheetDialogFragment.arguments = bundle
                // The sheet is shown before its listeners are set. Done goes to
                // QuantityConfirmListener with the product, and close dismisses. fragmentManager
                // must be non-null for the cast.
                cartQuantityBottomSheetDialogFragment.show(
                    fragmentManager as FragmentManager,
                    CartQuantityBottomSheetDialogFragment::class.java.name
                )
                cartQuantityBottomSheetDialogFragment.setDoneListener(
                    QuantityConfirmListener(cartQuantityBottomSheetDialogFragment, this, product)
                )
                cartQuantityBottomSheetDialogFragment.setCloseListener(object : CartQuantityBottomSheetDialogFragment.QuantityClickListener() {
                    override fun onClose() {
                        cartQuantityBottomSheetDialogFragment.dismiss()
                    }
                })
            }
            2131364528 -> {
            }
            // Checkout: analytics first, then the stock check, the per-item limit and the overall
            // limit, and finally login decides the route.
            2131362103 -> {
                CartEventTracker.trackCheckoutClick(activity as Context)
                val currentCart = buildCart()
                // The as Int and as Double casts throw when bag quantity or total is null; the
                // empty catch swallows that, so bag details are simply not tracked.
                try {
                    val trackingContext = activity as Context
                    val bagQuantity = currentCart.bag_quantity?.toInt() as Int
                    val cartTotal = currentCart.invoice?.total?.toDouble() as Double
                    CartEventTracker.trackBagDetails(trackingContext, bagQuantity, cartTotal)
                } catch (e: Exception) {
                }
                DiscountTracker.trackDiscount(
                    activity as Context,
                    (requireView().findViewById<View>(R.id.value_text_view_discount) as TextView?)?.text.toString().trim()
                )
                // Quantity limits come from the tag on the clicked view itself.
                val maxOutputVal = v!!.getTag(R.string.tag_clicked_cart_qty_max) as CartMaxQty?
                if (partitionStockAndCheckEmpty()) {
                    // The per-item limit is checked before the overall one, so with per_item 3 and
                    // an item at 4 the per-item toast shows even when the bag is also too large.
                    if (isWithinMaxQuantity(maxOutputVal, currentCart)) {
                        if (isWithinMaxQty(maxOutputVal, currentCart)) {
                            CartEventTracker.trackProceedToCheckout(activity as Context)
                            // A user who is not logged in goes to guest checkout or to login for a
                            // result, as decided by guessCheckoutAvailable.
                            UserSession.checkLogin(
                                activity as AppCompatActivity,
                                object : UserSession.ChatLoginListener {
                                    override fun onDenied(source: String?) {
                                        // guessCheckoutAvailable is nullable, and the comparison with true
                                        // treats null as false. A null value therefore takes the
                                        // login path.
                                        if (guessCheckoutAvailable == true) {
                                            EventLogger.trackCheckoutStart(activity as Context)
                                            val checkoutCart = buildCart()
                                            val bundle = Bundle()
                                            bundle.putString(Constants.source_Screen_Name, "cart screen")
                                            guessCheckoutAvailable = true
                                            bundle.putBoolean("GUEST_AVAILABLE", guessCheckoutAvailable!!)
                                            bundle.putParcelable(Constants.Bundle.cart, checkoutCart)
                                            Navigator.openGuestCheckout(activity as AppCompatActivity, bundle)
                                        } else {
                                            EventLogger.trackCheckoutStart(activity as Context)
                                            val checkoutCart = buildCart()
                                            val bundle = Bundle()
                                            bundle.putString(Constants.source_Screen_Name, "cart screen")
                                            Navigator.openLoginForResult(
                                                this@CartFragment,
                                                Constants.RequestCode.requestCode,
                                                bundle
                                            )
                                        }
                                    }

                                    // Logged-in path: tracks checkout twice, then reads
                                    // savedAddress. An address with empty address1 does nothing,
                                    // and no address opens the customer's address list.
                                    override fun onConfirmed(source: String?) {
                                        val checkoutCart = buildCart()
                                        AnalyticsTracker.trackCheckout(
                                            activity as Context,
                                            "yes",
                                            checkoutCart.invoice?.total?.toDoubleOrNull(),
                                            checkoutCart.invoice?.subtotal?.toDoubleOrNull(),
                                            checkoutCart.invoice?.discount_code,
                                            checkoutCart.invoice?.discount_price?.toDoubleOrNull(),
                                            checkoutCart.products,
                                            !checkoutCart.invoice?.loyalty_discount.isNullOrBlank()
                                        )
                                        EventLogger.trackCheckout(
                                            activity as Context,
                                            "yes",
                                            checkoutCart.invoice?.total?.toDoubleOrNull(),
                                            checkoutCart.invoice?.subtotal?.toDoubleOrNull(),
                                            checkoutCart.invoice?.discount_code,
                                            checkoutCart.invoice?.discount_price?.toDoubleOrNull(),
                                            checkoutCart.products,
                                            !checkoutCart.invoice?.loyalty_discount.isNullOrBlank()
                                        )
                                        val sharedPreferencesAddress =
                                            context?.getSharedPreferences(
                                                SugarPreferences.getPreferencesName(),
                                                Context.MODE_PRIVATE
                                            )
                                        // savedAddress prefers the "CheckOutAddress" entry over
                                        // "Address".
                                        val selectedAddress = savedAddress
                                        if (sharedPreferencesAddress != null) {
                                            if (selectedAddress != null) {
                                                if (!selectedAddress.address1.isNullOrEmpty()) {
                                                    // A mode with a payment option, other than PAYTM,
                                                    // UPI, AVAILABLE and CRED_PAY, goes to
                                                    // processPayment. VPA, wallet, net banking, pay
                                                    // later, cardless EMI and the PREFERRED modes take
                                                    // this route.
                                                    if (selectedPaymentMode != null
                                                        && childrensForMethods != null
                                                        && selectedPaymentMode != "PAYTM"
                                                        && selectedPaymentMode != "UPI"
                                                        && selectedPaymentMode != "AVAILABLE"
                                                        && selectedPaymentMode != "CRED_PAY"
                                                    ) {
                                                        processPayment(selectedPaymentMode, checkoutCart, selectedAddress)
                                                    } else if (selectedPaymentMode.equals("UPI")) {
                                                        // UPI goes to processPayment only when an app
                                                        // package is known; otherwise the payment page opens
                                                        // through openJusStatusActivity without a bundle.
                                                        if (childrensForMethods?.packageName != null) {
                                                            processPayment(selectedPaymentMode, checkoutCart, selectedAddress)
                                                        } else if (selectedPaymentMode.equals("VPA")) {
                                                            processPayment(selectedPaymentMode, checkoutCart, selectedAddress)
                                                        } else {
                                                            openJusStatusActivity(selectedAddress, checkoutCart, null)
                                                        }
                                                    } else if (selectedPaymentMode.equals("AVAILABLE")) {
                                                        // With no CVV stored, the CVV dialog opens and its
                                                        // submit goes to CvvConfirmListener with the cart
                                                        // and address; with a CVV stored, payment starts at
                                                        // once.
                                                        if (cardCvv.isNullOrEmpty()) {
                                                            SugarLastPaymentCvvFragment.show(
                                                                activity as AppCompatActivity,
                                                                childrensForMethods
                                                            )
                                                            SugarLastPaymentCvvFragment.setCancelListener {
                                                                SugarLastPaymentCvvFragment.dismiss()
                                                            }
                                                            SugarLastPaymentCvvFragment.cvvHelper.setSubmitListener(
                                                                CvvConfirmListener(this@CartFragment, checkoutCart, Ref.ObjectRef<Address>().apply { element = selectedAddress })
                                                            )
                                                        } else {
                                                            processPayment(selectedPaymentMode, checkoutCart, selectedAddress)
                                                        }
                                                    } else if (selectedPaymentMode.equals("CRED_PAY") && credPayEnabled) {
                                                        // CRED_PAY reaches processPayment only when
                                                        // credPayEnabled; otherwise, like a missing mode or
                                                        // option, the payment page opens without a bundle.
                                                        processPayment(selectedPaymentMode, checkoutCart, selectedAddress)
                                                    } else {
                                                        openJusStatusActivity(selectedAddress, checkoutCart, null)
                                                    }
                                                }
                                            } else {
                                                getCustomerAddress(SugarPreferences.getUserCustomerId(requireContext()))
                                            }
                                        }
                                    }
                                }
                            )
                        } else {
                            ToastHelper(activity as AppCompatActivity)
                                .show("Oops, the bag is heavy! Reduce number of products in bag to ${maxOutputVal?.overall} or less to proceed")
                        }
                    } else {
                        ToastHelper(activity as AppCompatActivity)
                            .show("Max ${maxOutputVal?.per_item} units allowed per product. Please reduce items to proceed")
                    }
                } else {
                    // Out-of-stock items are appended to the unavailable list, and that merged
                    // list is what the dialog shows.
                    val outOfStockProducts = outofStockProductsList
                    if (outOfStockProducts != null || unavailableProductsList != null) {
                        val products = outOfStockProducts as Collection<Product>
                        unavailableProductsList?.addAll(products)
                    }
                    unavailableProductsList?.let { unavailableProducts ->
                        SugarOutOfStockDialogFragment.show(activity as AppCompatActivity, unavailableProducts)
                        // Back is handled by OutOfStockClickListener.
                        SugarOutOfStockDialogFragment.setBackButtonListener(OutOfStockClickListener())
                        SugarOutOfStockDialogFragment.setRemoveListener(object : SugarOutOfStockDialogFragment.ViewClickCallback {
                            override fun onClick3(view: View?) {
                                // Remove and wishlist act on outofStockProductsList only, so
                                // free-gift items shown from the unavailable list are not sent.
                                removeOOSProduct(outofStockProductsList!!)
                                SugarOutOfStockDialogFragment.dismissDialog()
                            }
                        })
                        SugarOutOfStockDialogFragment.setWishlistListener(object : SugarOutOfStockDialogFragment.ViewClickCallback {
                            override fun onClick3(view: View?) {
                                if (SugarPreferences.getUser(activity as AppCompatActivity) != null) {
                                    MultipleWishList(outofStockProductsList!!)
                                    SugarOutOfStockDialogFragment.dismissDialog()
                                } else {
                                    SugarOutOfStockDialogFragment.dismissDialog()
                                    ToastHelper(activity as AppCompatActivity)
                                        .show("Login First to add this product to Wishlist")
                                }
                            }
                        })
                    }
                }
            }
            // Second checkout entry with the same tracking, limits, login handling and
            // out-of-stock dialog as the one above.
            2131363429 -> {
                CartEventTracker.trackCheckoutClick(activity as Context)
                val currentCart = buildCart()
                try {
                    val trackingContext = activity as Context
                    val bagQuantity = currentCart.bag_quantity?.toInt() as Int
                    val cartTotal = currentCart.invoice?.total?.toDouble() as Double
                    CartEventTracker.trackBagDetails(trackingContext, bagQuantity, cartTotal)
                } catch (e: Exception) {
                }
                DiscountTracker.trackDiscount(
                    activity as Context,
                    (requireView().findViewById<View>(R.id.value_text_view_discount) as TextView?)?.text.toString().trim()
                )
                val maxOutputVal = v!!.getTag(R.string.tag_clicked_cart_qty_max) as CartMaxQty?
                if (partitionStockAndCheckEmpty()) {
                    if (isWithinMaxQuantity(maxOutputVal, currentCart)) {
                        if (isWithinMaxQty(maxOutputVal, currentCart)) {
                            CartEventTracker.trackProceedToCheckout(activity as Context)
                            // Unlike the first entry, a logged-in user here always goes through
                            // openJusStatusActivity without a bundle, whatever payment mode is
                            // remembered.
                            UserSession.checkLogin(
                                activity as AppCompatActivity,
                                object : UserSession.ChatLoginListener {
                                    override fun onDenied(source: String?) {
                                        if (guessCheckoutAvailable == true) {
                                            EventLogger.trackCheckoutStart(activity as Context)
                                            val checkoutCart = buildCart()
                                            val bundleVal = Bundle()
                                            bundleVal.putString(Constants.source_Screen_Name, "cart screen")
                                            val parcelBundle = Constants.Bundle
                                            bundleVal.putParcelable(parcelBundle.cart, checkoutCart)
                                            guessCheckoutAvailable = true
                                            bundleVal.putBoolean("GUEST_AVAILABLE", guessCheckoutAvailable!!)
                                            bundleVal.putParcelable(parcelBundle.cart, checkoutCart)
                                            Navigator.openGuestCheckout(activity as AppCompatActivity, bundleVal)
                                        } else {
                                            EventLogger.trackCheckoutStart(activity as Context)
                                            val checkoutCart = buildCart()
                                            val bundle = Bundle()
                                            bundle.putString(Constants.source_Screen_Name, "cart screen")
                                            Navigator.openLoginForResult(
                                                this@CartFragment,
                                                Constants.RequestCode.requestCode,
                                                bundle
                                            )
                                        }
                                    }

                                    override fun onConfirmed(source: String?) {
                                        val checkoutCart = buildCart()
                                        AnalyticsTracker.trackCheckout(
                                            activity as Context,
                                            "yes",
                                            checkoutCart.invoice?.total?.toDoubleOrNull(),
                                            checkoutCart.invoice?.subtotal?.toDoubleOrNull(),
                                            checkoutCart.invoice?.discount_code,
                                            checkoutCart.invoice?.discount_price?.toDoubleOrNull(),
                                            checkoutCart.products,
                                            !checkoutCart.invoice?.loyalty_discount.isNullOrBlank()
                                        )
                                        EventLogger.trackCheckout(
                                            activity as Context,
                                            "yes",
                                            checkoutCart.invoice?.total?.toDoubleOrNull(),
                                            checkoutCart.invoice?.subtotal?.toDoubleOrNull(),
                                            checkoutCart.invoice?.discount_code,
                                            checkoutCart.invoice?.discount_price?.toDoubleOrNull(),
                                            checkoutCart.products,
                                            !checkoutCart.invoice?.loyalty_discount.isNullOrBlank()
                                        )
                                        val sharedPreferencesAddress =
                                            context?.getSharedPreferences(
                                                SugarPreferences.getPreferencesName(),
                                                Context.MODE_PRIVATE
                                            )
                                        val selectedAddress = savedAddress
                                        if (sharedPreferencesAddress != null) {
                                            if (selectedAddress != null) {
                                                if (!selectedAddress.address1.isNullOrEmpty()) {
                                                    // No bundle means PincodeVerifyHandler is built with
                                                    // its payment-page overload.
                                                    openJusStatusActivity(
                                                        selectedAddress,
                                                        checkoutCart,
                                                        null
                                                    )
                                                }
                                            } else {
                                                getCustomerAddress(SugarPreferences.getUserCustomerId(requireContext()))
                                            }
                                        }
                                    }
                                }
                            )
                        } else {
                            ToastHelper(activity as AppCompatActivity)
                                .show("Oops, the bag is heavy! Reduce number of products in bag to ${maxOutputVal?.overall} or less to proceed")
                        }
                    } else {
                        ToastHelper(activity as AppCompatActivity)
                            .show("Max ${maxOutputVal?.per_item} units allowed per product. Please reduce items to proceed")
                    }
                } else {
                    val outOfStockProducts = outofStockProductsList
                    if (outOfStockProducts != null || unavailableProductsList != null) {
                        val products = outOfStockProducts as Collection<Product>
                        unavailableProductsList?.addAll(products)
                    }
                    unavailableProductsList?.let { unavailableProducts ->
                        SugarOutOfStockDialogFragment.show(activity as AppCompatActivity, unavailableProducts)
                        SugarOutOfStockDialogFragment.setBackButtonListener(OutOfStockClickListener())
                        SugarOutOfStockDialogFragment.setRemoveListener(object : SugarOutOfStockDialogFragment.ViewClickCallback {
                            override fun onClick3(view: View?) {
                                removeOOSProduct(outofStockProductsList!!)
                                SugarOutOfStockDialogFragment.dismissDialog()
                            }
                        })
                        SugarOutOfStockDialogFragment.setWishlistListener(object : SugarOutOfStockDialogFragment.ViewClickCallback {
                            override fun onClick3(view: View?) {
                                if (SugarPreferences.getUser(activity as AppCompatActivity) != null) {
                                    MultipleWishList(outofStockProductsList!!)
                                    SugarOutOfStockDialogFragment.dismissDialog()
                                } else {
                                    SugarOutOfStockDialogFragment.dismissDialog()
                                    ToastHelper(activity as AppCompatActivity)
                                        .show("Login First to add this product to Wishlist")
                                }
                            }
                        })
                    }
                }
            }
            // address_view_details and button_change (pinned to these numbers) are taken by the address branch at the
            // top, which opens the address book; these bodies are not reached.
            2131361942 -> openApplyCouponScreen()

            2131362102 -> openApplyCouponScreen()

            // Opens ProductWithSelectionDialogFragment for the tagged product; fragmentManager
            // must be non-null for the cast.
            2131364292 -> {
                val product = v!!.getTag(R.string.tag_clicked_product) as Product?
                val dialogFragment = ProductWithSelectionDialogFragment.newInstance(product)
                Bundle().putParcelable(
                    Constants.Bundle.product,
                    product
                )
                dialogFragment.show(fragmentManager as FragmentManager, dialogFragment.javaClass.name)
            }
            // Switches the host SugarActivity to its home fragment.
            2131362141 -> {
                val activity = activity as SugarActivity
                activity.setHomeFragment()
            }
            // Bestseller card action, chosen by the tag_product_type tag.
            2131362094 -> {
                val savedCartId = SugarPreferences.getCollectionId(activity as Context)
                val contentData = v!!.getTag(R.string.tag_adapter_layout_three) as ContentData?
                val productJson = contentData?.product_json
                val productType = v.getTag(R.string.tag_product_type)
                val handle = v.getTag(R.string.tag_handle) as? String
                // A single product is added with a null quantity, the saved collection id and
                // is_free 0, provided the card has product data.
                if (productType == Constants.Tags.SINGLE_PRODUCT) {
                    val productId = productJson?.id?.toLong()
                    val variantId = productJson?.variants?.get(0)?.id
                    val singleProduct = SingleProduct(productId, variantId, null, null, savedCartId, 0)
                    if (productJson != null) {
                        addSingleProductToCartBestSeller(singleProduct, productJson)
                    }
                } else if (productType == Constants.Tags.NOTIFY_ME) {
                    val user = SugarPreferences.getUser(activity as Context)
                    if (user != null) {
                        val notifyProduct = NotifyProduct(
                            productJson?.title,
                            productJson?.handle,
                            productJson?.id?.toLong(),
                            user.email,
                            null
                        )
                        val hostActivity = activity
                        // Notify-me needs product data on the card, because of the non-null
                        // assertion.
                        val httpHandler = NotifyProductHandler(this, notifyProduct, productJson!!, hostActivity)
                        httpHandler.start()
                    } else {
                        // Without a user, a dialog offers login, opened with source "cart screen".
                        SugarDialogFragment.show(
                            activity as AppCompatActivity,
                            resources.getString(R.string.title_login_for_notify_me)
                        )
                        SugarDialogFragment.setPositiveListener(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(view: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "cart screen")
                                Navigator.openLogin(activity as AppCompatActivity, null, bundle)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setNegativeListener(DismissClickListener())
                    }
                } else {
                    // Any other type opens the product by handle with source "home screen".
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "home screen")
                    Navigator.openProductByHandle(activity as AppCompatActivity, handle, bundle)
                }
            }
            // Content card: tracks the click and opens either a web view or a redirect URL.
            R.id.adapter_layout_google_play_seven_new -> {
                val data = v!!.getTag(R.string.tag_adapter_layout_seven_like_google_play) as ContentData
                val appCompatActivity = activity as AppCompatActivity
                val layoutType = v.getTag(R.string.tag_layout_type).toString()
                // tag_index must hold a number. index is built with toString, so a missing tag
                // becomes "null" and toInt throws.
                val index: String? = v.getTag(R.string.tag_index).toString()
                val mainItemViewIndex = v.getTag(R.string.tag_main_item_view_index_new).toString()
                val sectionTitle = v.getTag(R.string.tag_section_title) as? String
                val productName = v.getTag(R.string.tag_product_name).toString()
                val productHandle = v.getTag(R.string.tag_handle) as? String
                val productType = resolveProductType(data.product_json?.tags)
                val productId = data.product_json?.id
                val productTitle = data.product_json?.title
                val variantTitle = data.product_json?.variants?.get(0)?.title
                println("Acme Type  : $productType")
                val isTitleEmpty = data.webViewTitle?.trim()?.isEmpty()
                // A missing or blank web view title is replaced by "Blogs", and the change is
                // written into the content object itself.
                if (data.webViewTitle == null || isTitleEmpty == null || isTitleEmpty) {
                    data.webViewTitle = "Blogs"
                }
                val bundle = Bundle()
                bundle.putString("id", productId?.toString())
                bundle.putString("url", data.redirectUrl)
                bundle.putString("title", data.webViewTitle.toString())
                AnalyticsTracker.trackProductClick(
                    appCompatActivity,
                    productTitle,
                    variantTitle,
                    index?.toInt(),
                    "cart screen"
                )
                // Content type 4 opens the web view with the id, url and title bundle; every other
                // type opens the redirect URL with source "cart screen".
                if (data.contentType != 4) {
                    bundle.putString(Constants.source_Screen_Name, "cart screen")
                    Navigator.openRedirectUrl(appCompatActivity, data.redirectUrl, bundle)
                } else {
                    Navigator.openWebView(appCompatActivity, bundle)
                }
            }
        }
    }

    /**
     * Adds no items of its own.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Registers this fragment as the remote config listener on every view creation, before
     * fragment_cart is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        RemoteConfigUpdateChecker.with(activity as AppCompatActivity).onUpdateNeeded(this).check()
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager makes the view again whenever the bag tab is chosen, so the bag is loaded here.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_cart).setOnRefreshListener(this)
        view.findViewById<View>(R.id.button_checkout).setOnClickListener(this)
        view.findViewById<View>(R.id.image_view_banner_loyalty).setOnClickListener(this)
        getCartDetail()
        // Bestsellers are requested on every view creation; setupBestsellers builds the strip only
        // while the list has no adapter.
        BestsellerHttpHandler().apply { fragment = this@CartFragment }.start()
    }

    /**
     * cancel() here is CoroutineScope.cancel on this fragment. Because coroutineContext delegates
     * to scope, it ends scope's job and any coroutine started on it.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    /**
     * Runs three independent steps, so with both flags set showAddress runs twice.
     */
    override fun onResume() {
        super.onResume()
        if (clearSearchOnResume) {
            cardCvv = ""
        }
        // Set by proceedToPayment before navigating away.
        if (isGwpApplied) {
            showAddress(requireActivity() as AppCompatActivity)
            isGwpApplied = false
        }
        if(isCartRefreshing == true){
            showAddress(requireActivity() as AppCompatActivity)
            isCartRefreshing = false
        }

    }

    /**
     * Reports a screen navigation to WebEngage on every start.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Cart Screen")
    }

    /**
     * A null product does nothing.
     */
    fun addProductWithSwatchesToCart(productWithSwatches: ProductWithSwatches, product: Product?){
        product?.let { AddProductWithSwatchesSugarHttpHandler(this, productWithSwatches, it, requireActivity()).start() }
    }

    /**
     * In stock means inventory is above cartItemCount. With a threshold of 2, an inventory of 2 is
     * "oos" and 3 is in stock. A missing variant or inventory gives false.
     */
    fun isInStock(variants: Variants?): Boolean {
        return variants != null && variants.inventory_quantity != null && variants.inventory_quantity!!.toInt() > cartItemCount
    }

    /**
     * Starts the swatches update handler; productView is not sent.
     */
    fun updateProductWithSwatchesFromCart(
        product: ProductWithSwatches, productView: Product?
    ) {
        UpdateProductWithSwatchesHandler(this, product, requireContext()).start()
    }

    /**
     * Needs both the request body and the product; otherwise nothing starts.
     */
    fun addSingleProductToCart(product: SingleProduct?, productView: Product?) {
        if (product != null) {
            if (productView != null) AddSingleProductSugarHttpHandler(this, product, productView, requireActivity()).start()
        }
    }

    /**
     * Finds the first product whose quantity exceeds per_item. With per_item 3, quantities 1 and 4
     * give false. A missing limit gives true. Each quantity must be an Int for the cast.
     */
    fun isWithinMaxQuantity(cartMaxQty: CartMaxQty?, cart: Cart?): Boolean {
        var exceedingProduct: Product? = null
        if (cartMaxQty?.per_item != null) {
            val perItem = cartMaxQty.per_item
            if (perItem != null) {
                exceedingProduct = cart?.products?.firstOrNull { (it.quantity as Int) > perItem }
            }
        }
        return exceedingProduct == null
    }

    /**
     * Starts the single-product update handler; productView is not sent.
     */
    fun updateSingleProductFromCart(
        product: SingleProduct, productView: Product?
    ) {

        UpdateSingleProductHandler(this, product, requireContext()).start()
    }

    /**
     * Each call starts a new handler, and nothing here merges overlapping calls.
     */
    override fun getCartDetail() {
        CartDetailHttpHandler().apply { fragment = this@CartFragment }.start()
    }

    /** The wishlist strip moved an item into the bag: the bag is loaded again. */
    override fun refresh() = getCartDetail()

    /**
     * Takes the home-screen Product type from bestseller content. A null body or product does
     * nothing, and the activity is passed as it is, possibly null.
     */
    fun addSingleProductToCartBestSeller(product: SingleProduct?, productView: com.app.sugarcosmetics.entity.home.Product?) {
        if (product != null) {
            if (productView != null) AddSingleProductBestSellerHandler(this, product, productView, activity).start()
        }
    }

    /**
     * Builds a wishlist body by sugar_type from the product id, the first variant, the quantity
     * and the user id from UserSession.getDetailByKey. The kit helper gets no variant, and other
     * types do nothing.
     */
    fun moveToWishList(product: Product?) {
        val userId = UserSession.getDetailByKey(activity as Context)
        val productType = product?.sugar_type
        if (productType == ProductTypeMapper.singleProductType() && product != null) {
            val variants = product.variants?.get(0)
            moveToWishListSingleProduct(
                WishListSingleProduct(
                    product = product.id,
                    variant = variants?.id,
                    params = WishListSingleProductCartParam(quantity = product.quantity, userId = userId)
                ), product, variants
            )
        } else if (productType == ProductTypeMapper.swatchesProductType() && product != null) {
            val variants = product.variants?.get(0)
            moveToWishListProductWithSwatches(
                WishListProductWithSwatches(
                    product = product.id,
                    variant = variants?.id,
                    params = WishListProductWithSwatchesCartParam(quantity = product.quantity,
                        userId = userId
                    )
                ), product, variants
            )
        }
        else if (productType == ProductTypeMapper.giftCardProductType() && product != null) {
            val variants = product.variants?.get(0)
            moveToWishListProductWithGiftCard(
                WishListGiftCard(
                    product = product.id,
                    variant = variants?.id,
                    params = WishListProductWithGiftCardCartParam(quantity = product.quantity,
                        selectedGiftCard = product.product_options_giftcard, userId = userId)
                ), product, variants
            )
        }
        else if (productType == ProductTypeMapper.kitProductType() && product != null) {
            val variants = product.variants?.get(0)
            moveToWishListProductWithKit(
                WishListProductWithKit(
                    product = product.id,
                    variant = variants?.id,
                    params = WishListProductWithKitCartParam(quantity = product.quantity, userId = userId)
                ), product
            )
        }

    }

    /**
     * Starts only when both the product and its variant exist.
     */
    fun moveToWishListProductWithGiftCard(
        giftCardProduct: WishListGiftCard, product: Product? , variants: Variants?) {

        if (product != null && variants != null) WishListHandler(this, giftCardProduct, product, variants, requireContext()).start()
    }

    /**
     * Starts only when the product exists.
     */
    fun moveToWishListProductWithKit(product: WishListProductWithKit, productView: Product?) {

        if (productView != null) KitWishListHandler(this, product, productView, requireContext()).start()
    }

    /**
     * Total footer. A null invoice hides the details and returns only when they were visible; when
     * they are already hidden, it falls through and sets the text to "₹" alone.
     */
    fun showInvoiceTotal(invoice: Invoice?) {
        if (invoice == null) {
            if (requireView().findViewById<View>(R.id.content_view_details).visibility == View.VISIBLE) {
                requireView().findViewById<View>(R.id.content_view_details).visibility = View.GONE
                return
            }
        } else {
            if (requireView().findViewById<View>(R.id.content_view_details).visibility == View.GONE) {
                requireView().findViewById<View>(R.id.content_view_details).visibility = View.VISIBLE
            }
        }
        // The null check on total keeps the text "null", which toString gives for a missing total,
        // off the screen.
        if (invoice?.total.toString().trim().isNotEmpty() && invoice?.total != null) {
            val totalString = invoice.total.toString()
            requireView().findViewById<TextView>(R.id.textview_total).text = "₹$totalString"
        } else {
            requireView().findViewById<TextView>(R.id.textview_total).text = "₹"
        }
    }

    /**
     * Sends one event per product to two trackers.
     */
    fun sendCartAnalytics(products: ArrayList<Product>) {
        val events = ArrayList<add_to_wishlist>()

        for (product in products) {

            var compareAtPrice: Double? = null

            if (product.variants?.get(0)?.compare_at_price != null)
                compareAtPrice = product.variants?.get(0)?.compare_at_price?.toDouble()

            var savings =  0.0
            if(compareAtPrice != null) {
                // Savings are compare_at_price minus price, so 799 and 599 give 200.0; without
                // compare_at_price they are 0.0. A price must exist when compare_at_price does.
                savings = compareAtPrice - product.variants?.get(0)!!.price!!.toDouble()
            }

            val event = add_to_wishlist(
                "cart_screen", product.product_type, product.title, product.variants?.get(0)?.title,
                compareAtPrice, savings,
                product.variants?.get(0)?.price,
                getStockStatus(product.variants?.get(0)), ProductTypeMapper.getProductTag(product.sugar_type), product.image?.src
            )
            events.add(event)
        }
        EventTracker.trackAddToWishlist(requireContext(),events)
        ActivityEventTracker.trackAddToWishlist(requireContext(),events)
    }

    /**
     * Compares the date part of dispatchDate, before "T", with today's date as text. Zero-padded
     * yyyy-MM-dd text sorts like the calendar, so the result is true when the dispatch date is
     * today or later. The input must use the same format.
     */
    fun isDispatchDateReached(dispatchDate: String): Boolean {
        // Extracting date part from dispatchDate
        val onlyDispatchDateArray = dispatchDate.split("T").toTypedArray()
        val onlyDispatchDate = onlyDispatchDateArray[0]

        // Getting current date
        val dateNew = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val currentDateArray = dateNew.split(" ").toTypedArray()
        val currentOnlyDate = currentDateArray[0]

        // Comparing the dates
        return onlyDispatchDate.compareTo(currentOnlyDate) >= 0
    }

    /**
     * Single and swatches types call the add helpers with a null quantity, cart id and extra, and
     * is_free 0; other types do nothing.
     */
    fun moveProductToWishList(product: Product?) {
        if (product?.sugar_type != null && product.sugar_type == ProductTypeMapper.singleProductType()) {
            addSingleProductToCart(
                SingleProduct(
                    product?.id,
                    product?.variants?.get(0)?.id,
                    null, null, null, 0
                ), product
            )
        } else if (product?.sugar_type != null && product.sugar_type == ProductTypeMapper.swatchesProductType()) {
            addProductWithSwatchesToCart(
                ProductWithSwatches(
                    product?.id,
                    product?.variants?.get(0)?.id,
                    null, null, null, 0
                ), product
            )
        }

    }

    /**
     * Shows or hides the wishlist area by login state.
     */
    fun observeWishListVisibility() {
        UserSession.checkLoginStatus(requireActivity(), object : UserSession.ChatLoginListener {
            override fun onDenied(automatic: String?) {
                requireView().findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility = View.GONE
            }

            override fun onConfirmed(automatic: String?) {
                // Each call replaces the container with a new WishListFragment. commit is
                // asynchronous, so the fragment is attached later.
                childFragmentManager.beginTransaction().replace(
                    R.id.wishlist_container,
                    WishListFragment()
                ).commit()
                requireView().findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility = View.VISIBLE
            }
        })

    }

    /**
     * Collects product fields for two click trackers.
     */
    fun trackProductClick(product: Product) {
        val itemName         = product.title
        val itemVariant      = product.variants?.get(0)?.title
        val itemID           = product.id
        val itemCategory     = product.product_type
        val itemPrice        = product.variants?.get(0)?.price
        val instockz         = getStockStatus(product.variants?.get(0))
        val producttag       = ProductTypeMapper.getProductTag(product.sugar_type)
        val totalqty         = product.variants?.size
        val comparePriceStr  = product.variants?.get(0)?.compare_at_price
        val comparePriceDouble = parseComparePrice(comparePriceStr)
        val reviewscoreavg   = product.rating?.average
        val reviewcountint   = product.rating?.count
        val tagslist         = product.tags
        val imagelink        = ArrayList<String>()
        // For an empty images list this is -1, so the range 0..-1 adds no links; null images skip
        // the loop.
        val lastImageIndex   = product.images?.size?.minus(1)
        if (lastImageIndex != null) {
            for (i in 0..lastImageIndex) {
                imagelink.add(product.images?.get(i)?.src.toString())
            }
        }
        val dispatchlabel    = product.variants?.get(0)?.dispatch_label
        val dispatchdate     = product.variants?.get(0)?.dispatch_date
        // The dispatch check runs only when a dispatch date exists; otherwise it is false.
        val isDispatchDateReached = if (dispatchdate != null) isDispatchDateReached(dispatchdate) else false
        EventTracker.trackProductClick(
            "cart screen",
            itemName,
            itemVariant,
            itemID,
            itemCategory,
            itemPrice,
            producttag,
            comparePriceDouble,
            imagelink,
            reviewscoreavg,
            reviewcountint,
            tagslist,
            isDispatchDateReached,
            dispatchlabel,
        )

        // The second tracker receives no dispatch fields.
        ActivityEventTracker.trackProductClick(
            activity as SugarActivity,
            "cart screen",
            itemName,
            itemVariant,
            itemID,
            itemCategory,
            itemPrice,
            producttag,
            comparePriceDouble,
            imagelink,
            reviewscoreavg,
            reviewcountint,
            tagslist
        )
    }

    /**
     * Dismisses the login dialog opened from showGwpProducts.
     */
    private class CartDialogCancelListener : SugarDialogFragment.DialogClickListener {
        override fun onClick(view: View) {
            SugarDialogFragment.dismissDialog()
        }
    }

    /**
     * Same precedence as showAddress: "CheckOutAddress", then "Address". Null when the fragment
     * has no context or neither entry exists.
     */
    val savedAddress: Address?
        get() {
            val preferences =
                context?.getSharedPreferences(SugarPreferences.preferencesName, Context.MODE_PRIVATE)
            if (preferences != null) {
                if (preferences.contains("CheckOutAddress")) return SugarPreferences.getCheckOutAddress(
                    requireContext()
                ) else if (preferences.contains("Address")) return SugarPreferences.getAddress(
                    requireContext()
                )
            }
            return null
        }

    /**
     * Adds nothing to the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Delegating to scope makes coroutines launched on this fragment run on the main dispatcher
     * and stop when onDestroy cancels.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Applying a coupon needs a logged-in user; otherwise a login dialog opens. couponApplied is
     * set before the request result is known.
     */
    fun applyCouponCode(resbody: Resbody?, code: String?, updateCase: String?, sourceScreen: String?) {
        if (UserSession.loggedInUser!=null) {
            val discount = Discount(resbody?.code)
            couponApplied = resbody?.code
            // When the offer carries free-gift products, the first variant id of the first one is
            // sent as text.
            if (resbody?.gwpProducts?.isNotEmpty() == true && resbody?.gwpProducts?.get(0)?.variants!=null && resbody?.gwpProducts?.get(0)?.variants?.isNotEmpty() == true){
                discount.gwp_variant_id= resbody?.gwpProducts?.get(0)?.variants?.get(0)?.id.toString()
            }
            val sugarHttpHandler =
                ApplyCouponCodeHandler(this@CartFragment, discount, sourceScreen ?: "", resbody, requireContext())
            sugarHttpHandler.start()
        } else {
            // The dialog's buttons go to PositiveListener and NegativeListener.
            SugarDialogFragment.Companion.showLoginDialog(getActivity() as AppCompatActivity, resources.getString(R.string.title_login_for_apply_code))
            SugarDialogFragment.Companion.setPositiveListener(PositiveListener())
            SugarDialogFragment.Companion.setNegativeListener(NegativeListener())
        }
    }

    /**
     * Inner class so it can reach the fragment's activity. It opens the OTP screen with a marker
     * that returns to the cart fragment after login.
     */
    private inner class PositiveListener : SugarDialogFragment.DialogClickListener {
        override fun onClick(view: View) {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "apply coupon")
            bundle.putString(
                Constants.Activity.proceedToPreviousScreenAfterLogin, Constants.Fragment.cartFragment
            )
            Navigator.openOtpScreenAnimated(getActivity() as AppCompatActivity,bundle)
            SugarDialogFragment.Companion.dismissDialog()
        }
    }

    /**
     * Only dismisses the login dialog.
     */
    private class NegativeListener : SugarDialogFragment.DialogClickListener {
        override fun onClick(view: View) {
            SugarDialogFragment.Companion.dismissDialog()
        }
    }

    /**
     * Needs the body, the product and the variant; a missing one does nothing.
     */
    fun moveToWishListSingleProduct(product: WishListSingleProduct?, cartProduct: Product?, variants: Variants?) {
        if (product == null || cartProduct == null || variants == null) return
        WishListSingleProductHandler(this@CartFragment, product, cartProduct, variants, requireContext()).start()
    }

    /**
     * The variant may be null here; only the body and the product are required.
     */
    fun moveToWishListProductWithSwatches(swatches: WishListProductWithSwatches?, product: Product?, variants: Variants?){
        if (swatches == null || product == null) return
        SwatchesWishListHandler(this@CartFragment, swatches, product, variants, requireContext()).start()
    }

    /**
     * Hands the free-gift body, possibly null, to ApplyGwpHandler and starts it.
     */
    fun applyForGwp(products: GiftWithProducts?) {
        val sugarHttpHandler =
            ApplyGwpHandler(this@CartFragment, products, requireContext())
        sugarHttpHandler.start()
    }

    /**
     * Offers free gifts only while the home pager is on index 2.
     */
    fun showGwpProducts(list: ArrayList<Product>?) {
        if ((getActivity() as HomeScreenActivity)
                .findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem == 2
        ) {
            // A logged-in user gets the gift sheet for any non-null list, even an empty one. Apply
            // goes to GiftProductListener, and skip dismisses.
            if (UserSession.loggedInUser != null) {
                if (list != null) {
                    val fragment = GwpBottomSheetFragment.ofCartFragment(this)
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(Constants.Bundle.GWP_Product, list)
                    fragment.arguments = bundle
                    fragment.show(fragmentManager as FragmentManager, GwpBottomSheetFragment::class.java.name)
                    fragment.setApplyListener(GiftProductListener(fragment, this))
                    fragment.setSkipListener(BottomSheetDismissListener(fragment))
                }
            } else if (list != null && !list.isEmpty()) {
                // A logged-out user with a non-empty list gets a login prompt. Login opens the OTP
                // screen for a result under Constants.RequestCode.requestCode, which
                // onActivityResult answers by refreshing the pager.
                SugarDialogFragment.Companion.showLoginDialog(getActivity() as AppCompatActivity, resources.getString(R.string.title_login_for_gwp))
                SugarDialogFragment.Companion.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                    override fun onClick(view: View) {
                        val bundle = Bundle()
                        bundle.putString(Constants.source_Screen_Name, "cart screen")
                        Navigator.openOtpScreenFromFragment(this@CartFragment, Constants.RequestCode.requestCode, bundle)
                        SugarDialogFragment.Companion.dismissDialog()
                    }
                }, resources.getString(R.string.title_login))
                SugarDialogFragment.Companion.setNegativeListener(CartDialogCancelListener())
            }
        }
    }

    /**
     * A null removal body does nothing; the product parameter is not sent.
     */
    fun removeGWPProductFromCart(mCartProduct: Product?, boundary: RemoveGWPProduct?) {
        if (boundary == null) return
        GwpRemoveHandler(this@CartFragment, boundary, requireContext()).start()
    }

    /**
     * Validates the address in a fixed order, zip and then phone, each with its own toast, then
     * hands the parsed zip to PincodeVerifyHandler. The zip must be numeric, since toLong throws
     * on other text.
     */
    fun openJusStatusActivity(selectedAddress: Address?, cart: Cart?, bundle: Bundle?) {
        AnalyticsTracker2.trackAddressCheck(getActivity() as Context)
        val pinCode=selectedAddress?.zip
        if (selectedAddress != null && pinCode != null && !pinCode.trim().isEmpty()) {
            if (selectedAddress.phone != null && !selectedAddress.phone.toString().trim()
                    .isEmpty()) {
                val zipCode = selectedAddress.zip?.toLong()
                if (zipCode != null) {
                    // A payment bundle goes on to the status screen; without one the payment page opens.
                    val httpHandler = if (bundle != null) PincodeVerifyHandler(
                        this@CartFragment,
                        zipCode,
                        bundle,
                        selectedAddress,
                        cart,
                        requireContext()
                    ) else PincodeVerifyHandler(this@CartFragment, zipCode, selectedAddress, cart, requireContext())
                    httpHandler.start()
                } else {
                    val toastHelper = ToastHelper(getActivity() as AppCompatActivity)
                    toastHelper.showToast(resources.getString(R.string.title_select_address))
                }
            } else {
                val toastHelper = ToastHelper(getActivity() as AppCompatActivity)
                toastHelper.showToast(resources.getString(R.string.title_valid_address_for_mobile_no))
            }
        } else {
            val toastHelper = ToastHelper(getActivity() as AppCompatActivity)
            toastHelper.showToast(resources.getString(R.string.title_valid_address_for_zip))
        }
    }

    /**
     * Sends the code stored in tag_coupon_code for removal, with "" when the tag is null. It needs
     * the fragment's view, because of the non-null assertion.
     */
    fun removeCouponCode(){
        val couponCode=view!!.findViewById<TextView>(R.id.textview_customer_deatil_offer).getTag(R.string.tag_coupon_code) as String?
        val discount = Discount(couponCode,null)
        val handler =
            CouponRemoveHandler(this@CartFragment, discount, couponCode ?: "", requireContext())
        handler.start()
    }

    /**
     * Opens the promotion screen for a result under applyCouponRequestCode.
     */
    fun openApplyCouponScreen(){
        AnalyticsTracker2.trackCouponScreen(this.requireActivity())
        val code=view!!.findViewById<TextView>(R.id.textview_customer_deatil_offer).getTag(R.string.tag_applied) as? Boolean
        // Only an explicit false in tag_applied opens the screen; true, set while a coupon is
        // applied, and a missing tag both do nothing.
        if (code != true && code == false) {
            val cart=buildCart()
            val productDataList = TagHelper.toProductDataList(cart?.products)
            val bundle = Bundle()
            bundle.putParcelableArrayList(Constants.Bundle.productDataList, productDataList)
            bundle.putParcelable(Constants.Bundle.INVOICE, cart?.invoice)
            val giftCardPrice = cart?.giftCardPrice
            if (giftCardPrice != null) {
                // The gift card price is truncated to an Int, so 499.9 is sent as 499.
                bundle.putInt(Constants.Bundle.GIFT_CARD_PRICE, giftCardPrice.toInt())
            }
            Navigator.openPromotionFromFragment(
                bundle,
                this,
                Constants.RequestCode.applyCouponRequestCode
            )
        }
    }

    /**
     * LiveData values delivered to this observer are ignored.
     */
    override fun onChanged(value: Any?) {
    }

    /**
     * Failure callbacks are ignored, so the screen keeps its current state.
     */
    override fun onFailure() {
    }
}

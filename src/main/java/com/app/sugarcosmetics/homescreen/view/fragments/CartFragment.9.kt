package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.e0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarLastPaymentCvvFragment
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.loyalty.view.LoyaltyDialogFragment
import com.app.sugarcosmetics.mycartscreen.SugarOutOfStockDialogFragment
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import app.adapters.CartAdapter
import app.adapters.CartProductAdapter
import analytics.AnalyticsTracker
import analytics.CartEventTracker
import analytics.DiscountTracker
import analytics.EventHelper
import analytics.EventLogger
import helper.AuthHelper
import helper.ProductTypeHelper
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import listener.ActionListener
import app.navigation.Navigator
import prefs.UserPreferences
import ui.MessageHelper
import uo.f_2
import uo.i_2
import utils.formatMediaUrl
import utils.toDoubleValue
import app.cart3.CartProductViewModel
import app.cart3.RemoveGwpViewModel

/**
 * Cart screen fragment. onClick routes every tap by view id, and several listener interfaces let
 * adapters, dialogs and the swipe-to-refresh layout call back into it. Raw integer ids must match
 * the generated R values exactly, or the branch never runs.
 */
class CartFragment : Fragment(), View.OnClickListener, e0_2, CartProductAdapter.ValueChangeListener,
    ActionListener,
    SwipeRefreshLayout.OnRefreshListener,
    EventHelper.Callback, CoroutineScope {

    private var sdkInstance: i_2? = null
    private var hyperServiceHolder: HyperServiceHolder? = null
    private var loyaltyDetails: Loyalty_details? = null
    private var paymentMode: PaymentMode? = null
    private var cartAdapter: CartProductAdapter? = null
    private var adapter: CartAdapter? = null
    private var cartAmountThreshold: CartAmountThreshold? = null
    private var paymentType: String? = null
    private var selectedPaymentPosition: Int? = null
    private var paymentOptions: PaymentOptions? = null
    private var childrensForMethods: ChildrensForMethods? = null
    private var selectedPaymentMode: String? = null
    private var credPayEnabled: Boolean = false
    /**
     * Holds the elapsedRealtime of the last accepted tap for the one-second guard. elapsedRealtime
     * counts from boot and ignores wall-clock changes, so the starting 0 lets the first tap
     * through.
     */
    private var lastClickTime: Long = 0L
    private var isGwpApplied: Boolean = false
    private var cartId: Long? = null
    private var outofStockProductsList: ArrayList<Product>? = null
    private var unavailableProductsList: ArrayList<Product>? = null
    /**
     * MainScope runs coroutines on the main dispatcher under a SupervisorJob, so one failing child
     * does not cancel the others.
     */
    private val scope: CoroutineScope = MainScope()
    private var pageTitle = ""
    private var appliedCouponCode = ""

    /**
     * Read once when the fragment is constructed. A later change to
     * Constants.CartVersions.cart_version does not reach an existing instance.
     */
    private val cartVersion = Constants.CartVersions.cart_version

    /**
     * Lazy because ViewModelProvider(this) needs the fragment's ViewModelStore, which a fragment
     * that is not attached cannot supply. The first access must happen after attach. The model is
     * scoped to this fragment, not the activity.
     */
    private val cartProductViewModel by lazy {
        ViewModelProvider(this).get(CartProductViewModel::class.java)
    }
    private val removeGwpViewModel by lazy {
        ViewModelProvider(this).get(RemoveGwpViewModel::class.java)
    }

    /**
     * A companion var is shared by every CartFragment in the process. It survives fragment
     * recreation but not process death, and it is never saved to a Bundle.
     */
    companion object {
        var isUpdated: Boolean = false
    }

    /**
     * A null view has no id and matches no branch, so the tap is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            2131362097 -> {
                val editTextApplyOffer = R.id.editText_apply_offer
                // Blank or whitespace-only input is rejected by the trimmed length check. The
                // untrimmed text on the next line is what gets sent, so surrounding spaces reach
                // Resbody.
                if ((`_$_findCachedViewById`(editTextApplyOffer) as EditText).text.toString().trim().length > 0) {
                    val manuallyCoupondCode = (`_$_findCachedViewById`(editTextApplyOffer) as EditText).text.toString()
                    val resBody = Resbody(manuallyCoupondCode)
                    // The field is cleared right after this call returns, whatever the outcome of
                    // applying the coupon.
                    applyCoupon(
                        resBody, resBody.discountType, "Manual", "typed"
                    )
                    (`_$_findCachedViewById`(editTextApplyOffer) as EditText).text.clear()
                }
            }
            2131362965 -> {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                    return
                }
                // Only accepted taps move the timestamp, so the window runs from the last accepted
                // tap. With taps at 0, 600 and 1100 ms, 600 is dropped and 1100 passes, because
                // 1100 - 0 >= 1000.
                lastClickTime = SystemClock.elapsedRealtime()
                val bundle = Bundle()
                val currentCart = getCurrentCart()
                bundle.putParcelable(Constants.Bundle.cart, currentCart)
                LoyaltyDialogFragment.show(requireActivity() as AppCompatActivity, bundle)
            }
            2131362076 -> {
                // The nullable cast lets a view without this tag do nothing. A tag of another type
                // still throws ClassCastException.
                val product = v?.getTag(R.string.tag_clicked_product) as Product?
                if (product != null) {
                    val title = product.title
                    val price = product.variants?.get(0)?.price
                    val sku = product.variants?.get(0)?.sku
                    val variantTitle = product.variants?.get(0)?.title
                    openProductPage(product)
                }
            }
            2131363490 -> {
                val tagHandle = v?.getTag(R.string.tag_handle) as String?
                val variantTag = v?.getTag(R.string.tag_variant_id)
                // Only a boxed Long counts as a variant id. An Int or String tag leaves variantId
                // null, and the variant screen opens by handle alone.
                var variantId: Long? = null
                if (variantTag is Long) {
                    variantId = variantTag
                }
                val bundleVal = Bundle()
                bundleVal.putString(Constants.source_Screen_Name, "cart screen")
                Navigator.openProductVariant(requireActivity() as AppCompatActivity, tagHandle, variantId, bundleVal)
            }
            2131362275 -> {
                showLoyaltyDiscountInfo()
            }
            2131362331 -> {
                showLoyaltyDiscountInfo()
            }
            2131362132 -> {
                showKnowMore()
            }
            // Confirming runs moveToWishlist with the tapped view, and cancelling only closes the
            // dialog. Listeners are attached through static setters after show().
            R.id.button_move_to_wishlist -> {
                SugarDialogFragment.show(
                    activity as AppCompatActivity,
                    resources.getString(R.string.title_move_to_wishlist)
                )
                SugarDialogFragment.setOkButton(
                    { moveToWishlist(v) },
                    resources.getString(R.string.title_ok)
                )
                SugarDialogFragment.setCancelButton(
                    { SugarDialogFragment.dismiss() },
                    resources.getString(R.string.title_cancel)
                )
            }
            2131362994 -> {
                onProductViewClick(v!!)
            }
            2131363003 -> {
                SugarDeleteProductDialogFragment.show(
                    activity as AppCompatActivity,
                    resources.getString(R.string.title_remove_item)
                )
                SugarDeleteProductDialogFragment.setCloseListener { SugarDeleteProductDialogFragment.dismiss() }
                SugarDeleteProductDialogFragment.setRemoveButton(
                    { removeProduct(v) },
                    resources.getString(R.string.title_remove)
                )
                SugarDeleteProductDialogFragment.setCancelButton(
                    { SugarDeleteProductDialogFragment.dismiss() },
                    resources.getString(R.string.title_cancel)
                )
            }
            2131362312 -> {
            }
            // The per-item limit comes from a tag on the checkout card, not from the tapped row.
            // Without that tag, the quantity key is left out of the arguments instead of being
            // sent with a default.
            R.id.layout_textview_quantity -> {
                val product = v!!.getTag(R.string.tag_clicked_product) as Product
                val cardView = (`_$_findCachedViewById`(R.id.button_checkout) as CardView)
                val maxOutput = cardView.getTag(R.string.tag_clicked_cart_qty_max) as? CartMaxQty
                val cartQuantityBottomSheetDialogFragment = CartQuantityBottomSheetDialogFragment.newInstance(this)
                val bundle = Bundle()
                var perItemLimit: Int? = null
                maxOutput?.let { maxout ->
                    perItemLimit = maxout.per_item
                }

                // perItemLimit is a var captured by the lambda above, so Kotlin cannot smart-cast
                // it. Hence the non-null assertion after the explicit check.
                if (perItemLimit != null) {
                    bundle.putInt(Constants.Bundle.quantity, perItemLimit!!)
                }
                cartQuantityBottomSheetDialogFragment.arguments = bundle
                cartQuantityBottomSheetDialogFragment.show(
                    fragmentManager as FragmentManager,
                    CartQuantityBottomSheetDialogFragment::class.java.name
                )
                // The selected quantity closes the sheet before the update call. The product
                // captured here is the one tagged at the time of the tap.
                cartQuantityBottomSheetDialogFragment.setOnQuantitySelected { quantity ->
                    cartQuantityBottomSheetDialogFragment.dismiss()
                    updateProductQuantity(product, quantity)
                }
                cartQuantityBottomSheetDialogFragment.setOnCancelListener {
                    cartQuantityBottomSheetDialogFragment.dismiss()
                }
            }
            2131364528 -> {
            }
            2131362103 -> {
                CartEventTracker.trackCheckoutClick(activity as Context)
                val currentCart = getCurrentCart()
                try {
                    val trackingContext = activity as Context
                    // If bag_quantity or total is null, the cast to a non-null Int or Double
                    // throws. The empty catch then skips only the bag-details event, and checkout
                    // continues.
                    val bagQuantity = currentCart.bag_quantity?.toInt() as Int
                    val cartTotal = currentCart.invoice?.total?.toDouble() as Double
                    CartEventTracker.trackBagDetails(trackingContext, bagQuantity, cartTotal)
                } catch (e: Exception) {
                }
                // When the discount view is absent, the safe call yields null and toString() turns
                // it into the literal text "null", which is what gets tracked.
                DiscountTracker.trackDiscount(
                    activity as Context,
                    (`_$_findCachedViewById`(R.id.value_text_view_discount) as TextView?)?.text.toString().trim()
                )
                // Checks run in a fixed order: stock, then per-item limit, then overall limit.
                // Only the first one that fails shows its message. The limits come from a tag on
                // the tapped button.
                val maxOutputVal = v!!.getTag(R.string.tag_clicked_cart_qty_max) as CartMaxQty?
                if (isAllProductsInStock()) {
                    if (isWithinPerItemLimit(maxOutputVal, currentCart)) {
                        if (isWithinOverallLimit(maxOutputVal, currentCart)) {
                            CartEventTracker.trackProceedToCheckout(activity as Context)
                            // checkLogin chooses which callback runs: onGuestUser for a visitor
                            // without a login, onLoggedInUser otherwise.
                            AuthHelper.checkLogin(
                                activity as AppCompatActivity,
                                object : AuthHelper.LoginCallback {
                                    override fun onGuestUser(source: String?) {
                                        // guestAvailable is nullable, and the comparison with true
                                        // treats null as false. A null value therefore takes the
                                        // login path.
                                        if (guestAvailable == true) {
                                            EventLogger.trackCheckoutStart(activity as Context)
                                            val checkoutCart = cart
                                            val bundle = Bundle()
                                            bundle.putString(Constants.source_Screen_Name, "cart screen")
                                            guestAvailable = true
                                            bundle.putBoolean("GUEST_AVAILABLE", guestAvailable!!)
                                            bundle.putParcelable(Constants.Bundle.cart, checkoutCart)
                                            val instance = f_2.k()
                                            setupSdk(instance)
                                            // The guest checkout route is used only when
                                            // sdkInstance exists and c() returns true. A null
                                            // sdkInstance always falls through to
                                            // Navigator.openCheckout.
                                            if (sdkInstance?.c() == true) {
                                                if (isCheckoutReady()) {
                                                    Navigator.openGuestCheckout(activity as AppCompatActivity, bundle)
                                                } else {
                                                    prepareCheckout()
                                                }
                                            } else {
                                                Navigator.openCheckout(activity as AppCompatActivity, bundle)
                                            }
                                        } else {
                                            EventLogger.trackCheckoutStart(activity as Context)
                                            val checkoutCart = cart
                                            val bundle = Bundle()
                                            bundle.putString(Constants.source_Screen_Name, "cart screen")
                                            // The login screen's result comes back to this
                                            // fragment under Constants.RequestCode.requestCode, so
                                            // the cart resumes checkout there and not here.
                                            Navigator.openLoginForResult(
                                                this@CartFragment,
                                                Constants.RequestCode.requestCode,
                                                bundle
                                            )
                                        }
                                    }

                                    override fun onLoggedInUser(source: String?) {
                                        val checkoutCart = cart
                                        // AnalyticsTracker and EventLogger receive identical
                                        // arguments. Changing one call without the other makes the
                                        // two event streams disagree.
                                        AnalyticsTracker.trackCheckout(
                                            activity as Context,
                                            "yes",
                                            cartAmount,
                                            checkoutCart.invoice?.subtotal?.toDoubleValue(),
                                            checkoutCart.invoice?.discount_code,
                                            checkoutCart.invoice?.discount_price?.toDoubleValue(),
                                            cart.products,
                                            isLoyaltyApplied()
                                        )
                                        EventLogger.trackCheckout(
                                            activity as Context,
                                            "yes",
                                            cartAmount,
                                            checkoutCart.invoice?.subtotal?.toDoubleValue(),
                                            checkoutCart.invoice?.discount_code,
                                            checkoutCart.invoice?.discount_price?.toDoubleValue(),
                                            cart.products,
                                            isLoyaltyApplied()
                                        )
                                        // A detached fragment has a null context, and then neither
                                        // payment nor the address screen opens.
                                        val sharedPreferencesAddress =
                                            context?.getSharedPreferences(
                                                UserPreferences.getPreferenceName(),
                                                Context.MODE_PRIVATE
                                            )
                                        var selectedAddress = getSelectedAddress()
                                        if (sharedPreferencesAddress != null) {
                                            if (selectedAddress != null) {
                                                // Payment starts only when the selected address has
                                                // a non-empty address1. If it is empty, neither
                                                // payment nor the address screen opens.
                                                if (!selectedAddress.address1.isNullOrEmpty()) {
                                                    // Any saved mode outside PAYTM, UPI, AVAILABLE and
                                                    // CRED_PAY goes straight to payment, but only when a
                                                    // last payment method exists. The named modes are
                                                    // routed by the branches below, and anything
                                                    // unmatched falls back to the payment options sheet.
                                                    if (selectedPaymentMode != null
                                                        && getLastPaymentMethod() != null
                                                        && selectedPaymentMode != "PAYTM"
                                                        && selectedPaymentMode != "UPI"
                                                        && selectedPaymentMode != "AVAILABLE"
                                                        && selectedPaymentMode != "CRED_PAY"
                                                    ) {
                                                        startPayment(selectedPaymentMode, checkoutCart, selectedAddress)
                                                    } else if (selectedPaymentMode.equals("UPI")) {
                                                        if (isUpiAvailable()) {
                                                            startPayment(selectedPaymentMode, checkoutCart, selectedAddress)
                                                        } else if (selectedPaymentMode.equals("VPA")) {
                                                            startPayment(selectedPaymentMode, checkoutCart, selectedAddress)
                                                        } else {
                                                            showPaymentOptions(
                                                                this@CartFragment.view,
                                                                UserPreferences.getAddress(activity as Context),
                                                                checkoutCart
                                                            )
                                                        }
                                                    } else if (selectedPaymentMode.equals("AVAILABLE")) {
                                                        // With no saved CVV, payment waits for the CVV
                                                        // dialog's proceed button. Cancelling there only
                                                        // closes the dialog.
                                                        if (getSavedCvv().isNullOrEmpty()) {
                                                            SugarLastPaymentCvvFragment.show(
                                                                activity as AppCompatActivity,
                                                                getLastPaymentMethod()
                                                            )
                                                            SugarLastPaymentCvvFragment.setCancelListener {
                                                                SugarLastPaymentCvvFragment.dismiss()
                                                            }
                                                            SugarLastPaymentCvvFragment.setProceedListener {
                                                                startPayment(selectedPaymentMode, checkoutCart, selectedAddress)
                                                            }
                                                        } else {
                                                            startPayment(selectedPaymentMode, checkoutCart, selectedAddress)
                                                        }
                                                    } else if (selectedPaymentMode.equals("CRED_PAY") && isCredPayAvailable()) {
                                                        startPayment(selectedPaymentMode, checkoutCart, selectedAddress)
                                                    } else {
                                                        showPaymentOptions(this@CartFragment.view, selectedAddress, checkoutCart)
                                                    }
                                                }
                                            } else {
                                                // A logged-in user with no selected address is sent
                                                // to the address screen, which receives the
                                                // callback's source.
                                                openAddressScreen(source)
                                            }
                                        }
                                    }
                                }
                            )
                        } else {
                            MessageHelper(activity as AppCompatActivity)
                                .show("Oops, the bag is heavy! Reduce number of products in bag to ${maxOutputVal?.overall} or less to proceed")
                        }
                    } else {
                        MessageHelper(activity as AppCompatActivity)
                            .show("Max ${maxOutputVal?.per_item} units allowed per product. Please reduce items to proceed")
                    }
                } else {
                    val outOfStockProducts = outofStockProductsList
                    if (outOfStockProducts != null || unavailableProductsList != null) {
                        val products = outOfStockProducts as Collection<Product>
                        unavailableProductsList?.addAll(products)
                    }
                    // The dialog is shown only when unavailableProductsList is non-null. It lists
                    // that list, but its remove and wishlist buttons act on
                    // outofStockProductsList.
                    unavailableProductsList?.let { unavailableProducts ->
                        SugarOutOfStockDialogFragment.show(activity as AppCompatActivity, unavailableProducts)
                        SugarOutOfStockDialogFragment.setCloseListener { SugarOutOfStockDialogFragment.dismiss() }
                        SugarOutOfStockDialogFragment.setRemoveListener(object : SugarOutOfStockDialogFragment.ViewClickCallback {
                            override fun onClick(view: View) {
                                removeProducts(outofStockProductsList!!)
                                SugarOutOfStockDialogFragment.dismiss()
                            }
                        })
                        SugarOutOfStockDialogFragment.setWishlistListener(object : SugarOutOfStockDialogFragment.ViewClickCallback {
                            override fun onClick(view: View) {
                                // Moving to the wishlist needs a saved user. Without one, the
                                // dialog closes first and the login hint appears afterwards.
                                if (UserPreferences.getUser(activity as AppCompatActivity) != null) {
                                    moveProductsToWishlist(outofStockProductsList!!)
                                    SugarOutOfStockDialogFragment.dismiss()
                                } else {
                                    SugarOutOfStockDialogFragment.dismiss()
                                    MessageHelper(activity as AppCompatActivity)
                                        .show("Login First to add this product to Wishlist")
                                }
                            }
                        })
                    }
                }
            }
            // Second checkout button. Stock and limit checks match the branch above, but a
            // logged-in user always gets the payment options sheet instead of a direct start with
            // the saved payment mode.
            2131363429 -> {
                CartEventTracker.trackCheckoutClick(activity as Context)
                val currentCart = getCurrentCart()
                try {
                    val trackingContext = activity as Context
                    val bagQuantity = currentCart.bag_quantity?.toInt() as Int
                    val cartTotal = currentCart.invoice?.total?.toDouble() as Double
                    CartEventTracker.trackBagDetails(trackingContext, bagQuantity, cartTotal)
                } catch (e: Exception) {
                }
                DiscountTracker.trackDiscount(
                    activity as Context,
                    (`_$_findCachedViewById`(R.id.value_text_view_discount) as TextView?)?.text.toString().trim()
                )
                val maxOutputVal = v!!.getTag(R.string.tag_clicked_cart_qty_max) as CartMaxQty?
                if (isAllProductsInStock()) {
                    if (isWithinPerItemLimit(maxOutputVal, currentCart)) {
                        if (isWithinOverallLimit(maxOutputVal, currentCart)) {
                            CartEventTracker.trackProceedToCheckout(activity as Context)
                            AuthHelper.checkLogin(
                                activity as AppCompatActivity,
                                object : AuthHelper.LoginCallback {
                                    override fun onGuestUser(source: String?) {
                                        if (guestAvailable == true) {
                                            EventLogger.trackCheckoutStart(activity as Context)
                                            val checkoutCart = cart
                                            val bundleVal = Bundle()
                                            bundleVal.putString(Constants.source_Screen_Name, "cart screen")
                                            val parcelBundle = Constants.Bundle
                                            bundleVal.putParcelable(parcelBundle.cart, checkoutCart)
                                            guestAvailable = true
                                            bundleVal.putBoolean("GUEST_AVAILABLE", guestAvailable!!)
                                            bundleVal.putParcelable(parcelBundle.cart, checkoutCart)
                                            // This branch does not call setupSdk, so the check
                                            // reads whatever sdkInstance already holds.
                                            if (sdkInstance?.c() == true) {
                                                if (isCheckoutReady()) {
                                                    Navigator.openGuestCheckout(activity as AppCompatActivity, bundleVal)
                                                } else {
                                                    prepareCheckout()
                                                }
                                            } else {
                                                Navigator.openCheckout(activity as AppCompatActivity, bundleVal)
                                            }
                                        } else {
                                            EventLogger.trackCheckoutStart(activity as Context)
                                            val checkoutCart = cart
                                            val bundle = Bundle()
                                            bundle.putString(Constants.source_Screen_Name, "cart screen")
                                            Navigator.openLoginForResult(
                                                this@CartFragment,
                                                Constants.RequestCode.requestCode,
                                                bundle
                                            )
                                        }
                                    }

                                    override fun onLoggedInUser(source: String?) {
                                        val checkoutCart = cart
                                        AnalyticsTracker.trackCheckout(
                                            activity as Context,
                                            "yes",
                                            cartAmount,
                                            checkoutCart.invoice?.subtotal?.toDoubleValue(),
                                            checkoutCart.invoice?.discount_code,
                                            checkoutCart.invoice?.discount_price?.toDoubleValue(),
                                            cart.products,
                                            isLoyaltyApplied()
                                        )
                                        EventLogger.trackCheckout(
                                            activity as Context,
                                            "yes",
                                            cartAmount,
                                            checkoutCart.invoice?.subtotal?.toDoubleValue(),
                                            checkoutCart.invoice?.discount_code,
                                            checkoutCart.invoice?.discount_price?.toDoubleValue(),
                                            cart.products,
                                            isLoyaltyApplied()
                                        )
                                        val sharedPreferencesAddress =
                                            context?.getSharedPreferences(
                                                UserPreferences.getPreferenceName(),
                                                Context.MODE_PRIVATE
                                            )
                                        val selectedAddress = getSelectedAddress()
                                        if (sharedPreferencesAddress != null) {
                                            if (selectedAddress != null) {
                                                if (!selectedAddress.address1.isNullOrEmpty()) {
                                                    showPaymentOptions(
                                                        this@CartFragment.view,
                                                        selectedAddress,
                                                        checkoutCart
                                                    )
                                                }
                                            } else {
                                                openAddressScreen(source)
                                            }
                                        }
                                    }
                                }
                            )
                        } else {
                            MessageHelper(activity as AppCompatActivity)
                                .show("Oops, the bag is heavy! Reduce number of products in bag to ${maxOutputVal?.overall} or less to proceed")
                        }
                    } else {
                        MessageHelper(activity as AppCompatActivity)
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
                        SugarOutOfStockDialogFragment.setCloseListener { SugarOutOfStockDialogFragment.dismiss() }
                        SugarOutOfStockDialogFragment.setRemoveListener(object : SugarOutOfStockDialogFragment.ViewClickCallback {
                            override fun onClick(view: View) {
                                removeProducts(outofStockProductsList!!)
                                SugarOutOfStockDialogFragment.dismiss()
                            }
                        })
                        SugarOutOfStockDialogFragment.setWishlistListener(object : SugarOutOfStockDialogFragment.ViewClickCallback {
                            override fun onClick(view: View) {
                                if (UserPreferences.getUser(activity as AppCompatActivity) != null) {
                                    moveProductsToWishlist(outofStockProductsList!!)
                                    SugarOutOfStockDialogFragment.dismiss()
                                } else {
                                    SugarOutOfStockDialogFragment.dismiss()
                                    MessageHelper(activity as AppCompatActivity)
                                        .show("Login First to add this product to Wishlist")
                                }
                            }
                        })
                    }
                }
            }
            // Both offer entry points open the same screen with the current AuthHelper source.
            2131361942 -> openOffers(AuthHelper.getSource())

            2131362102 -> openOffers(AuthHelper.getSource())

            2131364292 -> {
                val product = v!!.getTag(R.string.tag_clicked_product) as Product?
                val dialogFragment = ProductWithSelectionDialogFragment.newInstance(product)
                Bundle().putParcelable(
                    Constants.Bundle.product,
                    product
                )
                dialogFragment.show(fragmentManager as FragmentManager, dialogFragment.javaClass.name)
            }
            2131362141 -> {
                // The host activity must be a SugarActivity. Any other host throws
                // ClassCastException here.
                val activity = activity as SugarActivity
                activity.setHomeFragment()
            }
            2131362094 -> {
                // Tiles carry their payload in view tags. The product type tag decides between add
                // to cart, notify-me and opening the product page.
                val savedCartId = UserPreferences.getCartId(activity as Context)
                val contentData = v!!.getTag(R.string.tag_adapter_layout_three) as ContentData?
                val productJson = contentData?.product_json
                val productType = v.getTag(R.string.tag_product_type)
                val handle = v.getTag(R.string.tag_handle) as? String
                if (productType == Constants.Tags.SINGLE_PRODUCT) {
                    val productId = productJson?.id?.toLong()
                    // Expects at least one variant, since get(0) throws on an empty list. The
                    // first variant is always the one added.
                    val variantId = productJson?.variants?.get(0)?.id
                    val singleProduct = SingleProduct(productId, variantId, null, null, savedCartId, 0)
                    // When the tile has no product_json, nothing is added and no message is shown.
                    if (productJson != null) {
                        addToCart(singleProduct, productJson)
                    }
                } else if (productType == Constants.Tags.NOTIFY_ME) {
                    // Notify-me needs a saved user, because the request carries the user's email.
                    val user = UserPreferences.getUser(activity as Context)
                    if (user != null) {
                        val notifyProduct = NotifyProduct(
                            productJson?.title,
                            productJson?.handle,
                            productJson?.id?.toLong(),
                            user.email,
                            null
                        )
                        // The activity is captured at tap time, so task() uses that instance even
                        // if the fragment detaches before the request runs.
                        val hostActivity = activity
                        val httpHandler = object : SugarHttpHandler() {
                            override fun task() {
                                requestNotifyMe(notifyProduct, productJson, hostActivity)
                            }
                        }
                        httpHandler.start()
                    } else {
                        SugarDialogFragment.show(
                            activity as AppCompatActivity,
                            resources.getString(R.string.title_login_for_notify_me)
                        )
                        SugarDialogFragment.setPositiveListener(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(view: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "cart screen")
                                // Login opened from the notify-me prompt does not return a result
                                // to this fragment, unlike the checkout login.
                                Navigator.openLogin(activity as AppCompatActivity, null, bundle)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setNegativeListener { SugarDialogFragment.dismiss() }
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "home screen")
                    Navigator.openProductByHandle(activity as AppCompatActivity, handle, bundle)
                }
            }
            R.id.adapter_layout_google_play_seven_new -> {
                val data = v!!.getTag(R.string.tag_adapter_layout_seven_like_google_play) as ContentData
                val appCompatActivity = activity as AppCompatActivity
                val layoutType = v.getTag(R.string.tag_layout_type).toString()
                data.mediaUrl?.formatMediaUrl()
                // toString() on a missing tag gives "null", so index?.toInt() below throws
                // NumberFormatException. tag_index must hold a number.
                val index: String? = v.getTag(R.string.tag_index).toString()
                val mainItemViewIndex = v.getTag(R.string.tag_main_item_view_index_new).toString()
                val sectionTitle = v.getTag(R.string.tag_section_title) as? String
                val productName = v.getTag(R.string.tag_product_name).toString()
                val productHandle = v.getTag(R.string.tag_handle) as? String
                val productType = ProductTypeHelper.getType(formatTags(data.product_json?.tags))
                val productId = data.product_json?.id
                val productTitle = data.product_json?.title
                val variantTitle = data.product_json?.variants?.get(0)?.title
                println("Acme Type  : $productType")
                // A null, empty or whitespace-only title falls back to "Blogs". For example, "  "
                // trims to "" and becomes "Blogs". The value is written back into data, so the
                // tile keeps the fallback.
                val isTitleEmpty = data.webViewTitle?.trim()?.isEmpty()
                if (data.webViewTitle == null || isTitleEmpty == null || isTitleEmpty) {
                    data.webViewTitle = "Blogs"
                }
                val bundle = Bundle()
                bundle.putString("id", productId)
                bundle.putString("url", data.redirectUrl)
                bundle.putString("title", data.webViewTitle.toString())
                AnalyticsTracker.trackProductClick(
                    appCompatActivity,
                    productTitle,
                    variantTitle,
                    index?.toInt(),
                    "cart screen"
                )
                // contentType 4 opens the in-app web view with the id, url and title bundle but no
                // source screen name. Every other type follows redirectUrl and is tagged "cart
                // screen".
                if (data.contentType != 4) {
                    bundle.putString(Constants.source_Screen_Name, "cart screen")
                    Navigator.openRedirectUrl(appCompatActivity, data.redirectUrl, bundle)
                } else {
                    Navigator.openWebView(appCompatActivity, bundle)
                }
            }
        }
    }

}

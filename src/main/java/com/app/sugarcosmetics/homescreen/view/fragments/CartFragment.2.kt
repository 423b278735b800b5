package com.app.sugarcosmetics.homescreen.view.fragments

import app.adapters.CartAdapter
import app.adapters.CartProductAdapter
import app.address3.AddressViewModel
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import analytics.RemoteConfigUpdateChecker
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.e0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cart3.CartProductViewModel
import app.cart3.CartViewModel
import app.cart3.DiscountViewModel
import app.cart3.GiftCartViewModel
import app.cart3.RemoveGwpViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.WebEngage.remove_product
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.dortarix.JusPaymentMethodData
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.removeOOS.OutOfStockProduct
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import app.dortarix.viewmodel.DortaRixClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import listeners.CartItemListener
import org.json.JSONObject
import session.UserSession
import snackbar.CustomSnackbar

class CartFragment : Fragment(), View.OnClickListener, e0_2,
    CartProductAdapter.ValueChangeListener,
    CartItemListener,
    SwipeRefreshLayout.j_2, RemoteConfigUpdateChecker.OnUpdateNeededListener,
    CoroutineScope {

    lateinit var appInstanceId: String
    private var childrensForMethods: ChildrensForMethods? = null
    var adapter: CartAdapter? = null
    var loyaltyDetails: Loyalty_details? = null
    var paymentMode: PaymentMode? = null
    var paymentOptions: PaymentOptions? = null
    var giftProducts: ArrayList<Product>? = null
    var appliedCouponCode = ""
    private val scope = MainScope()
    var clearSearchOnResume = false
    var guessCheckoutAvailable: Boolean? = null
    var credPayEnabled = false
    var isPaymentPending = false
    var isCouponApplied: Boolean? = null
    var cartAdapter: CartProductAdapter? = null
    lateinit var hyperServiceHolder: HyperServiceHolder
    var bagListener2: FirebaseRemoteConfigValue? = null
    var cartCount: Long = 0

    val addressViewModel: AddressViewModel by viewModels()
    val cartViewModel: CartViewModel by viewModels()
    val cartProductViewModel: CartProductViewModel by viewModels()
    val discountViewModel: DiscountViewModel by viewModels()
    val giftCartViewModel: GiftCartViewModel by viewModels()
    val removeGwpViewModel: RemoveGwpViewModel by viewModels()

    /**
     * This is shared by every CartFragment instance in the process.
     */
    companion object {
        var flag = false
    }

    private var cardCvv: String? = null
    var selectedAddress: String?
        get() = cardCvv
        set(q1) {
            cardCvv = q1
        }

    var childs: ChildrensForMethods?
        get() = childrensForMethods
        set(n1) {
            childrensForMethods = n1
        }

    val gwpCount: String?
        get() {
            // The host must be a HomeScreenActivity, otherwise this cast throws
            // ClassCastException.
            val activity1: HomeScreenActivity = activity as HomeScreenActivity
             // A cart without gwp_products returns the live-data count unchanged, and a null count
             // stays null. A non-blank count is parsed as a double and truncated, so "3.0" becomes
             // "3". A blank count becomes "0", and non-numeric text throws NumberFormatException.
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
     * DortaRix event callback: hides the last used payment method when it is no longer offered
     * and forwards the payload of UPI transactions.
     */
    private val paymentCallback: HyperPaymentsCallback
        private get() = object : HyperPaymentsCallback {
            override fun createDortarixSafeWebViewClient(): WebViewClient? {
                return null
            }

            override fun onEvent(jsonObject: JSONObject?, responseHandler: DortarixResponseHandler?) {
                println("CartFragment DortaRix Data: $jsonObject")
                if (jsonObject != null) {
                    if (jsonObject.has("payload") &&
                        jsonObject.getJSONObject("payload").has("action") &&
                        jsonObject.getJSONObject("payload").get("action") == "getPaymentMethods"
                    ) {
                        // KotlinJsonAdapterFactory lets Moshi build JusPaymentMethodData by
                        // reflection. A new instance is built for every event.
                        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        val jsonAdapter: JsonAdapter<JusPaymentMethodData> =
                            moshi.adapter(JusPaymentMethodData::class.java)
                        val obj: JusPaymentMethodData? = jsonAdapter.fromJson(jsonObject.toString())
                        println("Method: $selectedCoupon ChildrensForMethods: $childs")
                        // The check needs both a selected method and its child keys. VPA and UPI
                        // selections are never hidden by it.
                        if (selectedCoupon != null && childs != null) {
                            if (selectedCoupon != "VPA" && selectedCoupon != "UPI") {
                                // A method matches when its type equals the selection and its name
                                // contains bankKey, ignoring case. It also matches when its name
                                // contains walletKey, whatever its type. A null key becomes
                                // "PaymentNotPresent", so it matches only names containing that
                                // text.
                                val matchingMethods =
                                    obj?.payload?.paymentMethods?.filter { paymentMethod ->
                                        (paymentMethod.paymentMethodType == selectedCoupon &&
                                                paymentMethod.paymentMethod?.contains(
                                                    childs!!.bankKey ?: "PaymentNotPresent", true
                                                ) == true) ||
                                                (paymentMethod.paymentMethod?.contains(
                                                    childs!!.walletKey ?: "PaymentNotPresent", true
                                                ) == true)
                                    }
                                println("CartFragment a: $matchingMethods")
                                // An unparsable or empty payload also lands here and resets the
                                // last-payment row. requireView throws if the event arrives after
                                // the view is destroyed.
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
                        messageLiveData.value = jsonObject.getJSONObject("payload").toString()
                    }
                }
            }

            override fun onStartWaitingDialogCreated(parent: View?) = Unit

            override fun getMerchantView(parent: ViewGroup?, type: MerchantViewType?): View? {
                return null
            }
        }

    private fun trackRemovedProducts(productArrayList: ArrayList<Product>) {
        val removeProductList: ArrayList<remove_product> = ArrayList<remove_product>()
        for (productMaster in productArrayList) {
            // The discount is compare_at_price minus price of the first variant, e.g. 599.0 -
            // 499.0 = 100.0. It is 0.0 when variants or compare_at_price is null. When
            // compare_at_price is set, price must be non-null and variants non-empty, or this line
            // throws.
            var discount: Double? =
                productMaster.variants?.get(0)?.compare_at_price?.toDouble()?.minus(productMaster.variants?.get(0)!!.price!!)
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
        // Both trackers receive the same list, in this order.
        AnalyticsTracker3.trackRemovedProducts(
            requireContext(),
            removeProductList
        )
        AnalyticsTracker2.trackRemovedProducts(
            requireContext(),
            removeProductList
        )
    }

    fun requestTrackingConsent() {
        val activity = requireActivity()

        // Consent is recorded as "yes" or "no" from the callback. The fragment must still be
        // attached then, since casting a null activity to Context fails.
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

    private fun removeProuctWithKitFromCart(
        productsWithKit: ProductWithKit,
        productMaster: Product
    ) {
        // requireContext throws when detached, so removals must start while the fragment is
        // attached.
        RemoveProductWithKitHandler(
            this, productsWithKit,
            productMaster, requireContext()
        ).start()
    }

    private fun removeProuctWithSwatchesFromCart(
        productWithSwatches: ProductWithSwatches,
        productMaster: Product
    ) {
        RemoveProductWithSwatchesHandler(
            this, productWithSwatches,
            productMaster, requireContext()
        ).start()
    }

    fun removeSingleProductFromCart(singleProduct: SingleProduct, product: Product) {
        RemoveSingleProductHandler(
            this, singleProduct,
            product, requireContext()
        ).start()
    }

    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val keyOutOfStock: String = Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK
        val keyBagListener: String = Constants.FirebaseRemoteConfig.KEY_GUESS_CURRENT_ADDRESS_FLOW
        val keyGuessCheckoutAvailable: String = Constants.FirebaseRemoteConfig.GUESS_CHECKOUT_AVAILABLE

        val quantity = firebaseRemoteConfig.getValue(keyOutOfStock)
        bagListener2 = firebaseRemoteConfig.getValue(keyBagListener)
        guessCheckoutAvailable = firebaseRemoteConfig.getBoolean(keyGuessCheckoutAvailable)
        isCouponApplied = firebaseRemoteConfig.getBoolean(
            Constants.FirebaseRemoteConfig.LOCATION_SCREEN_VISIBILITY)
        // Only a non-blank out-of-stock value replaces cartCount; otherwise the previous value is
        // kept. A non-numeric value makes asLong throw IllegalArgumentException.
        if (quantity.asString() != null) {
            if (quantity.asString().trim().isNotEmpty()) {
                cartCount = quantity.asLong()
            }
        }
        val remoteConfigUpdate = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL)
        // A missing COD_ON_PAY_FAIL key yields the static default of 0 as the limit.
        DortaRixClient.FailureCounter.setRemoteLimit(remoteConfigUpdate.asLong())
    }

    private fun showAppliedCouponDialog(discountPrice: String?) {
        if (requireFragmentManager() != null) {
            val discountDialogFragment = AppliedCouponDialogFragment()
            val bundle = Bundle()
            // A null discount is stored as the text "null", because toString is called on the
            // nullable value.
            bundle.putString(Constants.Bundle.discount_Price, discountPrice.toString())
            discountDialogFragment.arguments = bundle
            discountDialogFragment.show(requireFragmentManager(), "javaClass")
        }
    }

    private fun showAppliedInstantCouponDialog() {
        val cart = buildCart()
        if (requireFragmentManager() != null) {
            val dialogFragment = AppliedInstantCouponDialogFragment(cart)
            dialogFragment.show(requireFragmentManager(), "javaClass")
        }
    }

    private fun showOfferToast(productAddToCartResponse: ProductAddToCartResponse?) {
        // This cast throws when the fragment has no activity.
        val contextView = activity?.findViewById<View>(android.R.id.content) as ViewGroup
        // There are three outcomes, each shown for 3500 ms. Blank offer text shows the response
        // message with "View Bag". An applied offer shows the offer text with "View Bag". Anything
        // else shows the offer text with "Shop More".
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

    private fun filterGwpProducts(cart: Cart?): ArrayList<Product>? {
        // Gift items are taken from products only when the cart has no separate gwp_products list,
        // and only those with is_gwp == 1.
        return if (cart != null && cart.gwp_products == null && cart.products != null) {
            val products = cart.products
            products?.filter { product: Product ->
                product.is_gwp ==
                        1
            }?.toCollection(ArrayList())
        } else null
    }

    private fun filterRegularProducts(cart: Cart?): ArrayList<Product>? {
        // Only is_gwp == 0 counts as regular. Any other is_gwp value falls in neither list.
        return if (cart != null && cart.products != null) {
            val products = cart.products
            products?.filter { product: Product ->
                product.is_gwp ==
                        0
            }?.toCollection(ArrayList())
        } else null
    }

    private fun MultipleWishList(items: ArrayList<Product>) {
        val productsList = ArrayList<OutOfStockProduct>()
        val removeOos: RemoveOOS
        // Each entry uses the first variant's id, which is null when variants is null. An empty
        // variants list throws.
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
        // The handler gets both the built request and the original items.
        MultipleWishListHandler(
            this, removeOos,
            items, requireContext()
        ).start()
    }

    private fun getCustomerAddress(s: String?) {
        // A null address id starts no request.
        s?.let {
            GetCustomerAddressHandler(this, it, requireContext()).start()
        }
    }
}

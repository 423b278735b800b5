package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.e0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.CartProductAdapter
import app.cart3.CartQueryViewModel
import payment.PaymentPayloadFactory
import app.navigation.Navigator
import app.session.SugarPreferences
import analytics.AnalyticsTracker2
import analytics.RemoteConfigUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.dortarix.DortaRixBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftDataResBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.R
import mapper.ProductTypeMapper
import toast.ToastHelper
import org.json.JSONArray
import org.json.JSONObject
import cart.CartViewModel2
import listeners.CartActionListener
import tracking.TrackingViewModel
import xo.f_2
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

class CartFragment : Fragment(), View.OnClickListener, e0_2, CartProductAdapter.ValueChangeListener,
    CartActionListener,
    SwipeRefreshLayout.OnRefreshListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener, CoroutineScope {
    lateinit var hyperInstance: HyperServiceHolder

    private var childrensForMethods: ChildrensForMethods? = null

    private var cardCvv: String? = null

    var clearSearchOnResume: Boolean = false

    companion object {
        /**
         * Lives in the companion object, so one flag is shared by every CartFragment instance.
         */
        var isCartVisible: Boolean = false
    }

    /**
     * Matches cart products against the first upsell offer only. Returns null when there is no
     * upsell offer or no product list, and an empty list when nothing matches.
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
     * The user id falls back to an empty string when no user is stored. lastPayment is always null
     * when handed to the handler.
     */
    fun updateLastPayment(cart: Cart?) {
        // The cast needs the fragment to be attached to an AppCompatActivity and throws otherwise.
        val userObject = SugarPreferences.getUserObject(activity as AppCompatActivity)
        val userId = if (userObject != null) userObject.getUserId().toString() else ""
        var lastPayment: LastPaymentDetails? = null
        println("IsThisRunning?")
        UpdateLastPaymentHandler(this, userId, cart, lastPayment, requireContext()).start()
    }

    /**
     * A null customer id does nothing, and no handler is started.
     */
    fun getDefaultAddress(customerId:String?) {
        if (customerId != null) {
            GetDefaultAddressHandler(this, customerId, requireContext()).start()
        }
    }

    fun checkAddressAndProceed(view: View?, selectedAddressFromDB: Address?, cart: Cart?) {

        AnalyticsTracker2.track(activity as Context)

        // The string template plus trim treats a whitespace-only zip as missing, not only null.
        if (selectedAddressFromDB?.zip == null || "${selectedAddressFromDB?.zip}".trim().isEmpty()) {
            ToastHelper(activity as AppCompatActivity).showToast(
                getString(
                    R.string.title_valid_address_for_zip
                )
            )
            return
        }

        // The phone check runs only after the zip passed, so the user sees one toast at a time.
        if (selectedAddressFromDB?.phone == null || "${selectedAddressFromDB?.phone}".trim().isEmpty()) {
            ToastHelper(activity as AppCompatActivity).showToast(
                getString(
                    R.string.title_valid_address_for_mobile_no
                )
            )
            return
        }
        // Serviceability is checked only when both zip and phone are present.
        checkPincodeServiceability(
            selectedAddressFromDB?.zip?.toLong(), selectedAddressFromDB, cart, null
        )
    }

    fun getStockStatus(variants: Variants?):String{
        // Returns the label "in stock" or "oos".
        return if (isInStock(variants)) "in stock" else "oos"
    }

    fun getExpressCheckout(): Boolean{
        return clearSearchOnResume
    }

    // Builds the cardless EMI payload and starts the payment flow
    fun startCardlessEmi(
        resbody: JustpayDraftOrderResbody?, address: Address?, streamId: String?
    ) {

        val phoneNo = address?.phone

        try {

            val cardlessPayload = JSONObject()
            cardlessPayload.put("currency", "INR")
            cardlessPayload.put(
                "amount",
                "${(((resbody?.invoice?.total?.toDouble())?.times(100))?.roundToInt()).toString()}".trim()
            )
            cardlessPayload.put("order_id", resbody?.dortarix_order_id)
            cardlessPayload.put("email", SugarPreferences.getUserObject(requireContext())?.getEmail())
            cardlessPayload.put("contact", phoneNo)
            cardlessPayload.put("method", "cardless_emi")
            // walletKey of the selected method is sent as the EMI provider.
            cardlessPayload.put("provider", childrensForMethods?.walletKey)

            f_2()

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
            val payload = PaymentPayloadFactory.build(cardlessPayload)
            // The draft order is passed as a Parcelable next to the payload string.
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, dortaRixDraftOrderData)
            bundle.putString(Constants.Bundle.payload, payload.toString())
            bundle.putString(
                Constants.Bundle.customer_Id, resbody?.dortarix_customer_id ?: null
            )
            // Marks the payment as started from the cart for the screen that receives the bundle.
            bundle.putBoolean(Constants.Bundle.fromCart, true)


            startPaymentFlow(address, buildCart(), bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    val paymentHelper: CartQueryViewModel by viewModels()

    fun startAppPayment(
        resbody: JustpayDraftOrderResbody?, address: Address?, streamId: String?
    ) {
        try {

            // The org.json parser accepts unquoted keys and single quotes, so this starts the
            // object with currency set to INR.
            val appPaymentPayload = JSONObject("{currency:'INR'}")
            appPaymentPayload.put(
                "amount",
                "${(((resbody?.invoice?.total?.toDouble())?.times(100))?.roundToInt()).toString()}".trim()
            )
            appPaymentPayload.put("order_id", resbody?.dortarix_order_id)
            appPaymentPayload.put("email", SugarPreferences.getUserObject(requireContext())?.getEmail())
            appPaymentPayload.put("contact", address?.phone)
            appPaymentPayload.put("method", "app")
            appPaymentPayload.put("provider", "cred")
            appPaymentPayload.put("app_present", true)
            val urls = JSONArray()
            urls.put("https:\\/\\/in\\.store\\.example/payments")
            f_2()


            val bundle = Bundle()
            bundle.putString(Constants.Bundle.payload, appPaymentPayload.toString())
            bundle.putString(
                Constants.Bundle.customer_Id, resbody?.dortarix_customer_id ?: null
            )
            bundle.putBoolean(Constants.Bundle.fromCart, true)
            startPaymentFlow(address, buildCart(), bundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun parseComparePrice(compareAtPrice: String?): Double? {
        return if (!compareAtPrice.isNullOrEmpty() && compareAtPrice.trim().isNotEmpty()) {
            compareAtPrice.toDouble()
        } else null
    }

    // Builds the net banking payload and starts the payment flow
    fun startNetBanking(
        resbody: JustpayDraftOrderResbody?, address: Address, streamId: String?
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
            f_2()

            val builder = DortaRixDraftDataResBody(
                resbody?.dortarix_order_id,
                resbody?.payment_gateway,
                resbody?.dortarix_customer_id,
                resbody?.receipt,
                resbody?.invoice,
                DortaRixBody(resbody?.dortarix?.client_auth_token)
            )

            val dortaRixDraftOrderData = DortaRixDraftOrderData(builder)
            val payloadBuilder = PaymentPayloadFactory.build(payload)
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

            startPaymentFlow(address, buildCart(), bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks run in this order and the first tag found wins, so tags holding several markers
     * resolve to the earliest one. Null tags give null.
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

    // Builds the pay later payload and starts the payment flow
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
            f_2()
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
            val payloadBuilder = PaymentPayloadFactory.build(payload)
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, dortaRixDraftOrderData)
            bundle.putString(Constants.Bundle.payload, payloadBuilder.toString())
            bundle.putString(
                Constants.Bundle.customer_Id, resbody?.dortarix_customer_id ?: null
            )
            bundle.putBoolean(Constants.Bundle.fromCart, true)
            startPaymentFlow(address, buildCart(), bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    val analyticsTracker: TrackingViewModel by viewModels()

    // Builds the saved card payload and opens the card payment screen for a result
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

            builder.put("email", SugarPreferences.getUserObject(requireContext())?.getEmail())
            builder.put("contact", address?.phone)
            builder.put("customer_id", resbody?.dortarix_customer_id)


            builder.put("token", childrensForMethods?.token)
            builder.put("method", "card")
            // The CVV comes from the fragment field, so it must be set before this runs.
            builder.put("card[cvv]", cardCvv)
            val urls = JSONArray()
            urls.put("https:\\/\\/in\\.store\\.example/payments")
            f_2()


            val bundle = Bundle()
            builder.run {
                bundle.putString(Constants.Bundle.payload, this.toString())
                bundle.putString(
                    Constants.Bundle.customer_Id, resbody?.dortarix_customer_id ?: null
                )
                bundle.putBoolean(Constants.Bundle.fromCart, true)
                // Unlike the other flows, the card flow opens the web view for a result on the
                // hosting activity, so the outcome comes back with Constants.RazorPay.requestCode.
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

    val cartViewModel2: CartViewModel2 by viewModels()

    // Builds the UPI intent payload and starts the payment flow
    fun startUpiPayment(
        resbody: JustpayDraftOrderResbody?, address: Address?, streamId: String?
    ) {
        try {

            val upiPaymentPayload = JSONObject()
            upiPaymentPayload.put("action", this.getString(R.string.payLoad_upi_action))
            upiPaymentPayload.put("orderId", resbody?.receipt)
            upiPaymentPayload.put("upiSdkPresent", true)
            // packageName of the selected method picks which UPI app handles the payment.
            upiPaymentPayload.put("payWithApp", childrensForMethods?.packageName)
            upiPaymentPayload.put("displayNote", "Example Store")
            upiPaymentPayload.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            val urls = JSONArray()
            urls.put("https:\\/\\/in\\.store\\.example/payments")
            upiPaymentPayload.put("endUrls", urls)
            f_2()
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
            val payloadBuilder = PaymentPayloadFactory.build(upiPaymentPayload)
            bundle.putString(Constants.Bundle.payload, payloadBuilder.toString())
            bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, dortaRixDraftOrderData)
            bundle.putString(
                Constants.Bundle.customer_Id, resbody?.dortarix_customer_id ?: null
            )
            bundle.putBoolean(Constants.Bundle.fromCart, true)

            startPaymentFlow(address, buildCart(), bundle)


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    val productScreenViewModel: ProductScreenViewModel by activityViewModels()
}

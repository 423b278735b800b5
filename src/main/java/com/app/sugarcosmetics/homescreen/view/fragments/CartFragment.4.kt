package com.app.sugarcosmetics.homescreen.view.fragments

import app.adapters.CartAdapter
import app.adapters.CartProductAdapter
import app.adapters.ProductAdapter
import app.adapters.UpsellAdapter
import android.Manifest
import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.e0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import requests2.PaymentScreenViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.app.sugarcosmetics.entity.dortarix.DortaRixBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftDataResBody
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import decorations.SpacingItemDecoration
import analytics.ActivityEventTracker
import analytics.EventTracker
import analytics.RemoteConfigUpdateChecker
import dortarix.DortaRixClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import listeners.ProductClickListener
import app.navigation.Navigator
import org.json.JSONArray
import org.json.JSONObject
import serialization.JsonSerializer
import viewmodels.CartViewModel

/**
 * Coroutines launched from this fragment run on the main thread by default.
 */
class CartFragment :
    Fragment(),
    View.OnClickListener,
    e0_2,
    CartProductAdapter.ValueChangeListener,
    ProductClickListener,
    SwipeRefreshLayout.j_2,
    RemoteConfigUpdateChecker.OnUpdateNeededListener,
    CoroutineScope by MainScope() {
    /**
     * Created directly on first access, so each fragment instance gets its own view model.
     */
    val cartViewModel: CartViewModel by lazy { CartViewModel() }
    private val checkoutViewModel: PaymentScreenViewModel by lazy { PaymentScreenViewModel() }

    private var cartMessageText: String? = null
    /**
     * Null until a cart response has been bound.
     */
    private var bagQuantity: Double? = null
    private var appliedCouponCode = ""
    private var credPayEnabled = false
    private var cartAdapter: CartProductAdapter? = null
    private var bestsellerAdapter: ProductAdapter? = null

    private var childrensForMethods: ChildrensForMethods? = null


    fun startUpiPayment(resbody: JustpayDraftOrderResbody?, address: Address?) {
            val upiPayload = JSONObject()
            var payload: JSONObject?
            val endUrls: JSONArray?

            endUrls = JSONArray()
            // Each "\\" in this Kotlin literal is one backslash, so the stored URL string keeps
            // its escaped slashes and dots as written.
            endUrls.put("https:\\/\\/pay\\.example\\/payments")

            upiPayload.put("action", DortaRixClient.DortaRixAction.upiTxn)
            upiPayload.put("orderId", resbody?.receipt)
            upiPayload.put("upiSdkPresent", false)

            upiPayload.put("custVpa", childrensForMethods?.vpaID)
            upiPayload.put("displayNote", "Glow Beauty")
            upiPayload.put("clientAuthToken", resbody?.dortarix?.client_auth_token)
            upiPayload.put("endUrls", endUrls)

            payload = DortaRixClient.wrapPayload(upiPayload)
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
                    // "payload" is nullable, and toString() on a null reference gives the text
                    // "null", so this key is always present, even when wrapPayload returns
                    // nothing.
                    putString(Constants.Bundle.payload, payload.toString())
                    putString(Constants.Bundle.customer_Id, resbody?.dortarix_customer_id)
                    putBoolean(Constants.Bundle.fromCart, true)
                }
                navigateToPayment(address, buildCart(), nextPage)
    }


    /**
     * Any exception while building the payload or bundle is caught and only printed, so navigation
     * to payment is skipped without notice to the user.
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

            JsonSerializer()
                    walletPayload = DortaRixClient.wrapPayload(payLoadJson)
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
                    navigateToPayment(address, buildCart(), nextPage)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun requestLocationPermission() {
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    // Permission is granted, proceed with your code
                    val cart = cartBridge
                    val nextPage = Bundle()
                    nextPage.putString(Constants.source_Screen_Name, "cart screen")
                    // Throws NullPointerException if isGiftEligible is still null when permission
                    // is granted, so it must be set before this request starts.
                    nextPage.putBoolean("GUEST_AVAILABLE", isGiftEligible!!)
                    nextPage.putParcelable(Constants.Bundle.cart, cart)

                    Navigator.openCurrentLocation(activity as AppCompatActivity, nextPage)
                }

                // A denial still leads to payment, after isGiftEligible is forced to true, so
                // checkout never depends on location access.
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    isGiftEligible = true
                    Toast.makeText(requireContext(), "Permission required for showing location", Toast.LENGTH_LONG).show()
                    proceedToPayment()
                }

                // Goes straight back to the system dialog without showing any custom explanation
                // first.
                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    token.continuePermissionRequest()
                }
            })
            .check()
    }


    /**
     * Only stores the text. Nothing on screen is updated here.
     */
    fun setCartMessageText(message: String?) {
        cartMessageText = message
    }

    /**
     * Puts the coupon area into its unapplied state and clears the applied flag and code tags, so
     * later reads see no coupon.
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

    fun setBagQuantity(bag_quantity: Double?) {
        (activity as HomeScreenActivity).getCartCountLiveData().value = bag_quantity?.toString()
        bagQuantity = bag_quantity
    }

    fun setupBestsellers(it: CartBestsellerResponse) {
        with(requireView().findViewById<RecyclerView>(R.id.recycler_view_cart_bestsellers)) {
            // Inside this "with" block, "adapter" is the RecyclerView's adapter, not the
            // fragment's CartAdapter field. The list is set up only once, so later calls with new
            // bestseller data change nothing.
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

    fun bindCartDetails(it: CartDetailResponse?) {
        // Set before any visibility change below, so the upsell and empty-state show/hide steps
        // animate.
        requireView().findViewById<ConstraintLayout>(R.id.fragment_cart_holder).layoutTransition = LayoutTransition()
        it?.resbody?.offers?.text
        getUpsellProducts(it?.resbody)
        val resBody = it?.resbody
        val upSellS = it?.resbody?.offers?.upsell

        if (upSellS== null) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.text_bonus_offer).visibility = View.GONE
        } else {
            // The attached adapter's list is replaced in place. If no UpsellAdapter is attached,
            // the data is dropped, but the views are still made visible.
            val upsellAdapter = requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).adapter as UpsellAdapter?
            upsellAdapter?.getUpSells()?.clear()
            upsellAdapter?.getUpSells()?.addAll(upSellS)
            upsellAdapter?.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_bonus_offer).visibility = View.VISIBLE
        }
        cartAdapter?.setProducts(filterRegularProducts(resBody))
        // This "adapter" is the fragment's CartAdapter field, which holds the gift-with-purchase
        // items apart from the regular products.
        adapter?.k(filterGwpProducts(resBody))
        updateInvoiceViews(resBody)

        if(!filterGwpProducts(resBody).isNullOrEmpty()){
            showCustomerDetailOffer(filterGwpProducts(resBody))
        }
        setPaymentMode(resBody?.payment_mode)

        println("Cart value 2: ${it?.resbody?.payment_mode?.razorpay_offers}${it?.resbody?.payment_mode?.data}")
        updateGwpProducts( resBody?.gwp_products)
        // The empty state shows when resbody is null or the message matches "Cart is empty"
        // exactly, case included. Any other message hides it.
        if (it?.resbody != null) {
            if (it.message.equals("Cart is empty")) {
                requireView().findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
        }
        // Runs after the lists are bound, so the badge count and the list reflect the same
        // response.
        setBagQuantity(resBody?.bag_quantity)
        setCartAmountThreshold(resBody)
        setCartMessageText(resBody?.cartMessageText)
        setGiftCardPrice(resBody?.giftCardPrice)
        setPaymentOptions(resBody?.paymentOption)
        observeWishListVisibility()
        setLoyaltyDetails(resBody?.loyalty_details)


        updateDiscountSummary(resBody)
        // Both trackers get the same quantity, total, coupon code, products and discount figures
        // from this response.
        EventTracker.trackCart(it?.resbody?.bag_quantity,it?.resbody?.invoice?.total?.toDouble(),it?.resbody?.invoice?.discount_code,it?.resbody?.products,it?.resbody?.invoice?.discount_price?.toDouble())
        ActivityEventTracker.trackCart(activity as AppCompatActivity,it?.resbody?.bag_quantity,it?.resbody?.invoice?.total?.toDouble(),it?.resbody?.invoice?.discount_code,it?.resbody?.products,it?.resbody?.invoice?.discount_price?.toDouble())
        updateLastPayment(resBody)

    }
    /**
     * These run without an instance, so every CartFragment shares one visibility flag.
     */
    companion object {
        fun setFlag(value: Boolean){
            isCartVisibleValue = value
        }
        fun getFlag():Boolean{
            return isCartVisibleValue
        }
    }
    // hold cart item info
    private var adapter: CartAdapter? = null


}

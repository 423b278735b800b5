package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.e0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import listeners.CartActionListener
import app.session.SugarPreferences
import analytics.AnalyticsTracker2
import analytics.DiscountDisplayHelper
import analytics.RemoteConfigUpdateChecker
import app.adapters.CartAdapter
import app.adapters.CartProductAdapter
import toast.ToastHelper
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope

class CartFragment : Fragment(), View.OnClickListener, e0_2, CartProductAdapter.ValueChangeListener, CartActionListener , SwipeRefreshLayout.OnRefreshListener, RemoteConfigUpdateChecker.OnUpdateNeededListener, CoroutineScope {

    companion object {
        /**
         * Lives in the companion object, so the one value is shared by every instance of this
         * fragment.
         */
        var isCartVisible: Boolean = false
    }


    private var giftCardPrice : Int? = null
    private var cartAdapter: CartProductAdapter? = null
    private var adapter: CartAdapter? = null

    fun startFreeDraftOrder(cart: Cart?, address: Address?) {

        val total = cart?.invoice?.total
        val user = SugarPreferences.getUserObject(requireContext())
        // The payment type is set globally to FREE before the draft order is built, because the
        // next lines read it back from Constants.
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
        val advertisingID = SugarPreferences.getAdvertisingId(requireContext())
        // If the cart or its invoice is null, total.toString() yields the text "null", and a null
        // phone does the same. The one address is passed in both address positions.
        val draftOrder = DraftOrder(
            user?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            total.toString(),
            cart?.payment_mode?.data?.offerId,
            address?.phone.toString(),
            address,
            address,
            advertisingId = advertisingID,
            appInstanceId = getAppInstanceId()
        )

        // The handler gets this fragment to report back to and starts the request right away.
        freeDraftOrderHttpHandler(this@CartFragment,draftOrder,requireContext()).start()
    }


    fun updateGiftCardFromCart(product: ProductWithGiftCard?, cart: Product?) {
        updateGiftCardHttpHandler(this@CartFragment,product,requireContext()).start()

    }



    fun initCouponAdapter(data: ArrayList<Product>?) {
        // A new adapter replaces the previous one on every call, and the host activity must be an
        // AppCompatActivity.
        adapter = CartAdapter(activity as AppCompatActivity)
        adapter?.setCartFragment(this)
        adapter?.k(data)

    }

    fun setGiftCardPrice(price: Int?) {
        giftCardPrice = price
    }

    //region:- Handling Payment Modes
    fun handlePaymentMode(resBody: JustpayDraftOrderResbody?, cart:Cart, paymentMode: String?, addr: Address?) {

        // "AVAILABLE" sends an extra cart analytics event with a fixed count of 1, before the
        // shared dispatch below.
        if (paymentMode == "AVAILABLE"){
            AnalyticsTracker2.logCartAvailable(requireContext(), cart.bag_quantity , 1,cart.invoice?.total)
        }

        // Modes match only by exact text, so "NET BANKING" needs its space while the others use
        // underscores. A null or unlisted mode starts no payment and logs nothing.
        when (paymentMode) {
            "CARD" -> {
                // In every branch the discount code is logged only when present, and always before
                // the payment flow starts.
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
                startVpaPayment(resBody, addr)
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
    //endregion

    fun showApplyCoupon(data: ArrayList<Product>?) {
        // An empty but non-null list still shows the coupon section; only null hides it.
        if(data != null){
            requireView().findViewById<View>(R.id.content_apply_coupon).visibility = VISIBLE
        }else{
            requireView().findViewById<View>(R.id.content_apply_coupon).visibility = View.GONE
        }
    }

    fun check(pincode:Long?,selectedAddress:Address?,cart:Cart?,addressType: String) {

        // Without a pincode no request is made and the user is asked to select an address.
        if(pincode != null){
            pincodeHttpHandler(this@CartFragment,pincode,selectedAddress,cart,requireContext()).start()
        }else{
            ToastHelper(activity = activity as AppCompatActivity).show(resources.getString(R.string.title_select_address))
        }
    }



    fun showCustomerDetailOffer(data: ArrayList<Product>?) {
        // Only the first product is shown, and an empty list leaves the views unchanged.
        if(data != null && data.isNotEmpty()){
            requireView().findViewById<View>(R.id.content_apply_coupon).visibility = VISIBLE
            requireView().findViewById<View>(R.id.content_view_all_offers).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer).text = data[0].title

            // Formats with the device's default locale to two decimals: 499.0 becomes "499.00",
            // shown as "₹499.00". A null price formats as "null".
            val temp = String.format("%.2f", data[0].variants?.get(0)?.price)
            requireView().findViewById<TextView>(R.id.tv_offer_price).text = "₹$temp"

            Glide.with(this)
                .load(data[0].image?.src)
                .into(requireView().findViewById<ImageView>(R.id.image_view_customer_detail_offer))
        }
    }

    fun showVariants(data: ArrayList<Product>?,qty: CartMaxQty?) {
        // A null list leaves the variant list as it was. Each non-null call builds a fresh adapter
        // and layout manager.
        if(data != null){
            requireView().findViewById<View>(R.id.recycler_view_variants).visibility = VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false)
            // The cast needs the host activity to be a HomeScreenActivity and throws otherwise.
            cartAdapter = CartProductAdapter(activity as HomeScreenActivity,qty, data)
            cartAdapter?.setCartFragment(this)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).adapter = cartAdapter
        }
    }

    private var invoice: Invoice? = null

    fun updateInvoiceViews(cart: Cart?) {

        if(cart?.invoice == null){
            // With no invoice the all-offers section is hidden, and only when it is currently
            // visible.
            if(requireView().findViewById<View>(R.id.content_view_all_offers).visibility == VISIBLE)
            requireView().findViewById<View>(R.id.content_view_all_offers).visibility = View.GONE
        }else{
            // A blank or whitespace-only discount code counts as no coupon, so the coupon entry
            // section is shown with the invoice discount price.
            if(cart.invoice?.discount_code != null && cart.invoice?.discount_code.toString().trim().isNotEmpty()){
                showAppliedCoupon(cart)
            }else{
                setupCouponSection(cart.invoice?.discount_price)
            }
        }

        if (cart?.invoice != null) {

            // Keeps the last non-null invoice, so a later call with no invoice leaves the old one
            // stored.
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
                if (cart.invoice?.discount_price != null && cart.invoice?.discount_price?.toDouble()?.toInt() == 0) {
                    requireView().findViewById<TextView>(R.id.value_dash_view_discount).visibility =  View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.value_dash_view_discount).visibility =  View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.value_text_view_discount).text = "₹"+cart.invoice?.discount_price
            } else{
                requireView().findViewById<TextView>(R.id.value_text_view_discount).text = ""
            }


            // A missing loyalty discount hides the whole row, whereas a missing discount only
            // blanks its text.
            if (cart.invoice?.loyalty_discount != null && cart.invoice?.loyalty_discount.toString().trim().isNotEmpty()) {
                // Uses the same truncating zero test as the discount row, so "0.4" hides the
                // loyalty dash.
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

            // Blank or absent shipping leaves the field empty. A value of 0.99 shows "Free", and 1
            // shows "₹1".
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
        // Runs on both paths, so it also receives null when the cart has no invoice.
        showInvoiceTotal(cart?.invoice)
    }



}

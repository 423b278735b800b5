package com.app.sugarcosmetics.homescreen.view.fragments

import app.adapters.CartProductAdapter
import analytics.RemoteConfigUpdateChecker
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.e0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.bumptech.glide.Glide
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay
import kotlinx.coroutines.CoroutineScope
import listeners.CartListener
import org.json.JSONObject

class CartFragment : Fragment(),
    View.OnClickListener, e0_2,
    CartProductAdapter.ValueChangeListener, CartListener, SwipeRefreshLayout.j_2,
    RemoteConfigUpdateChecker.OnUpdateNeededListener, CoroutineScope {

    /**
     * This holds JSON text whose values are looked up by bank or wallet key and loaded as payment
     * icons.
     */
    var discountCode: String? = null
    /**
     * This is separate from the childrensForMethods inside LastPaymentDetails. The UPI, VPA,
     * PAY_LATER, CARDLESS_EMI and card branches read from this field.
     */
    var childrensForMethods: ChildrensForMethods? = null

    var isPaymentPending: Boolean = false
    var credPayEnabled: Boolean = false
    var clearSearchOnResume: Boolean = false

    var pageTitle: String? = ""
    var appliedCouponCode: String? = ""

    fun showLastPaymentDetails(lastPaymentDetails: LastPaymentDetails?){

        // This is set on every call, including calls with null details.
        clearSearchOnResume = true

        // A null lastPaymentDetails, or an unlisted method, falls through to the else branch.
        when (lastPaymentDetails?.method){
            "NET BANKING" -> {
                (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (`_$_findCachedViewById`(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                // discountCode is parsed as a JSON object and the bank key picks the icon to load.
                // getString throws JSONException when the key is absent, and a null discountCode
                // or bankKey leaves bankCode null.
                var bankCode= lastPaymentDetails?.childrensForMethods?.bankKey?.let { bankKey ->
                    discountCode?.let {
                        JSONObject(
                            it
                        ).getString(bankKey)
                    }
                }
                Glide.with(`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).load(
                    bankCode
                ).into(`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView)
                (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text = lastPaymentDetails?.method
            }


            "WALLET" -> {
                (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (`_$_findCachedViewById`(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                var bankCode= lastPaymentDetails?.childrensForMethods?.walletKey?.let { walletKey ->
                    discountCode?.let {
                        JSONObject(
                            it
                        ).getString(walletKey)
                    }
                }
                Glide.with(requireContext()).load(
                    bankCode
                ).into(`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView)
                (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text = lastPaymentDetails?.method
            }


            "COD" -> {
                (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (`_$_findCachedViewById`(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                Glide.with(`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).load(
                    R.drawable.ic_cod_logo
                ).into(`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView)
                (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text = lastPaymentDetails?.method
            }


            "UPI" -> {
                (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                // Look for the last used UPI app among the installed apps that support UPI
                val upiApps = BaseRazorpay.getAppsWhichSupportUpi(requireContext())
                // If the returned list is not an ArrayList, no app is searched and the branch
                // falls back to "Select Payment Method".
                val selectedApp: ApplicationDetails? =
                    if (upiApps is ArrayList<*>){
                        // This matches against the fragment's own childrensForMethods, not the one
                        // in lastPaymentDetails. A null appName becomes the text "null" through
                        // toString(), so only an app named "null" would match.
                        upiApps.firstOrNull{ (it as ApplicationDetails).appName == childrensForMethods?.appName.toString()} as ApplicationDetails?
                    } else {
                        null
                    }

                // When the last UPI app is not installed, ll_lastPayment keeps whatever visibility
                // it already had.
                if(selectedApp == null){
                    (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).visibility = View.GONE
                    (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text ="Select Payment Method"
                }
                else{
                    (`_$_findCachedViewById`(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                    // Only this UPI path sets isPaymentPending. No branch resets it to false.
                    isPaymentPending = true
                    println("LastPaymentUPI: ${lastPaymentDetails?.childrensForMethods?.iconBase64}")
                    Glide.with(requireContext()).load(lastPaymentDetails?.childrensForMethods?.iconBase64).into(`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView)
                    (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text = lastPaymentDetails?.method
                }
            }


            "CRED_PAY" -> {
                (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                // With CRED Pay disabled, the image is still made visible, but its content, the
                // text and ll_lastPayment are left unchanged.
                if(credPayEnabled) {
                    Glide.with(requireContext()).load(
                        R.drawable.ic_cred
                    ).into(`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView)
                    (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text = "CRED PAY"
                }

            }


            "VPA" -> {
                (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (`_$_findCachedViewById`(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                (`_$_findCachedViewById`(R.id.text_view_method) as TextView).isSelected = true
                (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text = childrensForMethods?.vpaID
                (`_$_findCachedViewById`(R.id.text_view_method) as TextView).ellipsize = TextUtils.TruncateAt.MARQUEE

                // The placeholder stays visible while the icon loads, and also when the icon is
                // null.
                Glide.with(requireContext()).load(lastPaymentDetails?.childrensForMethods?.iconBase64).placeholder(
                    R.drawable.ic_placeholder
                ).into(`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView)
            }


            "PAY_LATER" -> {
                (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (`_$_findCachedViewById`(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text = childrensForMethods?.walletKey

                // Same JSON lookup as the bank branch. A missing key throws JSONException.
                var walletKey= lastPaymentDetails?.childrensForMethods?.walletKey?.let { key ->
                    discountCode?.let {
                        JSONObject(
                            it
                        ).getString(key)
                    }
                }
                (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text = lastPaymentDetails?.method
                Glide.with(requireContext()).load(
                    walletKey
                ).into(`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView)
            }

            "CARDLESS_EMI" -> {
                (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (`_$_findCachedViewById`(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text = childrensForMethods?.walletKey

                val wallet = childrensForMethods?.walletKey ?: ""

                // The comparison is exact and case-sensitive. Any other wallet key leaves the
                // previous image in place.
                if(wallet.equals("zestmoney")){
                    (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.ic_zest_money)
                }

            }

            "AVAILABLE" -> {
                (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).visibility = View.VISIBLE
                (`_$_findCachedViewById`(R.id.ll_lastPayment) as LinearLayout).visibility = View.VISIBLE
                // A null last4 renders as "XXXX null" because string templates print null as text.
                val network = childrensForMethods?.network
                (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text = "XXXX ${childrensForMethods?.last4}"

                // Lowercasing lets "VISA" and "Visa" both match. A network not listed here, or a
                // null one, keeps the previous image.
                when(network?.toLowerCase()) {

                    "mastercard" -> (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.mastercard)
                    "american express" -> (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.amex)
                    "unknown" ->(`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.creditcard)
                    "visa" ->(`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.visa)
                    "rupay" -> (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.rupay_icon)
                    "discover" -> (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).setImageResource(R.drawable.discover)

                }

            }

            else -> {
                (`_$_findCachedViewById`(R.id.image_view_lastPayment) as ImageView).visibility = View.GONE
                (`_$_findCachedViewById`(R.id.text_view_method) as TextView).text ="Select Payment Method"
            }
        }
    }

    /**
     * This is true only when ACCESS_FINE_LOCATION is currently granted. requireContext() throws if
     * the fragment is detached.
     */
    fun hasFineLocationPermission() = ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED


    fun updateProuctWithKitFromCart(productWithKit: ProductWithKit, product: Product) {
        // A new handler is built and started on every call.
        UpdateProductWithKitFromCartHandler(
            this,
            productWithKit,
            requireContext()
        ).start()
    }

    companion object {
        @JvmStatic
        var isCartVisible: Boolean = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        val args: Bundle? = arguments

        // With no arguments, both fields become null instead of keeping their "" defaults.
        pageTitle = args?.getString(Constants.source_Screen_Name)
        appliedCouponCode = args?.getString("source_action")
        // The holder must be installed before getHyperInstance() is asked for the instance that
        // receives the payment callback.
        setHyperServiceHolder(HyperServiceHolder(activity))
        getHyperInstance().setCallback(createPaymentCallback())

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // These casts require the host activity to be a SugarActivity. Any other host throws
            // ClassCastException.
            Constants.RequestCode.requestCode -> (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()

            Constants.RequestCode.applyCouponRequestCode -> {
                if(resultCode == Activity.RESULT_OK){
                    // The cart is refreshed before any dialog, so it updates even when no
                    // discountPrice comes back.
                    fetchCartDetail()
                    val discountPrice = data?.getStringExtra("discountPrice")
                    if(discountPrice != null)
                        // For example, "150.0" shows the applied-coupon dialog, while "0" or a
                        // negative value shows the instant-coupon dialog. Non-numeric text throws
                        // NumberFormatException.
                        if(discountPrice.toDouble() > 0.0) {
                            showAppliedCouponDialog(discountPrice)
                        }else{
                            showAppliedInstantCouponDialog()
                        }
                }else{
                    (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
                }
            }
            // The cart is refetched whatever resultCode the payment screen returns.
            Constants.RequestCode.razorPayRequestCode -> {
                fetchCartDetail()
            }
            else -> (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
        }
    }

}

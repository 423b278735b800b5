package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.CartAdapter
import app.adapters.CartProductAdapter
import analytics.AnalyticsTracker2
import analytics.RemoteConfigUpdateChecker
import app.device.TagHelper
import app.navigation.Navigator
import network.ApiCallback
import app.session.SugarPreferences
import session.UserSession
import toast.ToastHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext

class CartFragment : Fragment(), View.OnClickListener, Observer<Any?>,
    CartProductAdapter.ValueChangeListener, SwipeRefreshLayout.OnRefreshListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener, CoroutineScope, ApiCallback {
    private var adapter: CartAdapter? = null
    private var loyaltyDetails: Loyalty_details? = null
    private var paymentMode: PaymentMode? = null

    private var amountThreshold: CartAmountThreshold? = null
    private var isCouponApplied: Boolean? = null
    private var cartAdapter: CartProductAdapter? = null

    private var isGwpApplied=false

    private val scope = MainScope()
    private var pageTitle: String? = ""



    companion object {
        /**
         * Held in the companion, so the flag is shared by every instance for the whole process.
         */
        private var cartVisible = false

        fun setFlag(value: Boolean) {
            cartVisible = value
        }

        fun getFlag(): Boolean {
            return cartVisible
        }

    }

    /**
     * Closes the shared dialog without any other action.
     */
    private class CartDialogCancelListener : SugarDialogFragment.DialogClickListener {
        override fun onClick(view: View) {
            SugarDialogFragment.dismissDialog()
        }
    }

    val savedAddress: Address?
        get() {
            val preferences =
                context?.getSharedPreferences(SugarPreferences.preferencesName, Context.MODE_PRIVATE)
            if (preferences != null) {
                // A stored checkout address wins over the general saved address. The result is
                // null when neither key exists or the fragment has no context.
                if (preferences.contains("CheckOutAddress")) return SugarPreferences.getCheckOutAddress(
                    requireContext()
                ) else if (preferences.contains("Address")) return SugarPreferences.getAddress(
                    requireContext()
                )
            }
            return null
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Coroutines launched from this fragment run on the main-thread scope created above.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun applyCouponCode(resbody: Resbody?, code: String?, updateCase: String?, sourceScreen: String?) {
        // Applying a coupon needs a logged-in user. Otherwise a login dialog is shown, and its
        // positive action leads back here.
        if (UserSession.loggedInUser!=null) {
            val discount = Discount(resbody?.code)
            // Only the first variant of the first GWP product is sent with the discount. Without
            // one, the discount carries just the code.
            if (resbody?.gwpProducts?.isNotEmpty() == true && resbody?.gwpProducts?.get(0)?.variants!=null && resbody?.gwpProducts?.get(0)?.variants?.isNotEmpty() == true){
                discount.gwp_variant_id= resbody?.gwpProducts?.get(0)?.variants?.get(0)?.id.toString()
            }
            val sugarHttpHandler =
                object : ApplyCouponCodeHandler(this@CartFragment, discount, sourceScreen, resbody, requireContext()) {

                }
            sugarHttpHandler.start()
        } else {
            SugarDialogFragment.Companion.showLoginDialog(getActivity() as AppCompatActivity, resources.getString(R.string.title_login_for_apply_code))
            SugarDialogFragment.Companion.setPositiveListener(PositiveListener())
            SugarDialogFragment.Companion.setNegativeListener(NegativeListener())
        }
    }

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
    private class NegativeListener : SugarDialogFragment.DialogClickListener {
        override fun onClick(view: View) {
            SugarDialogFragment.Companion.dismissDialog()
        }
    }

    fun moveToWishListSingleProduct(product: WishListSingleProduct?, cartProduct: Product?, variants: Variants?) {
        val sugarHttpHandler =
            object :
                MoveToWishListSingleHandler(this@CartFragment, product, cartProduct, variants, requireContext()) {

            }
        sugarHttpHandler.start()
    }
    fun moveToWishListProductWithSwatches(swatches: WishListProductWithSwatches?, product: Product?, variants: Variants?){
        val sugarHttpHandler =
            object : MoveToWishListWithSwatchesHandler(
                this@CartFragment,
                swatches,
                product, variants,
                requireContext()
            ) {

            }
        sugarHttpHandler.start()
    }

    fun applyForGwp(products: GiftWithProducts?) {
        val sugarHttpHandler =
            object : ApplyGwpHandler(this@CartFragment, products, requireContext()) {
            }
        sugarHttpHandler.start()
    }

    fun showGwpProducts(list: ArrayList<Product>?) {
        // Does nothing unless the home pager is showing item 2, so calls from other pages are
        // ignored.
        if ((getActivity() as HomeScreenActivity)
                .findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen).currentItem == 2
        ) {
            if (UserSession.loggedInUser != null) {
                // A logged-in user with a non-null list sees the sheet even when the list is
                // empty. The login prompt below appears only for a non-empty list.
                if (list != null) {
                    val fragment = GwpBottomSheetFragment.newInstance(this)
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(Constants.Bundle.GWP_Product, list)
                    fragment.arguments = bundle
                    fragment.show(fragmentManager as FragmentManager, GwpBottomSheetFragment::class.java.name)
                    // The sheet is dismissed before the GWP request starts, so the apply action
                    // cannot fire twice from the same sheet.
                    fragment.setOnApplyListener { products ->
                        fragment.dismiss()
                        applyForGwp(products)
                    }
                    fragment.setOnCloseListener { fragment.dismiss() }
                }
            } else if (list != null && !list.isEmpty()) {
                SugarDialogFragment.Companion.showLoginDialog(getActivity() as AppCompatActivity, resources.getString(R.string.title_login_for_gwp))
                SugarDialogFragment.Companion.setPositiveListenerWithText(object : SugarDialogFragment.DialogClickListener {
                    override fun onClick(view: View) {
                        val bundle = Bundle()
                        bundle.putString(Constants.source_Screen_Name, "cart screen")
                        // Started for a result, so the login outcome comes back to this fragment
                        // under the shared request code.
                        Navigator.openOtpScreenForResult(this@CartFragment, Constants.RequestCode.requestCode, bundle)
                        SugarDialogFragment.Companion.dismissDialog()
                    }
                }, resources.getString(R.string.title_login))
                SugarDialogFragment.Companion.setNegativeListener(CartDialogCancelListener())
            }
        }
    }

    fun removeGWPProductFromCart(mCartProduct: Product?, boundary: RemoveGWPProduct?) {
        val sugarHttpHandler =
            object : RemoveGwpProductHandler(this@CartFragment, boundary, requireContext()) {
            }
        sugarHttpHandler.start()
    }

    fun openJusStatusActivity(selectedAddress: Address?, cart: Cart?, bundle: Bundle?) {
        AnalyticsTracker2.trackAddressCheck(getActivity() as Context)
        val pinCode=selectedAddress?.zip
        // Checks run in this order: zip, then phone, then zip parsing. Each failure shows its own
        // toast and starts no request.
        if (selectedAddress != null && pinCode != null && !pinCode.trim().isEmpty()) {
            if (selectedAddress.phone != null && !selectedAddress.phone.toString().trim()
                    .isEmpty()) {
                // The zip has already been checked as non-blank above; here its text is parsed as
                // a number for the serviceability request.
                val zipCode = selectedAddress.zip?.toLong()
                if (zipCode != null) {
                    val httpHandler = object : OpenJusStatusHandler(
                        this@CartFragment,
                        zipCode,
                        bundle,
                        selectedAddress,
                        cart,
                        requireContext()
                    ) {

                    }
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

    fun proceedToPayment() {
        val bundle = Bundle()
        val cart = buildCart()
        val user = SugarPreferences.getUserObject(getActivity() as AppCompatActivity)
        bundle.putParcelable(Constants.Bundle.user, user)
        bundle.putParcelable(Constants.Bundle.cart, cart)
        bundle.putBoolean(Constants.Bundle.Proceed_To_Payment, true)
        // Set before navigating away, whichever of the two screens opens.
        isGwpApplied=true
        // Only an explicit false opens the address screen. A null flag, meaning no coupon result
        // has been recorded yet, takes the current-location path.
        if(isCouponApplied==false) {
            Navigator.openAddressForResultWithExtras(requireActivity() as AppCompatActivity,Constants.RequestCode.requestCode,bundle)
        }else{
            Navigator.openCurrentLocation(
                getActivity() as AppCompatActivity,
                bundle
            )
        }
    }

    fun removeCouponCode(){
        // view!! throws if this runs before the view exists or after it is destroyed. The cast
        // fails if the tag holds anything other than a String or null.
        val couponCode=view!!.findViewById<TextView>(R.id.textview_customer_deatil_offer).getTag(R.string.tag_coupon_code) as String?
        val discount = Discount(couponCode,null)
        val handler =
            object :
                RemoveCouponCodeHandler(this@CartFragment, discount, couponCode, requireContext()) {

            }
        handler.start()
    }

    fun openApplyCouponScreen(){
        AnalyticsTracker2.trackCouponScreen(this.requireActivity())
        // The applied flag is read from a tag on the offer view rather than from isCouponApplied.
        val code=view!!.findViewById<TextView>(R.id.textview_customer_deatil_offer).getTag(R.string.tag_applied) as? Boolean
        // Proceeds only when the tag is exactly false. An unset tag or a non-Boolean value becomes
        // null through the safe cast, and then nothing opens.
        if (code != true && code == false) {
            val cart=buildCart()
            val productDataList = TagHelper.toProductDataList(cart?.products)
            val bundle = Bundle()
            bundle.putParcelableArrayList(Constants.Bundle.productDataList, productDataList)
            bundle.putParcelable(Constants.Bundle.INVOICE, cart?.invoice)
            val giftCardPrice = cart?.giftCardPrice
            // The gift card price is added only when present, so the promotion screen must handle
            // the key being absent.
            if (giftCardPrice != null) {
                bundle.putInt(Constants.Bundle.GIFT_CARD_PRICE, giftCardPrice)
            }
            Navigator.openPromotionFromFragment(
                bundle,
                this,
                Constants.RequestCode.applyCouponRequestCode
            )
        }
    }

    override fun onChanged(value: Any?) {
    }

    override fun onFailure() {
    }
}

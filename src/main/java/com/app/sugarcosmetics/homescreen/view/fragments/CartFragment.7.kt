package com.app.sugarcosmetics.homescreen.view.fragments

import app.adapters.CartAdapter
import app.adapters.CartProductAdapter
import app.adapters.UpsellAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.e0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import mapper.ProductTypeMapper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.addtocart.UpSell
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import decoration.UpsellItemDecoration
import listeners.CartActionListener
import app.navigation.Navigator
import analytics.RemoteConfigUpdateChecker
import app.session.SugarPreferences
import java.text.DecimalFormat
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope

class CartFragment : Fragment(), View.OnClickListener, e0_2, CartProductAdapter.ValueChangeListener,
    CartActionListener,
    SwipeRefreshLayout.OnRefreshListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener, CoroutineScope {

    private var paymentMode: PaymentMode? = null
    private var stock: CartProductAdapter? = null
    private var wishlist: CartAdapter? = null
    private var loyaltyDetails: Loyalty_details? = null
    private var cartId: Long? = null

    private var freeProducts: ArrayList<Product>? = null

    private var withStockProducts: ArrayList<Product>? = null


    companion object {
        /**
         * Held in the companion, so the flag is shared by every instance in the process.
         */
        private var cartVisible: Boolean = false

        fun getFlag() = cartVisible
        fun setFlag(flag: Boolean) {
            cartVisible = flag
        }
    }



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
        // Cashback applies only when the payment mode has razorpay offers and a discount type
        // starting with "cashback".
        if (cart?.payment_mode?.razorpay_offers == true) {
            val discountType = cart?.payment_mode?.data?.discount_type
            isCashbackType = discountType?.startsWith("cashback") == true
        }
        if (isCashbackType) {
            requireView().findViewById<TextView>(R.id.tv_you_save).visibility = View.GONE
            // This replaces the amount set above with a label, so this check must stay after that
            // assignment.
            requireView().findViewById<TextView>(R.id.tv_offer_price).text = "Cashback Earned"
        }
        requireView().findViewById<ImageView>(R.id.image_view_customer_detail_offer)
            .setImageResource(R.drawable.ic_offer_pink)
        // The code and an applied flag are stored as view tags, keyed by string resource ids.
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer).setTag(
            R.string.tag_coupon_code,
            cart1?.discount_code
        )
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer)
            .setTag(R.string.tag_applied, true)
    }

    fun setLoyaltyDetails(loyalty_details: Loyalty_details?) {
        this.loyaltyDetails = loyalty_details
    }

    fun showUpsell(
        upSellList: ArrayList<UpSell>?
    ) {
        // A null or empty list hides both the upsell list and its header.
        if (upSellList.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.text_bonus_offer).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The fragment itself is passed to the adapter as the third argument.
            val upsellAdapter =
                UpsellAdapter(upSellList, (requireActivity() as AppCompatActivity), this)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).adapter =
                upsellAdapter
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell)
                .addItemDecoration(UpsellItemDecoration())
        }
    }
    fun updateDiscountSummary(cart: Cart?) {
        // The card is shown up front and hidden again only when neither discount is positive.
        requireView().findViewById<View>(R.id.content_discount_card).visibility = View.VISIBLE

        val decimalFormat = DecimalFormat("#.##")

        val autoDiscount = (cart?.invoice?.discount_price)?.toDouble()
        val loyaltyDiscount = (cart?.invoice?.loyalty_discount)?.toDouble()

        // Loyalty is checked first so that its total covers both discounts. For example, discount
        // 100 and loyalty 50 show "₹150.00 total savings", including ₹50.0.
        when {
            // Loyalty reward applied
            loyaltyDiscount != null && loyaltyDiscount > 0 -> {
                val total =
                    autoDiscount?.plus(loyaltyDiscount)
                requireView().findViewById<TextView>(R.id.tv_discount_price).text =
                    "₹${String.format("%.2f", total)} total savings"
                requireView().findViewById<TextView>(R.id.tv_discount_offer_text).text =
                    "including  ₹$loyaltyDiscount loyalty reward"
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
     * The limit is inclusive. For example, overall 5 with a count of "5.0" gives true. A null
     * limit, a null count or a blank count gives false.
     */
    fun isWithinMaxQty(card: CartMaxQty?, cart: Cart?): Boolean {
        val maxOverall = card?.overall
        val cartQty = getGwpCount()
        if (maxOverall == null || cartQty == null) return false
        return if (cartQty.trim().isEmpty()) {
            false
        } else {
            // Parsing through Double accepts decimal text and truncates it, so "2.7" becomes 2.
            // Non-numeric text throws NumberFormatException.
            val calCount = cartQty.toDouble().toInt()
            calCount <= maxOverall
        }
    }



    fun setPaymentMode(paymentMode: PaymentMode?) {
        this.paymentMode = paymentMode
    }

    fun proceedToPayment() {
        val bundle = Bundle()
        // The bundle carries the cart and the stored user even when that user is null.
        val cart = buildCart()
        val uo = SugarPreferences.getUser(requireContext())
        bundle.putParcelable(Constants.Bundle.cart, cart)
        bundle.putParcelable(Constants.Bundle.user, uo)
        // With no stored user the login screen is opened. Otherwise the payment flags are added
        // and a screen is opened for a result.
        if (uo == null) {
            Navigator.openLogin(requireActivity() as AppCompatActivity, bundle)
        } else {
            bundle.putBoolean(Constants.Bundle.LOCATION_DENIED_ADDRESS_SAVE, true)
            bundle.putBoolean(Constants.Bundle.Proceed_To_Payment, true)
            Navigator.openForResult(
                requireActivity() as AppCompatActivity,
                Constants.RequestCode.requestCode,
                bundle
            )
        }
    }

    // Collects the out-of-stock items of both adapters; true when there are none
    fun partitionStockAndCheckEmpty(): Boolean {
        // Out-of-stock entries of the CartAdapter list, judged only by the first variant's
        // inventory quantity. Zero counts as out of stock.
        freeProducts =
            (wishlist?.currentList?.toMutableList() as ArrayList<Product>).filter { p ->
                p.variants?.get(0)?.inventory_quantity?.toInt()!! <= 0
            }.map { it } as ArrayList<Product>

        withStockProducts =
            (stock?.getProductList()?.toMutableList() as ArrayList<Product>).filter { p ->
                val stockQty = p.variants?.get(0)?.inventory_quantity?.toInt()!!
                // An out-of-stock entry of the CartProductAdapter list is kept only when its first
                // variant has no dispatch date. One with a dispatch date is not collected.
                stockQty <= 0 && p.variants?.get(0)?.dispatch_date.isNullOrEmpty()
            }.map { it } as ArrayList<Product>

        // Both lists are rebuilt on every call, so they only hold the result of the latest check.
        return withStockProducts!!.isEmpty() && freeProducts!!.isEmpty()
    }

    fun addToCart(product: Product, quantity: String) {
        // The cart id is reread from preferences on every add, so every item type uses the current
        // value.
        cartId = SugarPreferences.getCartId(requireContext())
        val focType = product.sugar_type

        // The sugar type picks the request type. A type that matches none of these adds nothing.
        when (focType) {
            ProductTypeMapper.getSingleProductType() -> {
                updateSingleProductInCart(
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
                        cartId,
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
                        sugarCartId = cartId,
                        is_free = 0
                    ), product
                )
            }

            ProductTypeMapper.getSwatchesType() -> {
                updateProductWithSwatchesInCart(
                    ProductWithSwatches(
                        product.id,
                        product.variants?.get(0)?.id,
                        quantity.toInt(),
                        null,
                        cartId,
                        0
                    )
                    , product = product
                )
            }
        }
    }

    override fun onRefresh() {
        println("Swipe")
        (activity as HomeScreenActivity).let {
            // The flag is set before the pager is told to refresh.
            cartVisible = true
            it.notifyDataSetChangedForHomeScreenPager()
        }
        // Swipe is disabled while the spinner is shown, so a second pull cannot start another
        // refresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isEnabled = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).isRefreshing = true
    }

}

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
import bestseller.BestsellerViewModel
import app.cart3.CartProductViewModel
import app.cart3.CartQueryViewModel
import cart.CartViewModel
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
import customer.CustomerInfo
import dialogs.CartOptionsDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.adapters.ValueChangeListener
import requests2.PaymentScreenViewModel
import checkout.CartViewModel as CartViewModelDelegate
import session.UserSession

class CartFragment : Fragment(), View.OnClickListener, Observer<String>, CartProductAdapter.CartItemListener,
    ValueChangeListener, SwipeRefreshLayout.OnRefreshListener, CartOptionsDialog.Callback,
    CoroutineScope {
    private var hyperServiceHolder: HyperServiceHolder? = null
    private var invoice: Invoice? = null
    private var adapter: CartAdapter? = null
    private var cartProductAdapter: CartProductAdapter? = null
    var cartItemCount: Long = 0
    private var loyaltyDetails: Loyalty_details? = null
    private var paymentMode: PaymentMode? = null
    private var appliedCouponCode: String = ""
    private var amountThreshold: CartAmountThreshold? = null
    private var cartMessageText: String? = null
    private var giftCardPrice: Int? = null
    private var paymentOptions: PaymentOptions? = null
    private var bagQuantity: Double? = null
    private var childrensForMethods: ChildrensForMethods? = null
    private var manual_coupon_apply: String? = null
    private var couponApplied: String? = null
    var gwpProductId: Long? = null
    /**
     * MainScope runs its coroutines on the main thread.
     */
    private val scope: CoroutineScope = MainScope()
    private var pageTitle = ""
    private var lastClickTime: Long = 0
    private var isGwpApplied: Boolean = false
    var isApplyManual: Boolean = false
    private var cartProducts: ArrayList<Product>? = null
    private var bestSellingProduct: ArrayList<Product>? = null
    private var bestsellerAdapter: ProductAdapter? = null
    private var customerInfo: CustomerInfo? = null
    private var appInstanceId: String? = null

    /**
     * Created on first use and scoped to this fragment, so it is kept across configuration changes
     * while the fragment lives.
     */
    private val bestsellerViewModel by lazy {
        ViewModelProviders.of(this).get(BestsellerViewModel::class.java)
    }

    private val cartVersion = 1

    /**
     * Each of these view models is created lazily on first access and scoped to this fragment.
     */
    private val analyticsTracker: Lazy<PaymentScreenViewModel> = lazy {
        ViewModelProviders.of(this).get(PaymentScreenViewModel::class.java)
    }
    private val paymentViewModel: Lazy<GiftCartViewModel> = lazy {
        ViewModelProviders.of(this).get(GiftCartViewModel::class.java)
    }
    private val addressViewModel: Lazy<AddressViewModel> = lazy {
        ViewModelProviders.of(this).get(AddressViewModel::class.java)
    }
    private val couponViewModel: Lazy<CartQueryViewModel> = lazy {
        ViewModelProviders.of(this).get(CartQueryViewModel::class.java)
    }

    private val couponViewModel2: Lazy<CartProductViewModel> = lazy {
        ViewModelProviders.of(this).get(CartProductViewModel::class.java)
    }

    private val loyaltyViewModel: Lazy<CartViewModel> = lazy {
        ViewModelProviders.of(this).get(CartViewModel::class.java)
    }
    private val offerViewModel: Lazy<RemoveGwpViewModel> = lazy {
        ViewModelProviders.of(this).get(RemoveGwpViewModel::class.java)
    }
    private val checkoutViewModel: Lazy<DiscountViewModel> = lazy {
        ViewModelProviders.of(this).get(DiscountViewModel::class.java)
    }
    private val productScreenViewModel: Lazy<ProductScreenViewModel> = lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }
    private val cartViewModelDelegate: Lazy<CartViewModelDelegate> = lazy {
        ViewModelProviders.of(this).get(CartViewModelDelegate::class.java)
    }
    private val messageLiveData: MutableLiveData<String> = MutableLiveData()

    private var discountCode: String? = null

    companion object {
        /**
         * Lives in the companion object, so one value is shared by every CartFragment instance.
         */
        var cartVisible: Boolean = false
    }

    private var isCartRefreshing: Boolean? = false

    var isBackEdge = false
    var placeOrderClicked = false

    private var invalidPinCart = false

    private var guessCheckoutAvailable: Boolean? = null

    /**
     * A value of 0 is ignored, so no quantity update is sent for it. Only views tagged with their
     * Product trigger an update.
     */
    override fun onValueChanged(value: Int, currentData: View, isSelected: Boolean) {
        if (value != 0) {
            if (currentData.getTag(R.string.tag_clicked_product) != null) {
                val product = currentData.getTag(R.string.tag_clicked_product) as Product
                // The new quantity is passed as text, e.g. 3 becomes "3".
                updateProductQuantity(product,value.toString())

            }
        }
    }

    private fun buildCart(): Cart {


        val cart = Cart()
        // toMutableList gives the cart its own list, so later adapter updates do not change the
        // products already copied into this Cart.
        cart.products = cartProductAdapter?.currentProducts()?.toMutableList() as ArrayList<Product>

        cart.gwp_products = adapter?.currentList?.toMutableList() as ArrayList<Product>

        // Process invoice
        val invoice = Invoice()
        // Blank invoice fields are sent as "0.0" rather than an empty string, so the invoice
        // always carries a numeric-looking value.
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
        // The applied coupon is read from a tag on the offer view, not from its text, and may be
        // null when no coupon is set.
        invoice.discount_code = requireView().findViewById<TextView>(R.id.textview_customer_deatil_offer).getTag(R.string.tag_coupon_code) as String?

        // Add other cart details
        cart.cartAmountThreshold = amountThreshold
        cart.cartMessageText = cartMessageText
        cart.invoice = this.invoice
        cart.giftCardPrice = giftCardPrice
        cart.paymentOption = paymentOptions
        cart.payment_mode = paymentMode
        cart.loyalty_details = loyaltyDetails
        cart.bag_quantity = bagQuantity

        return cart
    }


    /**
     * The removal runs through RemoveGiftCardHandler, which gets this fragment, the gift card and
     * its product.
     */
    private fun removeGiftCardFromCart(gift_card: ProductWithGiftCard, giftCardProduct: Product) {
        val context = requireContext()
        val sugarHttpHandler = RemoveGiftCardHandler(this, gift_card, giftCardProduct, context)
        sugarHttpHandler.start()
    }
    /**
     * The view must carry its Product under tag_clicked_product, or the cast fails. Only the first
     * variant is read for title and image.
     */
    private fun showRemoveProductDialog(view: View) {
        val product = view.getTag(R.string.tag_clicked_product) as Product
        val product_name = product.product_id
        val product_title = product.title
        val variant = product.variants?.get(0)
        val variantTitle = variant?.title
        val variantImage = variant?.image
        UserSession.checkLogin(activity as AppCompatActivity, RemoveItemLoginListener())
        // The dialog is shown first, then its close, OK and cancel buttons are attached.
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
     * Builds one removal request for every product in the list, then hands the request and the
     * list to RemoveOosHandler.
     */
    private fun removeOOSProduct(list: ArrayList<Product>){

        // collect id, first variant id, sugar type and GWP flag of each product
        val productList = ArrayList<OutOfStockProduct>()
        list.forEach {
            // Only the first variant id is sent; it is null when a product has no variants list.
            productList.add(OutOfStockProduct( it.id, it.variants?.get(0)?.id ,it.sugar_type,it.is_gwp))
        }

        val sessionProduct = RemoveOOS(productList)
        val context = requireContext()
        val sugarHttpHandler = RemoveOosHandler(sessionProduct, this, list, context)
        sugarHttpHandler.start()

    }
}

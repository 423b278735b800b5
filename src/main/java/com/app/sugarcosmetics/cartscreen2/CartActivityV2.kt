/*
 * Runs the standalone bag screen. It loads the bag through LoadCartHttpHandler, keeps the loaded
 * Cart and the fields copied out of it, and draws the products, chosen free gifts, upsells and
 * invoice. Loading, address, pincode and payment steps are done by handler objects that are
 * started with this activity and call back into it, many through the companion's static wrappers
 * that take the activity as first argument. processCart has to run before the list and total
 * methods, because they read the fields it fills. Every screen opened for a result leads to a bag
 * reload in onActivityResult.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import analytics.RemoteConfigUpdateChecker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.CartAdapter
import app.adapters.CartProductAdapter
import app.adapters.UpsellAdapter
import app.address3.AddressViewModel
import app.cart3.CartProductViewModel
import app.cart3.CartQueryViewModel
import app.cart3.DiscountViewModel
import app.cart3.GiftCartViewModel
import app.cart3.RemoveGwpViewModel
import app.navigation.Navigator
import app.pincode.PincodeVerifyLiveRequest
import app.session.SugarPreferences
import com.airbnb.lottie.LottieAnimationView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.addtocart.UpSell
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.removeOOS.OutOfStockProduct
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.homescreen.view.fragments.AppliedCouponDialogFragment
import com.app.sugarcosmetics.homescreen.view.fragments.AppliedInstantCouponDialogFragment
import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetDialogFragment
import com.app.sugarcosmetics.homescreen.view.fragments.GwpBottomSheetFragment
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import requests2.PaymentScreenViewModel
import session.UserSession
import toast.ToastHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The bag as a screen of its own (Navigator.openCart, the "cart" link). It loads the bag, shows its
 * products, free gifts, upsells and invoice, and takes the user through address, pincode check and
 * draft order to payment. The cartscreen2 handlers and observers do the calls and report back here;
 * they reach some members through the companion, with the activity as first argument.
 */
class CartActivityV2 : SugarActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    /**
     * Built in onCreate after setContentView, because CartViews looks up its views as it is made.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CartViews

    /**
     * Each model comes lazily from this activity's ViewModelProvider, so it is made on first use
     * and kept across configuration changes. The handlers reach the models through these property
     * names.
     */
    val cartViewModel: CartQueryViewModel by lazy { ViewModelProvider(this).get(CartQueryViewModel::class.java) }
    /**
     * Not taken from ViewModelProvider: a plain object made on first use, so it does not survive
     * the activity being recreated.
     */
    val cartViewModel2: PincodeVerifyLiveRequest by lazy { PincodeVerifyLiveRequest() }
    val loyaltyModel: CartProductViewModel by lazy { ViewModelProvider(this).get(CartProductViewModel::class.java) }
    val paymentModel: app.cart3.CartViewModel by lazy { ViewModelProvider(this).get(app.cart3.CartViewModel::class.java) }
    val wishListViewModel: DiscountViewModel by lazy { ViewModelProvider(this).get(DiscountViewModel::class.java) }
    val addressModel: RemoveGwpViewModel by lazy { ViewModelProvider(this).get(RemoveGwpViewModel::class.java) }
    val productScreenViewModel: ProductScreenViewModel by lazy { ViewModelProvider(this).get(ProductScreenViewModel::class.java) }
    private val giftViewModel: GiftCartViewModel by lazy { ViewModelProvider(this).get(GiftCartViewModel::class.java) }
    /**
     * The getter gets another JVM name because the explicit getOffersModel below would otherwise
     * clash with the delegated property's generated getter. getDraftOrderViewModel has the same
     * arrangement.
     */
    @get:JvmName("offersModelValue")
    private val offersModel: AddressViewModel by lazy { ViewModelProvider(this).get(AddressViewModel::class.java) }
    @get:JvmName("draftOrderViewModelValue")
    private val draftOrderViewModel: PaymentScreenViewModel by lazy { ViewModelProvider(this).get(PaymentScreenViewModel::class.java) }
    /**
     * Made with this activity on first use and held for the screen's life.
     */
    val hyperServiceHolder: HyperServiceHolder by lazy { HyperServiceHolder(this) }

    fun getOffersModel(): AddressViewModel = offersModel
    fun getDraftOrderViewModel(): PaymentScreenViewModel = draftOrderViewModel

    /**
     * The last bag loaded. It is null until the first load answers, and processCart refreshes the
     * copy fields below from it.
     */
    private var cart: Cart? = null
    private var cartProducts: ArrayList<Product>? = null
    private var savedForLaterProducts: ArrayList<Product>? = ArrayList()
    private var paymentMode: PaymentMode? = null
    private var paymentOptions: PaymentOptions? = null
    private var loyaltyDetails: Loyalty_details? = null
    private var giftCardPrice: Double? = null
    private var cartMessageText: String? = null
    private var cartIdentifier: String? = null
    var childrensForMethods: ChildrensForMethods? = null
    /**
     * Written by setPincode and read back by getPaymentMethod. Nothing else in this class touches
     * it.
     */
    private var cvv: String? = null
    /**
     * Both start false and are replaced by the remote config flags in onUpdateNeeded.
     */
    private var prepaidEnabled: Boolean? = false
    private var giftEnabled: Boolean? = false
    private var addressFirstLoad = false
    private var cartFirstLoad = false
    private var loading = false
    private var processing = false
    /**
     * One fragment instance for the screen's life, handed out by getChooseAddressFragment so
     * handlers reuse it.
     */
    private val chooseAddressFragment = ChooseAddressFragment()
    private var productAdapter: CartProductAdapter? = null
    private var gwpAdapter: CartAdapter? = null
    private var upsellAdapter: UpsellAdapter? = null

    /** True while the bag holds no product that is out of stock. */
    var isCartEligible: Boolean = true
        /**
         * Written only by processCart and validateCartQuantities, both with the same out-of-stock
         * test.
         */
        private set

    /**
     * False before the first load and for a bag whose product list is null or empty. For example,
     * a loaded bag with 0 products gives false.
     */
    val isCartValidForCheckout: Boolean
        get() = cart != null && !isCartEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart_v2)
        // CartViews looks its views up on construction, so it must follow setContentView.
        binding = CartViews()
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        findViewById<View>(R.id.button_checkout).setOnClickListener(this)
        findViewById<View>(R.id.ll_lastPayment).setOnClickListener(this)
        findViewById<View>(R.id.textview_customer_deatil_offer).setOnClickListener(this)
        findViewById<View>(R.id.image_view_back).setOnClickListener { onBackPressed() }
        // build() hands this activity to the checker as its listener. The flags arrive later in
        // onUpdateNeeded.
        RemoteConfigUpdateChecker.builder(this).setOnUpdateNeededListener(this).build()
        // First load of the bag. onResume then also runs but skips the last-payment lookup while
        // cart is still null.
        restartCart()
    }

    override fun onResume() {
        super.onResume()
        val customerId = UserSession.getCustomerId()
        // A guest, who has no customer id, gets neither the default address nor the last-payment
        // lookup.
        if (customerId != null) {
            DefaultAddressHttpHandler(this, customerId).start()
            // The last payment is judged against the bag's payment mode: before the bag is in, its answer could only
            // clear the method, and could come after the one that the bag's load asks for.
            if (cart != null) reloadCartData()
        }
    }

    override fun onUpdateNeeded(remoteConfig: FirebaseRemoteConfig) {
        // Both flags are read again on every update. A key missing from the remote config reads as
        // false.
        prepaidEnabled = remoteConfig.getBoolean(Constants.FirebaseRemoteConfig.GUESS_CHECKOUT_AVAILABLE)
        giftEnabled = remoteConfig.getBoolean(Constants.FirebaseRemoteConfig.KEY_GUESS_CURRENT_ADDRESS_FLOW)
    }

    /**
     * A failed fetch keeps the flags as they were, which is false before any update.
     */
    override fun onFailure() {}

    /** Takes guest checkout and the address flow from the remote config at checkout. */
    fun setupSession(remoteConfig: FirebaseRemoteConfig) = onUpdateNeeded(remoteConfig)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A coupon, an address or a payment screen may have changed the bag.
        restartCart()
        val appliedCart = data?.getParcelableExtra<Cart>(Constants.Bundle.cart)
        // The dialog shows only for an OK from the coupon screen that returned a Cart. For
        // example, discountPrice "120.5" gives the amount dialog, while "0", a missing value or
        // "abc" all become 0.0 and give the instant one.
        if (requestCode == Constants.RequestCode.applyCouponRequestCode && resultCode == Activity.RESULT_OK && appliedCart != null) {
            // A discount in money shows its amount; a free gift or shipping offer shows the instant one.
            val dialog = if ((data.getStringExtra("discountPrice")?.toDoubleOrNull() ?: 0.0) > 0.0) AppliedCouponDialogFragment()
                else AppliedInstantCouponDialogFragment(appliedCart)
            // Both dialogs get the returned cart under Constants.Bundle.cart. The instant one also
            // takes it through its constructor.
            dialog.arguments = Bundle().apply { putParcelable(Constants.Bundle.cart, appliedCart) }
            dialog.show(supportFragmentManager, "coupon")
        }
    }

    override fun onClick(v: View?) {
        // The upsell, quantity and delete targets carry their Product as a view tag. A missing
        // tag, or one of another type, makes the safe cast null, and the click is ignored.
        when (v?.id) {
            // Both the checkout button and the last-payment strip start the same handler, which is
            // given the clicked view.
            R.id.button_checkout, R.id.ll_lastPayment -> CheckoutHttpHandler(this, v).start()
            R.id.textview_customer_deatil_offer -> openCouponScreen()
            R.id.buttonAdd_upsell -> (v.getTag(R.string.tag_clicked_product) as? Product)?.let { addUpsellToCart(it) }
            R.id.layout_textview_quantity -> (v.getTag(R.string.tag_clicked_product) as? Product)?.let { showQuantitySheet(it) }
            R.id.image_view_delete -> (v.getTag(R.string.tag_clicked_product) as? Product)?.let {
                // Sends quantity 0 with the first variant's id. A product with no variants sends a
                // null variant id.
                RemoveSingleProductFromCartHandler(this, SingleProduct(it.id, it.variants?.getOrNull(0)?.id, 0, it.sugar_type), it).start()
            }
            R.id.image_view_gwp_delete -> (v.getTag(R.string.tag_clicked_gwp_product) as? Product)?.let {
                // Sends the gift line's own quantity, or 1 when it has none, marked with is_gwp =
                // 1.
                removeGiftWithPurchase(it, RemoveGWPProduct(it.id, it.variants?.get(0)?.id, it.quantity ?: 1, is_gwp = 1))
            }
        }
    }

    override fun onRefresh() {
        loader = true
        restartCart()
    }

    /** Loads the bag again from the server. */
    fun restartCart() {
        // A new handler is made for every reload request.
        LoadCartHttpHandler(this).start()
    }

    fun reloadCart() = restartCart()

    /** The last payment method of a signed-in user, for one-tap repeat payment. */
    fun reloadCartData() {
        // Guests have no last payment to look up.
        val customerId = UserSession.getCustomerId() ?: return
        // The Ref.ObjectRef boxes give the handler mutable slots: one preset with the customer id,
        // and one left empty for the details. The bag passed is the object held now, so a later
        // processCart does not swap it out for this handler.
        UpdateLastPaymentHandler(this, Ref.ObjectRef<String?>().apply { element = customerId }, cart,
            Ref.ObjectRef<LastPaymentDetails?>()).start()
    }

    fun refreshCartDetails() {
        CartDetailHandler(this).start()
    }

    fun refreshCartPrices() {
        // Redraws the totals from the held bag without a network call.
        updateCartTotals(cart)
    }

    /** A signed-in user without a saved address adds one first. */
    fun refreshCartTotals() {
        val bundle = Bundle()
        // The address form gets the bag under Constants.Bundle.cart. Its answer comes back under
        // Constants.RequestCode.requestCode and, like any result, reloads the bag.
        bundle.putParcelable(Constants.Bundle.cart, cart)
        Navigator.openAddressForResultWithExtras(this, Constants.RequestCode.requestCode, bundle)
    }

    fun handleCartDetailResponse(response: CartDetailResponse?) {
        // A null response or body changes nothing on screen.
        val resbody = response?.resbody ?: return
        // processCart goes first, because the calls below read cart and its cartMaxQty from the
        // fields it sets.
        processCart(resbody)
        showProductsWithoutGift(resbody.products)
        // The gifts shown are the is_gwp == 1 lines of the same product list that
        // showProductsWithoutGift filters the other way.
        showGiftProducts(chosenGifts(resbody))
        updateCartList(resbody.offers?.upsell)
        updateCartTotals(resbody)
    }

    fun processCart(cart: Cart?) {
        // A null bag clears every copied field. isCartEligible then becomes true, because
        // getOutOfStockProducts(null) gives null, which counts as empty.
        this.cart = cart
        cartProducts = cart?.products
        paymentMode = cart?.payment_mode
        cartMessageText = cart?.cartMessageText
        giftCardPrice = cart?.giftCardPrice
        paymentOptions = cart?.paymentOption
        loyaltyDetails = cart?.loyalty_details
        isCartEligible = getOutOfStockProducts(cart).isNullOrEmpty()
    }

    /**
     * Never null. Before the first load it returns a new empty Cart that is not stored, so changes
     * made to it are not kept.
     */
    fun getCart(): Cart = cart ?: Cart()

    fun getCartProducts(): ArrayList<Product>? = cartProducts

    fun getSavedForLaterProducts(): ArrayList<Product>? = savedForLaterProducts

    /**
     * The invoice total is text: "1299.00" gives 1299.0, and a missing or non-numeric total gives
     * null.
     */
    fun getCartTotalAmount(): Double? = cart?.invoice?.total?.toDoubleOrNull()

    /**
     * A null list and an empty list both count as empty.
     */
    fun isCartEmpty(): Boolean = cartProducts.isNullOrEmpty()

    /** Products whose first variant has no stock left. */
    fun getOutOfStockProducts(cart: Cart?): ArrayList<Product>? =
        cart?.products?.filter { (it.variants?.getOrNull(0)?.inventory_quantity ?: 1.0) <= 0.0 }
            ?.let { ArrayList(it) }

    fun isCartQuantityValid(cartMaxQty: CartMaxQty?, cart: Cart): Boolean {
        // With no per_item limit every bag passes.
        val perItem = cartMaxQty?.per_item ?: return true
        // Checks each line against per_item. With per_item 5, quantities 2 and 6 give false. A
        // line without a quantity counts as 0, and a bag without a product list passes.
        return cart.products?.all { (it.quantity ?: 0) <= perItem } ?: true
    }

    fun validateCartMaxQty(cartMaxQty: CartMaxQty?, cart: Cart): Boolean {
        // Only the bag's total bag_quantity is compared: with overall 10, a bag of 11 fails.
        // Without an overall limit the bag passes.
        val overall = cartMaxQty?.overall ?: return true
        return (cart.bag_quantity ?: 0) <= overall
    }

    /** Out-of-stock products leave the bag before checkout goes on. */
    fun updateInStock(products: ArrayList<Product>) {
        // Uses the same stock test as getOutOfStockProducts. A first variant with
        // inventory_quantity 0 or below counts, while a product with no variants or no quantity
        // counts as in stock through the 1.0 default.
        val outOfStock = products.filter { (it.variants?.getOrNull(0)?.inventory_quantity ?: 1.0) <= 0.0 }
        // With nothing out of stock, no request is sent.
        if (outOfStock.isEmpty()) return
        // Each entry names the product, its first variant, its sugar_type and is_gwp, so gift
        // lines are covered as well.
        val list = ArrayList(outOfStock.map { OutOfStockProduct(it.id, it.variants?.getOrNull(0)?.id, it.sugar_type, it.is_gwp) })
        OosRemovalHandler(this, RemoveOOS(list), ArrayList(outOfStock)).start()
    }

    fun showOutOfStockProducts(products: ArrayList<Product>) {
        if (products.isNotEmpty()) {
            // The count fills the message: two removed products give 2. An empty list shows
            // nothing.
            ToastHelper(this).show(getString(R.string.cart_out_of_stock_removed, products.size))
        }
    }

    fun showProductsWithoutGift(products: ArrayList<Product>?) {
        // Gift lines are left out here. A null list gives an empty adapter and shows the empty
        // state.
        val list = products?.filter { it.is_gwp != 1 } ?: emptyList()
        // A new adapter on every call, built with the held bag's cartMaxQty.
        productAdapter = CartProductAdapter(this, cart?.cartMaxQty, ArrayList(list))
        binding.cartRecycler.adapter = productAdapter
        findViewById<View>(R.id.layout_empty_state).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    fun chosenGifts(cart: Cart?): ArrayList<Product>? = cart?.products?.filter { it.is_gwp == 1 }?.let { ArrayList(it) }

    fun showGiftProducts(products: ArrayList<Product>?) {
        // Unlike the product and upsell lists, the gift adapter is made once, and later lists are
        // submitted to it.
        if (gwpAdapter == null) {
            gwpAdapter = CartAdapter(this, this)
            binding.gwpRecycler.adapter = gwpAdapter
        }
        // A fresh copy is submitted each time, so the caller's own list is not handed to the
        // adapter. A null list submits null.
        gwpAdapter?.submitList(products?.let { ArrayList(it) })
        binding.gwpRecycler.visibility = if (products.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Offers the free gifts that the bag qualifies for. */
    fun showGiftWithPurchaseList(gwpProducts: ArrayList<Product>) {
        val bundle = Bundle()
        // The offered gifts go in under Constants.Bundle.GWP_Product. Applying and skipping are
        // answered by handlers bound to this sheet.
        bundle.putParcelableArrayList(Constants.Bundle.GWP_Product, gwpProducts)
        val sheet = GwpBottomSheetFragment.ofCartActivity(this)
        sheet.arguments = bundle
        sheet.setApplyListener(GiftSelectionHandler(sheet, this))
        sheet.setSkipListener(GiftDismissHandler(sheet))
        sheet.show(supportFragmentManager, "gwp")
    }

    fun showOffersList(products: ArrayList<Product>) {
        // Only a toast with the number of products moved. The lists are not redrawn here.
        ToastHelper(this).show(getString(R.string.cart_moved_to_wishlist, products.size))
    }

    fun updateCartList(upsell: ArrayList<UpSell>?) {
        // A new adapter on every call. A null upsell list is passed on as null.
        upsellAdapter = UpsellAdapter(upsell, this, null, this)
        binding.upsellRecycler.adapter = upsellAdapter
    }

    fun updateCartTotals(cart: Cart?) {
        val invoice = cart?.invoice
        // Every figure is shown as the server's text. A missing invoice blanks these fields.
        findViewById<TextView>(R.id.value_text_view_sub_total).text = invoice?.subtotal ?: ""
        findViewById<TextView>(R.id.value_text_view_discount).text = invoice?.discount_price ?: ""
        findViewById<TextView>(R.id.value_text_view_shipping).text = invoice?.shipping ?: ""
        findViewById<TextView>(R.id.value_text_view_Total).text = invoice?.total ?: ""
        val offer = findViewById<TextView>(R.id.textview_customer_deatil_offer)
        // The code is also stored on the view as a tag, null when no coupon is applied.
        offer.setTag(R.string.tag_coupon_code, invoice?.discount_code)
        // With discount_code "SAVE10" the label shows the applied text with SAVE10. A null or
        // empty code shows the apply-coupon title.
        offer.text = if (invoice?.discount_code.isNullOrEmpty()) getString(R.string.title_apply_coupon)
            else getString(R.string.cart_coupon_applied, invoice?.discount_code)
        // Without a bag or invoice the summary falls back to 0 items and "0.00".
        binding.textCartSummary.text = getString(R.string.cart_summary, cart?.bag_quantity ?: 0, invoice?.total ?: "0.00")
    }

    fun setPaymentMode(paymentMode: PaymentMode?) {
        this.paymentMode = paymentMode
    }

    fun showFreeShippingAnimation(response: CartDetailResponse?) {
        // Plays only when the invoice says free shipping. A false or missing flag leaves the
        // animation as it was.
        if (response?.resbody?.invoice?.isFreeShipping == true) binding.cartAnimationView.play()
    }

    /** Sets the quantity that the quantity sheet gave for a product of the bag. */
    fun addToCart(product: Product, quantity: String) {
        val variant = product.variants?.getOrNull(0)
        // The sheet's quantity is text: "3" gives 3, and anything that is not a whole number gives
        // 1.
        SingleProductUpdateHandler(this, SingleProduct(product.id, variant?.id, quantity.toIntOrNull() ?: 1, product.sugar_type)).start()
    }

    private fun addUpsellToCart(product: Product) {
        val variant = product.variants?.getOrNull(0)
        // An upsell is always added as one unit of its first variant.
        AddSingleProductHandler(this, SingleProduct(product.id, variant?.id, 1, product.sugar_type), product).start()
    }

    private fun showQuantitySheet(product: Product) {
        val sheet = CartQuantityBottomSheetDialogFragment.withCartActivity(this)
        // The sheet gets the bag's per_item limit under Constants.Bundle.quantity, or 5 when there
        // is no limit.
        sheet.arguments = Bundle().apply { putInt(Constants.Bundle.quantity, cart?.cartMaxQty?.per_item ?: 5) }
        // The chosen quantity comes back through QuantityConfirmListener, which is bound to both
        // this sheet and this product.
        sheet.setDoneListener(QuantityConfirmListener(sheet, this, product))
        sheet.setCloseListener(QuantityDismissListener(sheet))
        sheet.show(supportFragmentManager, "quantity")
    }

    fun addProductToCartUi(product: Product?) {
        ToastHelper(this).show(getString(R.string.cart_added_to_bag, product?.title ?: ""))
    }

    /**
     * RESULT_OK is set with no data, and it reaches the caller only when this screen finishes.
     */
    override fun notifyDataSetChangedForHomeScreenPager() {
        // The home screen reloads its bag count when it gets this result back.
        setResult(Activity.RESULT_OK)
    }

    fun showOfferSnackbar(response: ProductAddToCartResponse?) {
        response?.message?.let { ToastHelper(this).show(it) }
    }

    fun removeGiftWithPurchase(product: Product?, removeGWPProduct: RemoveGWPProduct) {
        GwpRemovalHandler(this, removeGWPProduct).start()
    }

    fun applyGiftWithProducts(giftWithProducts: GiftWithProducts) {
        // The LiveData holds a plain LOADING SugarResponse until the reply comes.
        (giftViewModel.addGiftWithProducts(giftWithProducts) as LiveData<*>).observe(this) { handleCartDetailResponse(it as? CartDetailResponse) }
    }

    /** Moves a product from the bag to the wishlist. */
    fun saveProductForLater(product: Product?) {
        // A null product, or one without variants, is not sent.
        val variant = product?.variants?.getOrNull(0) ?: return
        MoveToWishListSingleHandler(this, WishListSingleProduct(product.id, variant.id), product, variant).start()
    }

    fun openCouponScreen() {
        val bundle = Bundle()
        // The coupon screen gets the held bag. Its answer arrives in onActivityResult under
        // applyCouponRequestCode.
        bundle.putParcelable(Constants.Bundle.cart, cart)
        Navigator.openPromotionForResult(bundle, this, Constants.RequestCode.applyCouponRequestCode)
    }

    /** A signed-in user without a saved address picks one of theirs. */
    fun applyCouponCode(message: String?) {
        // Guests have no saved addresses to pick from.
        val customerId = UserSession.getCustomerId() ?: return
        CustomerAddressHttpHandler(this, customerId).start()
    }

    fun getChooseAddressFragment(): ChooseAddressFragment = chooseAddressFragment

    /**
     * Read from SugarPreferences on each call, so the getters below see whatever address is stored
     * at that moment.
     */
    fun getSavedAddress(): Address? = SugarPreferences.getAddress(this)

    /**
     * Counts as selected only when the saved address has a non-empty address1. No saved address
     * gives false.
     */
    fun isAddressSelected(): Boolean = getSavedAddress()?.address1.isNullOrEmpty() == false

    fun getSelectedAddressId(): String? = getSavedAddress()?.id?.toString()

    fun getAddressLabel(): String = getSavedAddress()?.city ?: ""

    fun getEmptyMessage(): String = cartMessageText ?: ""

    /** Shows the saved address on the bag and asks for its delivery date. */
    fun forwardActivity(activity: AppCompatActivity) {
        // Nothing is shown when no address is saved. The activity argument is used only to read
        // preferences, and the views written are this screen's own.
        val address = SugarPreferences.getAddress(activity) ?: return
        // Missing parts become empty, and trim drops the space left over: a first name alone shows
        // just that name.
        findViewById<TextView>(R.id.textview_deliveringTo_name).text = "${address.first_name ?: ""} ${address.last_name ?: ""}".trim()
        findViewById<TextView>(R.id.textview_address).text = "${address.address1 ?: ""} ${address.address2 ?: ""}".trim()
        binding.addressLayout.visibility = View.VISIBLE
        // The delivery estimate is asked for only when the address has a zip.
        address.zip?.let { getEstimatedDelivery(it) }
    }

    fun getEstimatedDelivery(pincode: String) {
        EstimatedDeliveryHandler(this, pincode).start()
    }

    /** Checks that the address's pincode is served, then hands on to payment. */
    fun proceedToCheckout(address: Address?, cart: Cart) {
        // The zip is sent as a number: "560001" gives 560001, while a missing or non-numeric zip
        // gives null, and the handler receives that null as it is.
        PincodeHttpHandler(this, address?.zip?.toLongOrNull(), address, cart).start()
    }

    /** After an address was chosen in the sheet, checkout goes on. */
    fun checkUserAndGotoPayment() {
        // Starts the same handler as the checkout button, with that button as the view.
        CheckoutHttpHandler(this, findViewById(R.id.button_checkout)).start()
    }

    /** Pays with the last payment method: its id rides to the payment status screen. */
    fun startPaymentOrder(identifier: String?, cart: Cart, address: Address?) {
        val extras = Bundle()
        extras.putString(Constants.Bundle.paymentProcedure, identifier)
        // The extras carry the method's identifier and fromCart = true. The zip is turned into a
        // number the same way as in proceedToCheckout.
        extras.putBoolean(Constants.Bundle.fromCart, true)
        JusStatusHttpHandler(this, address?.zip?.toLongOrNull(), extras, address, cart).start()
    }

    fun placeOrderFromDraft(resbody: JustpayDraftOrderResbody?, cart: Cart, paymentMode: String, address: Address) {
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.cart, cart)
        bundle.putParcelable(Constants.Bundle.selectAddress, address)
        bundle.putString(Constants.Bundle.paymentProcedure, paymentMode)
        // The payment screen gets the bag, the address and the payment mode text. Its answer comes
        // back under razorPayRequestCode and, like every result, reloads the bag.
        Navigator.openDortaRixPayment(this, bundle, Constants.RequestCode.razorPayRequestCode)
    }

    fun applyLastPaymentDetails(details: LastPaymentDetails?) {
        // The icon is shown whatever the details hold. With no method, the line shows the
        // select-payment text.
        findViewById<ImageView>(R.id.image_view_lastPayment).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_view_method).text = details?.method ?: getString(R.string.cart_select_payment_method)
    }

    fun getCartIdentifier(): String? = cartIdentifier

    fun setCartIdentifier(identifier: String?) {
        cartIdentifier = identifier
    }

    /**
     * Applied means the invoice has a non-empty discount_code. No bag or no invoice gives false.
     */
    fun isOfferApplied(): Boolean = !cart?.invoice?.discount_code.isNullOrEmpty()

    /** The CVV given for a saved card, if any. */
    fun getPaymentMethod(): String? = cvv

    fun setPincode(cvv: String) {
        this.cvv = cvv
    }

    fun getPrepaidEnabled(): Boolean? = prepaidEnabled

    fun setPrepaidEnabled(enabled: Boolean) {
        prepaidEnabled = enabled
    }

    fun getGiftEnabled(): Boolean? = giftEnabled

    fun getCartAdapterController(): UserSession = UserSession

    fun setLoading(loading: Boolean) {
        this.loading = loading
        // The progress bar follows the flag: true shows it, false hides it.
        binding.progressNetwork.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setProcessing(processing: Boolean) {
        this.processing = processing
    }

    fun setAddressFirstLoad(first: Boolean) {
        addressFirstLoad = first
    }

    fun setCartFirstLoad(first: Boolean) {
        cartFirstLoad = first
    }

    fun getProductVariantName(variant: Variants?): String? = variant?.title

    fun getDiscountAmount(compareAtPrice: String?): Double? = compareAtPrice?.toDoubleOrNull()

    /** A dispatch date still to come marks a pre-order. */
    fun toCheckIsCouponValid(dispatchDate: String): Boolean = try {
        // Parsed as yyyy-MM-dd in the US locale and compared with now, so only a later date gives
        // true. Today's date parses to its midnight, which has already passed, so it gives false,
        // and so does a blank or malformed string.
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dispatchDate)?.after(Date()) == true
    } catch (e: Exception) {
        false
    }

    /** The views of activity_cart_v2 that the handlers reach. */
    inner class CartViews {
        /**
         * Each view is looked up once, when CartViews is built.
         */
        val swipeRefreshLayout: SwipeRefreshLayout = findViewById(R.id.swipe_cart)
        val textCartSummary: TextView = findViewById(R.id.text_cart_summary)
        val btnCartExperiment: View = findViewById(R.id.btn_cart_experiment)
        val textFreeShipping: TextView = findViewById(R.id.text_free_shipping)
        val textEstimatedDelivery: TextView = findViewById(R.id.text_estimated_delivery)
        val progressNetwork: ProgressBar = findViewById(R.id.progress_bar)
        val addressLayout: View = findViewById(R.id.address_view_details)
        val deliveryLayout: LinearLayout = findViewById(R.id.delivery_layout)
        val deliveryText: TextView = findViewById(R.id.delivery_text)
        val layoutCartDetails: View = findViewById(R.id.layout_cart_details)
        val cartRecycler: RecyclerView = findViewById<RecyclerView>(R.id.recycler_view_variants).apply { layoutManager = LinearLayoutManager(this@CartActivityV2) }
        val gwpRecycler: RecyclerView = findViewById<RecyclerView>(R.id.recycler_view_gwp).apply { layoutManager = LinearLayoutManager(this@CartActivityV2) }
        /**
         * The product and gift lists scroll vertically, and the upsell list scrolls horizontally.
         */
        val upsellRecycler: RecyclerView = findViewById<RecyclerView>(R.id.recycler_view_upsell).apply { layoutManager = LinearLayoutManager(this@CartActivityV2, LinearLayoutManager.HORIZONTAL, false) }
        val cartContent = BagList()
        /**
         * The same BagList object as cartContent.
         */
        val cartLayout = cartContent
        val cartAnimationView = AddedAnimation(findViewById(R.id.cart_added_lottie))
    }

    /** The bag's lists, drawn again from the last loaded bag. */
    inner class BagList {
        /**
         * Redraws the current product and upsell adapters without fetching anything. The gift list
         * is not touched.
         */
        fun refresh() {
            productAdapter?.notifyDataSetChanged()
            upsellAdapter?.notifyDataSetChanged()
        }

        fun refreshCart() = refresh()
    }

    class AddedAnimation(private val view: LottieAnimationView) {
        fun play() {
            view.visibility = View.VISIBLE
            view.playAnimation()
        }
    }

    /**
     * Static wrappers let handler classes call into a given activity. Each one forwards to an
     * instance member.
     */
    companion object {
        /** Set while a pull-to-refresh reload runs, so the blocking loader stays hidden. */
        @JvmStatic var loader: Boolean = false

        @JvmStatic fun handleCartDetailResponse(a: CartActivityV2, response: CartDetailResponse?) = a.handleCartDetailResponse(response)
        @JvmStatic fun processCart(a: CartActivityV2, cart: Cart?) = a.processCart(cart)
        /**
         * handleCartResponse and applyCart do exactly what processCart does.
         */
        @JvmStatic fun handleCartResponse(a: CartActivityV2, cart: Cart?) = a.processCart(cart)
        @JvmStatic fun applyCart(a: CartActivityV2, cart: Cart?) = a.processCart(cart)
        @JvmStatic fun updateCartTotals(a: CartActivityV2, cart: Cart?) = a.updateCartTotals(cart)
        @JvmStatic fun updateCartList(a: CartActivityV2, upsell: ArrayList<UpSell>?) = a.updateCartList(upsell)
        /** gwp lists the gifts that the bag may still pick; those chosen are its is_gwp lines. */
        @JvmStatic fun updateProductList(a: CartActivityV2, gwp: ArrayList<Product>?) = a.showGiftProducts(a.chosenGifts(a.cart))
        @JvmStatic fun showGiftProducts(a: CartActivityV2, products: ArrayList<Product>?) = a.showGiftProducts(products)
        @JvmStatic fun showProductsWithoutGift(a: CartActivityV2, products: ArrayList<Product>?) = a.showProductsWithoutGift(products)
        /**
         * Reads the bag's gwp_products, the gifts it may still pick, not its chosen is_gwp lines.
         */
        @JvmStatic fun getGiftProducts(a: CartActivityV2, cart: Cart?): ArrayList<Product>? = cart?.gwp_products
        @JvmStatic fun getOutOfStockProducts(a: CartActivityV2, cart: Cart?) = a.getOutOfStockProducts(cart)
        @JvmStatic fun validateCartQuantities(a: CartActivityV2, products: ArrayList<Product>?, cartMaxQty: CartMaxQty?) {
            // Recomputes isCartEligible from the held bag's stock, with the same test processCart
            // applies.
            a.isCartEligible = a.getOutOfStockProducts(a.cart).isNullOrEmpty()
        }
        /** Out-of-stock products that stay in the bag are offered for removal. */
        @JvmStatic fun forwardGwpList(a: CartActivityV2, outOfStock: ArrayList<Product>?) {
            // Only shows the notice. A null or empty list does not hide a notice already showing.
            if (!outOfStock.isNullOrEmpty()) a.findViewById<View>(R.id.textview_out_of_stock).visibility = View.VISIBLE
        }
        @JvmStatic fun updateCartTotalAmount(a: CartActivityV2, bagQuantity: Int?) {
            // A null count shows 0.
            a.findViewById<TextView>(R.id.text_view_count).text = (bagQuantity ?: 0).toString()
        }
        @JvmStatic fun updateSelectedPaymentId(a: CartActivityV2, cartMessageText: String?) {
            // These setters write the private copies that processCart normally fills, so one part
            // can change without a reload.
            a.cartMessageText = cartMessageText
        }
        @JvmStatic fun applyGiftCardPrice(a: CartActivityV2, price: Double?) {
            a.giftCardPrice = price
        }
        @JvmStatic fun applyPaymentOptions(a: CartActivityV2, options: PaymentOptions?) {
            a.paymentOptions = options
        }
        @JvmStatic fun applyLoyaltyDetails(a: CartActivityV2, details: Loyalty_details?) {
            a.loyaltyDetails = details
        }
        @JvmStatic fun reloadCartData(a: CartActivityV2) = a.reloadCartData()
        @JvmStatic fun forwardActivity(a: CartActivityV2, activity: AppCompatActivity) = a.forwardActivity(activity)
        @JvmStatic fun getAddressLabel(a: CartActivityV2) = a.getAddressLabel()
        @JvmStatic fun getEmptyMessage(a: CartActivityV2) = a.getEmptyMessage()
        @JvmStatic fun getCart(a: CartActivityV2) = a.getCart()
        @JvmStatic fun getCartProducts(a: CartActivityV2) = a.getCartProducts()
        @JvmStatic fun getSavedForLaterProducts(a: CartActivityV2) = a.getSavedForLaterProducts()
        @JvmStatic fun getCartTotalAmount(a: CartActivityV2) = a.getCartTotalAmount()
        @JvmStatic fun getCartIdentifier(a: CartActivityV2) = a.getCartIdentifier()
        @JvmStatic fun getCartAdapterController(a: CartActivityV2) = a.getCartAdapterController()
        @JvmStatic fun getPrepaidEnabled(a: CartActivityV2) = a.getPrepaidEnabled()
        @JvmStatic fun setPrepaidEnabled(a: CartActivityV2, enabled: Boolean) = a.setPrepaidEnabled(enabled)
        @JvmStatic fun setCartFirstLoad(a: CartActivityV2, first: Boolean) = a.setCartFirstLoad(first)
        @JvmStatic fun isCartEligible(a: CartActivityV2) = a.isCartEligible
        @JvmStatic fun isCartValidForCheckout(a: CartActivityV2) = a.isCartValidForCheckout
        @JvmStatic fun isCartQuantityValid(a: CartActivityV2, qty: CartMaxQty?, cart: Cart) = a.isCartQuantityValid(qty, cart)
        @JvmStatic fun validateCartMaxQty(a: CartActivityV2, qty: CartMaxQty?, cart: Cart) = a.validateCartMaxQty(qty, cart)
        @JvmStatic fun updateInStock(a: CartActivityV2, products: ArrayList<Product>) = a.updateInStock(products)
        @JvmStatic fun refreshCartDetails(a: CartActivityV2) = a.refreshCartDetails()
        @JvmStatic fun refreshCartPrices(a: CartActivityV2) = a.refreshCartPrices()
        @JvmStatic fun reloadCart(a: CartActivityV2) = a.reloadCart()
        @JvmStatic fun applyCouponCode(a: CartActivityV2, message: String?) = a.applyCouponCode(message)
        @JvmStatic fun applyGiftWithProducts(a: CartActivityV2, gift: GiftWithProducts) = a.applyGiftWithProducts(gift)
        @JvmStatic fun removeGiftWithPurchase(a: CartActivityV2, product: Product?, gwp: RemoveGWPProduct) = a.removeGiftWithPurchase(product, gwp)
        @JvmStatic fun saveProductForLater(a: CartActivityV2, product: Product?) = a.saveProductForLater(product)
        @JvmStatic fun showOutOfStockProducts(a: CartActivityV2, products: ArrayList<Product>) = a.showOutOfStockProducts(products)
        @JvmStatic fun getProductVariantName(a: CartActivityV2, variant: Variants?) = a.getProductVariantName(variant)
        /**
         * Wraps toCheckIsCouponValid, which is true only for a dispatch date still to come.
         */
        @JvmStatic fun isCouponValid(a: CartActivityV2, dispatchDate: String) = a.toCheckIsCouponValid(dispatchDate)
    }
}

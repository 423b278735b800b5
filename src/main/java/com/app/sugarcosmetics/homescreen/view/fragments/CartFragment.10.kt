package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.e0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.WebEngage.add_to_wishlist
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithGiftCardCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKitCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatchesCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProductCartParam
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.webengage.sdk.android.WebEngage
import app.adapters.CartAdapter
import app.adapters.CartProductAdapter
import analytics.ActivityEventTracker
import analytics.EventTracker
import analytics.RemoteConfigUpdateChecker
import listeners.CartItemListener
import mapper.ProductTypeMapper
import session.UserSession
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class CartFragment : Fragment(), View.OnClickListener, e0_2, CartProductAdapter.ValueChangeListener,
    CartItemListener, SwipeRefreshLayout.OnRefreshListener, RemoteConfigUpdateChecker.OnUpdateNeededListener,
    CoroutineScope by MainScope() {

    var adapter: CartAdapter? = null
    var amountThreshold: CartAmountThreshold? = null
    private var paymentOptions: PaymentOptions? = null
    private var isPaymentPending = false
    private var cardCvv: String? = null
    private var credPayEnabled = false
    private var clearSearchOnResume = false
    private var isGwpApplied: Boolean = false
    private var giftProducts: ArrayList<Product>? = null
    /**
     * Public so callers can request one address refresh on the next resume.
     */
    var isCartRefreshing: Boolean = false

    companion object {
        /**
         * Held in the companion, so one value is shared by all CartFragment instances.
         */
        var isCartUpdated: Boolean = false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs on each view creation. The host must be an AppCompatActivity or the cast throws.
        RemoteConfigUpdateChecker.with(activity as AppCompatActivity).onUpdateNeeded(this).check()
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started in this MainScope, so none outlive the fragment.
        cancel()
    }

    override fun onResume() {
        super.onResume()
        if (clearSearchOnResume) {
            // The value is cleared to an empty string, not null, on every resume while
            // clearSearchOnResume is set.
            cardCvv = ""
        }
        // Each flag re-shows the address once and is then cleared. If both are set, showAddress
        // runs twice in the same resume.
        if (isGwpApplied) {
            showAddress(requireActivity() as AppCompatActivity)
            isGwpApplied = false
        }
        if(isCartRefreshing){
            showAddress(requireActivity() as AppCompatActivity)
            isCartRefreshing = false
        }

    }

    override fun onStart() {
        super.onStart()
        // Reported on every start, including returns from the background.
        WebEngage.get().analytics().screenNavigated("Cart Screen")
    }

    fun addProductWithSwatchesToCart(productWithSwatches: ProductWithSwatches, product: Product?){
        // Each request below refreshes the cart on success, so the screen reflects the server's
        // cart after every change.
        val sugarHttpHandler = object : SugarHttpHandler(activity) {
            override fun onRequest() {
                request(productWithSwatches)
            }

            override fun onSuccess() {
                getCartDetail()
            }
        }
        sugarHttpHandler.start()
    }

    fun isInStock(variants: Variants?): Boolean {
        // True only when the first variant's inventory_quantity is strictly greater than
        // cartItemCount; a null variant or null quantity counts as out of stock. With 5 in
        // inventory and a count of 5 it returns false.
        return variants != null && variants.inventory_quantity != null && variants.inventory_quantity!!.toInt() > cartItemCount
    }

    fun updateProuctWithSwatchesFromCart(
        product: ProductWithSwatches, productView: Product?
    ) {
        val sugarHttpHandler = object : SugarHttpHandler(requireContext()) {
            override fun onRequest() {
                request(product)
            }

            override fun onSuccess() {
                getCartDetail()
            }
        }
        sugarHttpHandler.start()
    }

    fun addSingleProductToCart(product: SingleProduct?, productView: Product?) {
        if (product != null) {
            val sugarHttpHandler = object : SugarHttpHandler(activity) {
                override fun onRequest() {
                    request(product)
                }

                override fun onSuccess() {
                    getCartDetail()
                }
            }
            sugarHttpHandler.start()
        }
    }

    // True when no product in the cart exceeds the per-item quantity limit
    fun isWithinMaxQuantity(cartMaxQty: CartMaxQty?, cart: Cart?): Boolean {
        var exceedingProduct: Product? = null
        if (cartMaxQty?.per_item != null) {
            // The limit is read once into a local so the null check and the comparison see the
            // same value.
            val perItem = cartMaxQty.per_item
            if (perItem != null) {
                // Equal to the limit is allowed: with per_item 3, quantity 3 passes and quantity 4
                // is the first match, so the result is false. A null limit or a null cart product
                // list leaves the result true.
                exceedingProduct = getCartProducts(cart)?.firstOrNull { (it.quantity as Int) > perItem }
            }
        }
        return exceedingProduct == null
    }

    fun updateSingleProductFromCart(
        product: SingleProduct, productView: Product?
    ) {

        val sugarHttpHandler = object : SugarHttpHandler(requireContext()) {
            override fun onRequest() {
                request(product)
            }

            override fun onSuccess() {
                getCartDetail()
            }
        }
        sugarHttpHandler.start()
    }

    private var cartItemCount : Long = 0
    override fun getCartDetail() {
        val sugarHttpHandler = object : SugarHttpHandler(activity) {
            override fun onRequest() {
                // The cart fetch sends null instead of a product.
                request(null)
            }
        }
        sugarHttpHandler.start()
    }

    fun addSingleProductToCartBestSeller(product: SingleProduct?, productView: com.app.sugarcosmetics.entity.home.Product?) {
        if (product != null) {
            val sugarHttpHandler = object : SugarHttpHandler(activity) {
                override fun onRequest() {
                    request(product)
                }

                override fun onSuccess() {
                    getCartDetail()
                }
            }
            sugarHttpHandler.start()
        }
    }
    /**
     * The request type is chosen by sugar_type, and only the first variant is sent. A null product
     * or an unmatched type sends nothing.
     */
    fun moveToWishList(product: Product?) {
        val userId = UserSession.getDetailByKey(activity as Context)
        val productType = product?.sugar_type
        if (productType == ProductTypeMapper.singleProductType() && product != null) {
            val variants = product.variants?.get(0)
            moveToWishListSingleProduct(
                WishListSingleProduct(
                    product = product.id,
                    variant = variants?.id,
                    params = WishListSingleProductCartParam(quantity = product.quantity, userId = userId)
                ), product, variants
            )
        } else if (productType == ProductTypeMapper.swatchesProductType() && product != null) {
            val variants = product.variants?.get(0)
            moveToWishListProductWithSwatches(
                WishListProductWithSwatches(
                    product = product.id,
                    variant = variants?.id,
                    params = WishListProductWithSwatchesCartParam(quantity = product.quantity,
                        userId = userId
                    )
                ), product, variants
            )
        }
        else if (productType == ProductTypeMapper.giftCardProductType() && product != null) {
            val variants = product.variants?.get(0)
            moveToWishListProductWithGiftCard(
                WishListGiftCard(
                    product = product.id,
                    variant = variants?.id,
                    params = WishListProductWithGiftCardCartParam(quantity = product.quantity,
                        selectedGiftCard = product.product_options_giftcard, userId = userId)
                ), product, variants
            )
        }
        else if (productType == ProductTypeMapper.kitProductType() && product != null) {
            val variants = product.variants?.get(0)
            // Unlike the other branches, kit products pass no variant object to the request
            // method.
            moveToWishListProductWithKit(
                WishListProductWithKit(
                    product = product.id,
                    variant = variants?.id,
                    params = WishListProductWithKitCartParam(quantity = product.quantity, userId = userId)
                ), product
            )
        }

    }

    fun moveToWishListProductWithGiftCard(
        giftCardProduct: WishListGiftCard, product: Product? , variants: Variants?) {

        val sugarHttpHandler = object : SugarHttpHandler(requireContext()) {
            override fun onRequest() {
                request(giftCardProduct)
            }

            override fun onSuccess() {
                getCartDetail()
            }
        }
        sugarHttpHandler.start()
    }

    fun moveToWishListProductWithKit(product: WishListProductWithKit, productView: Product?) {

        val sugarHttpHandler = object : SugarHttpHandler(requireContext()) {
            override fun onRequest() {
                request(product)
            }

            override fun onSuccess() {
                getCartDetail()
            }
        }
        sugarHttpHandler.start()
    }

    fun showInvoiceTotal(invoice: Invoice?) {
        // With no invoice, visible details are hidden and the method returns. If they were already
        // hidden, it falls through and the total shows a bare rupee sign.
        if (invoice == null) {
            if (requireView().findViewById<View>(R.id.content_view_details).visibility == View.VISIBLE) {
                requireView().findViewById<View>(R.id.content_view_details).visibility = View.GONE
                return
            }
        } else {
            if (requireView().findViewById<View>(R.id.content_view_details).visibility == View.GONE) {
                requireView().findViewById<View>(R.id.content_view_details).visibility = View.VISIBLE
            }
        }
        // The null check on total is what selects the branch. Calling toString on a null value
        // gives a non-empty string, so the emptiness test alone would not catch it.
        if (invoice?.total.toString().trim().isNotEmpty() && invoice?.total != null) {
            val totalString = invoice.total.toString()
            requireView().findViewById<TextView>(R.id.textview_total).text = "₹$totalString"
        } else {
            requireView().findViewById<TextView>(R.id.textview_total).text = "₹"
        }
    }

    fun sendCartAnalytics(products: ArrayList<Product>) {
        val events = ArrayList<add_to_wishlist>()

        for (product in products) {

            var compareAtPrice: Double? = null

            if (product.variants?.get(0)?.compare_at_price != null)
                compareAtPrice = product.variants?.get(0)?.compare_at_price?.toDouble()

            var savings =  0.0
            if(compareAtPrice != null) {
                // Savings are compare_at_price minus price, e.g. 500.0 - 350.0 = 150.0. They stay
                // 0.0 when there is no compare price. The first variant's price must be non-null
                // whenever compare_at_price is set.
                savings = compareAtPrice - product.variants?.get(0)!!.price!!
            }

            val event = add_to_wishlist(
                "cart_screen", product.product_type, product.title, product.variants?.get(0)?.title,
                compareAtPrice, savings,
                product.variants?.get(0)?.price,
                getStockStatus(product.variants?.get(0)), ProductTypeMapper.getProductTag(product.sugar_type), product.image?.src
            )
            events.add(event)
        }
        // One event per product goes to both trackers as a single batch.
        EventTracker.trackAddToWishlist(requireContext(),events)
        ActivityEventTracker.trackAddToWishlist(requireContext(),events)
    }

    /**
     * True when the dispatch date is today or later. Both sides are zero-padded yyyy-MM-dd
     * strings, so comparing them as text follows calendar order.
     */
    fun isDispatchDateReached(dispatchDate: String): Boolean {
        // Extracting date part from dispatchDate
        val onlyDispatchDateArray = dispatchDate.split("T").toTypedArray()
        val onlyDispatchDate = onlyDispatchDateArray[0]

        // Getting current date
        val dateNew = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // The formatted date has no space, so element 0 is the whole date.
        val currentDateArray = dateNew.split(" ").toTypedArray()
        val currentOnlyDate = currentDateArray[0]

        // Comparing the dates
        return onlyDispatchDate.compareTo(currentOnlyDate) >= 0
    }

    /**
     * Only single and swatch products are handled. Both go through the add-to-cart requests with
     * the first variant, and other types are ignored.
     */
    fun moveProductToWishList(product: Product?) {
        if (product?.sugar_type != null && product.sugar_type == ProductTypeMapper.singleProductType()) {
            addSingleProductToCart(
                SingleProduct(
                    product = product?.id,
                    variant = product?.variants?.get(0)?.id,
                    null, null, null, 0
                ), product
            )
        } else if (product?.sugar_type != null && product.sugar_type == ProductTypeMapper.swatchesProductType()) {
            addProductWithSwatchesToCart(
                ProductWithSwatches(
                    product = product?.id,
                    variant = product?.variants?.get(0)?.id,
                    null, null, null, 0
                ), product
            )
        }

    }

    fun observeWishListVisibility() {
        UserSession.checkLoginStatus(requireActivity(), object : UserSession.ChatLoginListener {
            override fun onDenied(automatic: String?) {
                // Logged-out users never see the wishlist section.
                requireView().findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility = View.GONE
            }

            override fun onConfirmed(automatic: String?) {
                // Replacing, rather than adding, keeps at most one WishListFragment in the
                // container when the logged-in callback repeats.
                childFragmentManager.beginTransaction().replace(
                    R.id.wishlist_container,
                    WishListFragment()
                ).commit()
                requireView().findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility = View.VISIBLE
            }
        })

    }
    fun trackProductClick(product: Product) {
        val itemName         = product.title
        val itemVariant      = product.variants?.get(0)?.title
        val itemID           = product.id
        val itemCategory     = product.product_type
        val itemPrice        = product.variants?.get(0)?.price
        val instockz         = getStockStatus(product.variants?.get(0))
        val producttag       = ProductTypeMapper.getProductTag(product.sugar_type)
        val totalqty         = product.variants?.size
        val comparePriceStr  = product.variants?.get(0)?.compare_at_price
        val comparePriceDouble = parseComparePrice(comparePriceStr)
        val reviewscoreavg   = product.rating?.average
        val reviewcountint   = product.rating?.count
        val tagslist         = product.tags
        val imagelink        = ArrayList<String>()
        // An empty image list gives -1, and 0..-1 is an empty range, so no links are added. A null
        // list skips the loop. A null src is added as the text "null".
        val lastImageIndex   = product.images?.size?.minus(1)
        if (lastImageIndex != null) {
            for (i in 0..lastImageIndex) {
                imagelink.add(product.images?.get(i)?.src.toString())
            }
        }
        val dispatchlabel    = product.variants?.get(0)?.dispatch_label
        val dispatchdate     = product.variants?.get(0)?.dispatch_date
        // With no dispatch date, the event reports the date as not reached.
        val isDispatchDateReached = if (dispatchdate != null) isDispatchDateReached(dispatchdate) else false
        EventTracker.trackProductClick(
            screenName = "cart screen",
            itemName = itemName,
            itemVariant = itemVariant,
            itemID = itemID,
            itemCategory = itemCategory,
            itemPrice = itemPrice,
            producttag = producttag,
            comparePrice = comparePriceDouble,
            imagelink = imagelink,
            reviewscoreavg = reviewscoreavg,
            reviewcount = reviewcountint,
            tags = tagslist,
            isDispatchDateReached,
            dispatchlabel = dispatchlabel,
        )

        // This tracker gets the same item fields but no dispatch values.
        ActivityEventTracker.trackProductClick(
            activity = activity as SugarActivity,
            screenName = "collection screen",
            itemName = itemName,
            itemVariant = itemVariant,
            itemID = itemID,
            itemCategory = itemCategory,
            itemPrice = itemPrice,
            producttag = producttag,
            comparePrice = comparePriceDouble,
            imagelink = imagelink,
            reviewscoreavg = reviewscoreavg,
            reviewcount = reviewcountint,
            tags = tagslist
        )
    }
}

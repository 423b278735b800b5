/*
 * Shows the products tagged in a streaming user feed as a two-column grid and handles the clicks
 * that reach it from the grid cards, their text buttons and the toolbar cart action. onCreate
 * reads the UserFeed parcelable from the launching intent, copies its products into a list shared
 * with the adapter, then builds the grid. Every click goes through the single onClick, which picks
 * what to do by view id and, for text buttons, by the label shown. The cart badge exists only
 * after onCreateOptionsMenu runs; that method and each successful add-to-cart both refresh it
 * through initCartQuantity, which asks the server for the count and writes it into the badge.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.streaming.adapter.StreamingProductsAdapter
import analytics.ActivityAnalyticsTracker
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.sugar_streaming.Product
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel
import com.google.android.material.snackbar.Snackbar
import com.webengage.sdk.android.WebEngage
import dagger.hilt.android.AndroidEntryPoint
import mapper.ProductTypeMapper
import session.UserSession
import kotlinx.android.synthetic.main.activity_sugar_streaming_all_products.*
import app.navigation.Navigator
import snackbar.CustomSnackbar
import app.device.VibrationHelper

/**
 * Hilt injects this activity through the generated base class it extends, and the viewModels()
 * delegates below are resolved through that.
 */
@AndroidEntryPoint
class SugarStreamingAllProductsActivity : Hilt_SugarStreamingAllProductsActivity(), View.OnClickListener {

    /**
     * Badge text inside the cart menu item's action view; it stays null until onCreateOptionsMenu
     * runs, so updateBagBadge writes through safe calls and a count arriving earlier changes
     * nothing.
     */
    private var cartBadgeView: TextView? = null
    /**
     * Used for both cart calls, the count refresh and the single-product add.
     */
    private val productViewModel: ProductScreenViewModel by viewModels()
    /**
     * Passed to the adapter only; this activity makes no calls on it itself.
     */
    private val categoryViewModel: SugarStreamingCategoryViewModel by viewModels()

    /**
     * Filled from the "user_feed" intent extra; stays null when the extra is absent.
     */
    var userFeed: UserFeed? = null
    /**
     * The adapter holds this same list instance, so it is filled before setupRecyclerView runs,
     * and any later change would need the adapter to be notified.
     */
    private val products = ArrayList<Product>()
    private var adapter : StreamingProductsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_all_products)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setTitle("Tagged Products")

        // The grid is set up only inside this check; a feed that is missing or has no products
        // still gets an empty grid.
        if (intent != null) {
            val bundle = intent.extras
            userFeed = bundle?.getParcelable("user_feed")

            if (userFeed != null) {
                val feedProducts = userFeed?.products
                if (!feedProducts.isNullOrEmpty()) {
                    products.addAll(feedProducts)
                }
            }
            setupRecyclerView()
        }
    }

    /**
     * Sends the request inside a SugarHttpHandler and observes the result with this activity as
     * lifecycle owner. Server success and server failure both carry a cart count that is written
     * to the badge, and a null count hides it. Null responses and token failures are ignored, so
     * the badge keeps its previous state.
     */
    private fun initCartQuantity(cartQuantity: CartQuantity) {
        object : SugarHttpHandler(this@SugarStreamingAllProductsActivity) {
            /**
             * Overridden as a no-op for this background count refresh.
             */
            override fun onPreExecute() = Unit

            override fun execute() {
                // The view model may return null here, in which case nothing is observed and the
                // badge stays as it is.
                productViewModel.updateCartQuantity(cartQuantity)?.observe(this@SugarStreamingAllProductsActivity, object : SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(this@SugarStreamingAllProductsActivity, this) {
                    override fun responseIsNull() {}
                    override fun loadingBeforeResponse() {}
                    override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
                        updateBagBadge((reponse?.resbody?.cartCount)?.toDouble())
                    }

                    override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
                        updateBagBadge(reponse?.resbody?.cartCount?.toDouble())
                    }

                    override fun responseIsFailForToken() {}
                })
            }
        }.start()
    }


    private fun setupRecyclerView() {
        // Two spans, vertical scrolling, not reversed, so products are laid out two per row.
        recycler_view_all_products.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        adapter = StreamingProductsAdapter(this, products, categoryViewModel)
        recycler_view_all_products.adapter = adapter
    }

    /**
     * Picks one of three snackbars. Blank or missing offer text shows the server message with
     * "View Bag". Offer text with isOfferApplied true shows the offer text with "View Bag". Any
     * other offer text, including isOfferApplied false or null, shows it with "Shop More". A null
     * response has no offer text, so it takes the first branch.
     */
    private fun showAddToCartMessage(response: ProductAddToCartResponse?) {
        // The activity's content root is used as the parent the custom snackbar attaches to.
        val view: View = findViewById(android.R.id.content)
        if (response?.offerText.isNullOrBlank()) {
            CustomSnackbar.make(view as ViewGroup, 3500)
                .apply {
                    setMessage(response?.message.toString())
                    setAction("View Bag", this@SugarStreamingAllProductsActivity,
                        Constants.Activity.productScreenActivity)
                    show()
                }
        } else {
            if (response?.isOfferApplied == true) {
                CustomSnackbar.make(view as ViewGroup, 3500)
                    .apply {
                        setMessage(response.offerText.toString())
                        setAction("View Bag", this@SugarStreamingAllProductsActivity,
                            Constants.Activity.productScreenActivity)
                        show()
                    }
            } else {
                CustomSnackbar.make(view as ViewGroup, 3500)
                    .apply {
                        setMessage(response?.offerText.toString())
                        setAction("Shop More", this@SugarStreamingAllProductsActivity,
                            Constants.Activity.productScreenActivity)
                        show()
                    }
            }
        }
    }

    /**
     * Does nothing when singleProduct is null. On server success it shows the offer-aware message,
     * vibrates, refreshes the badge and sends two analytics events. On server failure it shows the
     * server message in a standard Snackbar.
     */
    private fun addSingleProductToCart(singleProduct: SingleProduct?, product: Product?) {
        if (singleProduct != null) {
            object : SugarHttpHandler(this@SugarStreamingAllProductsActivity) {
                override fun execute() {
                    productViewModel.addSingleProductToCart(singleProduct)?.observe(this@SugarStreamingAllProductsActivity, object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(this@SugarStreamingAllProductsActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                            // The base observer's handling runs before the screen-specific steps
                            // below.
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            showAddToCartMessage(response)

                            val product_title = product?.title
                            val product_variant = product?.variant_title
                            val product_id = product?.product_id
                            val product_category = product?.productCategory
                            // Prices are converted to Double for the analytics calls; a null price
                            // stays null.
                            val product_price = product?.product_price?.toDouble()

                            val product_type = ProductTypeMapper.getProductType(product?.sugar_type)
                            val compare_at_price = product?.compare_at_price?.toDouble()
                            val image = product?.images
                            val tags = product?.tags

                            VibrationHelper.vibrate(this@SugarStreamingAllProductsActivity)
                            // Re-fetches the count so the badge reflects the item just added.
                            initCartQuantity(CartQuantity())
                            // Sent with the fixed source label "sugar streaming screen"; the
                            // second event below repeats the same product fields under "product
                            // screen".
                            AnalyticsTracker2.trackAddToCart("sugar streaming screen", product_title, product_variant, product_id, product_category, product_price, product_type, compare_at_price, image, null, null, tags, false, "")

                            ActivityAnalyticsTracker.trackEvent(this@SugarStreamingAllProductsActivity,
                                "product screen", product_title, product_variant, product_id, product_category,
                                product_price, product_type, compare_at_price, image, null, null, tags)
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            // The failure Snackbar is anchored to the view found by
                            // button_add_to_cart in this activity's layout.
                            val view: AppCompatButton = findViewById(R.id.button_add_to_cart)
                            Snackbar.make(view, response?.message.toString(), Snackbar.LENGTH_LONG).apply { show() }
                        }
                    })
                }
            }.start()
        }
    }

    /**
     * Converts the count to Int for display: 2.0 shows "2" and 2.7 also shows "2". A count of
     * zero, a negative count or null hides the badge.
     */
    private fun updateBagBadge(bag_quantity: Double?) {
        if (bag_quantity != null && bag_quantity > 0) {
            cartBadgeView?.text = bag_quantity.toInt().toString()
            cartBadgeView?.visibility = View.VISIBLE
        } else {
            cartBadgeView?.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        // Dispatches on the clicked view's id; ids not listed here are ignored.
        when (view?.id) {
            R.id.layout_menu_cart -> {
                AnalyticsTracker2.trackNavigation(this@SugarStreamingAllProductsActivity ,"reels")
                // The navigation event is recorded with the label "reels" before the cart opens.
                Navigator.openCart(this)
            }

            R.id.card_tagged_product_view_main -> {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "sugar streaming screen")

                // The product is read from the view tag keyed by this string resource id; a
                // missing tag or one that is not a Product gives null, and the fields below then
                // fall back to their null handling.
                val product = (view as? View)?.getTag(R.string.tag_sugar_streaming_player_product_button_clicked) as? Product

                val products_name = product?.title.toString()
                val products_variant = product?.variant_title.toString()
                val products_id = product?.product_id.toString()
                // The category is always sent empty from this screen.
                val products_category = ""
                val products_mrp = product?.compare_at_price
                val products_price = product?.product_price.toString()

                // Discount is MRP minus price as a string: MRP "500" and price "350" give "150.0".
                // A missing MRP, or one that is zero or less, gives an empty string.
                val products_discount = if (products_mrp != null && products_mrp.toDouble() > 0) {
                    (products_mrp.toDouble() - products_price.toDouble()).toString()
                } else {
                    ""
                }

                // Stock status follows inventory_quantity: 3 gives "In Stock", 0 or less gives
                // "oos", and null gives an empty string.
                val products_stock_status = when {
                    product?.inventory_quantity != null -> {
                        if (product.inventory_quantity!! > 0) {
                            "In Stock"
                        } else {
                            "oos"
                        }
                    }

                    else -> {
                        ""
                    }
                }
                val products_product_type = product?.sugar_type.toString()
                val products_shades = product?.sugar_options.toString()
                val products_image = product?.image.toString()
                // The product URL is built by appending the handle to a fixed store path.
                val products_product_url = "https://store.example/products/" + product?.handle

                AnalyticsTracker2.trackProductClick(products_name, products_variant,
                    products_id,products_category, products_mrp.toString(), products_discount, products_price, products_stock_status, products_product_type, products_shades, products_image,products_product_url)

                // The product id and source screen name travel as extras, and the product screen
                // is started for a result under the collectionActivity request code.
                bundle.putString("id", product?.product_id.toString())
                Navigator.openProductScreenForResult(
                    this@SugarStreamingAllProductsActivity,
                    product?.handle,
                    Constants.RequestCode.collectionActivity,
                    bundle
                )
            }

            // The same text_button id serves several actions, so the branch is chosen by comparing
            // the shown label with string resources; a label matching none of them does nothing.
            R.id.text_button -> {
                val textView = view as AppCompatTextView?
                val text = textView?.text.toString()

                // Only the add-to-cart label adds the item directly, using the tagged product's id
                // and variant; the other labels open the product screen so the user can choose
                // first.
                if (text == textView?.resources?.getString(R.string.title_add_to_cart_collection)) {

                    val product = (view as? View)?.getTag(R.string.tag_sugar_streaming_player_product_button_clicked) as? Product

                    addSingleProductToCart(
                        SingleProduct(
                            product?.product_id, product?.variant_id,null,null,null,0),product
                    )
                } else if (text == textView?.resources?.getString(R.string.title_select_shade_collection)) {
                    // The shade, value and choose-product labels all open the product screen
                    // through the share-URL variant with the same extras.
                    val product = (view as? View)?.getTag(R.string.tag_sugar_streaming_player_product_button_clicked) as? Product
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "sugar streaming screen")
                    bundle.putString("id", product?.product_id.toString())
                    Navigator.openProductScreenForResultWithShareUrl(
                        this@SugarStreamingAllProductsActivity,
                        product?.handle,
                        Constants.RequestCode.collectionActivity,
                        bundle
                    )

                } else if (text == textView?.resources?.getString(R.string.title_select_value_collection)) {
                    val product = (view as? View)?.getTag(R.string.tag_sugar_streaming_player_product_button_clicked) as? Product
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "sugar streaming screen")
                    bundle.putString("id", product?.product_id.toString())
                    Navigator.openProductScreenForResultWithShareUrl(
                        this@SugarStreamingAllProductsActivity,
                        product?.handle,
                        Constants.RequestCode.collectionActivity,
                        bundle
                    )

                } else if (text == textView?.resources?.getString(R.string.title_choose_product_collection)) {
                    val product = (view as? View)?.getTag(R.string.tag_sugar_streaming_player_product_button_clicked) as? Product
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "sugar streaming screen")
                    bundle.putString("id", product?.product_id.toString())
                    Navigator.openProductScreenForResultWithShareUrl(
                        this@SugarStreamingAllProductsActivity,
                        product?.handle,
                        Constants.RequestCode.collectionActivity,
                        bundle
                    )

                } else if (text == textView?.resources?.getString(R.string.title_choose_product_collection)) {
                    val product = (view as? View)?.getTag(R.string.tag_sugar_streaming_player_product_button_clicked) as? Product
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "sugar streaming screen")
                    bundle.putString("id", product?.product_id.toString())
                    Navigator.openProductScreenForResult(
                        this@SugarStreamingAllProductsActivity,
                        product?.handle,
                        Constants.RequestCode.collectionActivity,
                        bundle
                    )

                }
            }
        }
    }

    /**
     * Must run before the badge can show anything: it inflates the menu, takes the cart item's
     * action view, finds the badge inside it and gives it a circular background. Clicks on the
     * action view go to onClick, and the count is fetched at once so the badge is filled.
     * Returning true displays the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_collection_screen, menu)
        val view: MenuItem = menu.findItem(R.id.navigation_add_to_cart)
        val view1 = MenuItemCompat.getActionView(view)
        // The cast makes the badge non-null from here on, so the later !! cannot fail once this
        // line has run.
        cartBadgeView = view1.findViewById<View>(R.id.text_view_bag_quantity) as TextView
        cartBadgeView!!.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
        view1.setOnClickListener(this)
        initCartQuantity(CartQuantity())
        return true
    }

    /**
     * Favourites need a logged-in user, search opens with "collection screen" as its source, and
     * the home arrow finishes the activity; any other item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.favouriteCollection -> {
                // A confirmed login opens the wishlist for a result. A denied login shows a dialog
                // whose positive button opens the OTP screen with source "top navigation" and
                // whose negative button only dismisses it.
                UserSession.requireLogin(this@SugarStreamingAllProductsActivity, object : UserSession.ChatLoginListener {
                    override fun onConfirmed(targetActivity: String?) {
                        Navigator.openWishListForResult(this@SugarStreamingAllProductsActivity, Constants.RequestCode.collectionActivity)
                    }

                    override fun onDenied(targetActivity: String?) {
                        SugarDialogFragment.show(this@SugarStreamingAllProductsActivity, resources.getString(R.string.title_login_for_wishlist))
                        SugarDialogFragment.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(view: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "top navigation")
                                Navigator.openOtpScreenOptionalResult(this@SugarStreamingAllProductsActivity, Constants.RequestCode.collectionActivity, bundle)
                                // The dialog is dismissed after the OTP screen is started, so it
                                // does not stay open behind it.
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setNegativeButton(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                            }
                        })
                    }
                })
                true
            }
            R.id.productOfSearch -> {
                val bundleAnalytics = Bundle()
                bundleAnalytics.putString(Constants.source_Screen_Name, "collection screen")
                Navigator.openSearchScreen(this@SugarStreamingAllProductsActivity, bundleAnalytics)
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so a screen-navigated event is sent each time the activity
        // becomes visible again, not only on first creation.
        WebEngage.get().analytics().screenNavigated("Sugar Streaming All Products Screen")
    }

}

/*
 * Shows a streaming home screen with a sideways row of preferred categories above a two-column
 * video feed, and a cart badge in the toolbar. Each onResume refreshes the cart count and requests
 * the "for you" feed. The userFeed observer refills both shared lists and rebuilds both adapters.
 * Picking a category requests a category feed, whose observer replaces only the feed list and
 * switches to a plain grid. Requests go through SugarHttpHandler wrappers, and results come back
 * only through the view-model LiveData observers registered in onCreate.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.sugar_streaming.AddViewRequest
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel
import com.webengage.sdk.android.WebEngage

import kotlinx.android.synthetic.main.activity_sugar_streaming_personalised_home.*

import app.collection.ItemSpacingDecoration
import app.navigation.Navigator
import app.reels.CategoryClickListener
import app.streaming.adapter.PersonalisedHomeFeedAdapter
import app.streaming.adapter.PreferredCategoriesAdapter

import analytics.AnalyticsTracker3

import session.UserSession

import toast.ToastHelper

import org.json.JSONObject

class SugarStreamingPersonalisedHomeActivity : Hilt_SugarStreamingPersonalisedHomeActivity(),
    View.OnClickListener, CategoryClickListener {
    /**
     * Read by the errorBody observer; nothing here assigns it, so it stays null and any non-null
     * error body gets its message shown.
     */
    var responseCode: Int? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var categoryAdapter: PreferredCategoriesAdapter? = null
    private var feedAdapter: PersonalisedHomeFeedAdapter? = null
    private var cartBadge : TextView?= null

    /**
     * These lists are handed to the adapters by reference; the observers clear and refill them in
     * place rather than replacing them.
     */
    private val categories = arrayListOf<String>()
    private val feedItems = arrayListOf<UserFeed>()
    private val categoryViewModel by viewModels<SugarStreamingCategoryViewModel>()

    private val productViewModel by viewModels<ProductScreenViewModel>()

    /**
     * Category name passed to the player when a feed item is tapped; "for you" is the default and
     * is restored on resume and on tapping the For You label.
     */
    private var selectedCategory="for you"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_personalised_home)
        setSupportActionBar(toolbar_personalized)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        // Created once and reused by setupCategoryList each time the user feed arrives; horizontal
        // so the categories scroll sideways.
        linearLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Registered once per activity instance with this activity as lifecycle owner, so the
        // observers are removed when it is destroyed.
        setupObservers()
        img_edit_category.setOnClickListener(this)
        textview_for_you.setOnClickListener(this)
        // Added only here; the setup methods rebuild adapters and layout managers but not
        // decorations, so spacing is not stacked on each rebuild.
        recyclerview_user_feed.addItemDecoration(ItemSpacingDecoration())

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_sugar_streaming, menu)
        val cartItem = menu.findItem(R.id.navigation_add_to_cart)
        // Clicks on the cart action view go to this activity's onClick rather than
        // onOptionsItemSelected; the !! throws if the item has no action view.
        cartItem.actionView!!.run {
            val cartIconView = findViewById<View>(R.id.cart_badge)
            // cartBadge stays null until the menu is inflated, so showCartCount's safe calls skip
            // any count that arrives before then.
            cartBadge = cartIconView as TextView
            cartBadge!!.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
            setOnClickListener(this@SugarStreamingPersonalisedHomeActivity)
        }
        return true
    }

    /**
     * Every branch returns true, so unlisted items are reported as handled as well.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.navigation_saved ->  {
                startActivity(Intent(this, SugarStreamingSavedVideosActivity::class.java))
                true

            }
            R.id.navigation_search -> {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "sugar streaming screen")
                Navigator.openSearchScreen(this,bundle)
                true
            }
            else ->
                true
        }

    private fun setupObservers() {
        // A null response skips the clearing, so the old lists are shown again; the category row
        // and feed adapter are rebuilt on every emission, which also restores the staggered layout
        // a category selection replaced.
        categoryViewModel.userFeed.observe(this) { response ->
            response?.let {
                categories.clear()
                feedItems.clear()
                // A missing resbody or list leaves that list empty, since it was just cleared.
                it.resbody?.preferredCategories?.let { categoriesList ->
                    categories.addAll(categoriesList)
                }
                it.resbody?.userFeed?.let { userFeedList ->
                    feedItems.addAll(userFeedList)
                }
                // Sends the list in its toString form, e.g. "[a, b]".
                AnalyticsTracker3.trackPreferredCategories(categories.toString())

            }
            recyclerview_categories.visibility = View.VISIBLE
            setupCategoryList()
            categories.toString()
            categoryAdapter?.updateCategories(categories)
            categoryAdapter?.notifyDataSetChanged()

            feedAdapter?.updateFeeds(feedItems)
            feedAdapter?.notifyDataSetChanged()
        }

        // Here resbody is the feed list itself, unlike userFeed; categories are left untouched, so
        // the category row stays as it is.
        categoryViewModel.categoryFeed.observe(this) { response ->
            response?.let {

                feedItems.clear()
                it.resbody?.let { feedItemList ->
                    feedItems.addAll(feedItemList)
                }
            }
            // Replaces the layout with a plain two-column GridLayoutManager and a new adapter over
            // the same feedItems list.
            setupFeedGrid()
            feedAdapter?.updateFeeds(feedItems)
            feedAdapter?.notifyDataSetChanged()
        }

        // Drives the spinner that the fetch helpers also show directly before calling the view
        // model.
        categoryViewModel.loading.observe(this) { isLoading ->
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        categoryViewModel.errorBody.observe(this) { errorBody ->

            if ((responseCode == null || responseCode != 200) && errorBody != null) {
                try {
                    val jObjError = JSONObject(errorBody.string())
                    ToastHelper(this).show(jObjError.getString("message"))
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun getCategories() {
        // The request runs only when a session token exists; its result arrives through the
        // userFeed observer.
        object : SugarHttpHandler(this, R.id.layout_personalised_categories) {
            override fun execute() {
                UserSession.getToken()?.let {
                    progressBar.visibility = View.VISIBLE
                    categoryViewModel.fetchUserFeed(it)
                }
            }
        }.start(true)
    }

    private fun getFeed(category : String) {
        object : SugarHttpHandler(this, R.id.layout_personalised_categories) {
            override fun execute() {
                // Unlike getCategories, the spinner is shown before the token check.
                progressBar.visibility = View.VISIBLE
                UserSession.getToken()?.let {
                    categoryViewModel.fetchCategoryFeed(category, it)
                }
            }
        }.start(true)
    }

    /**
     * The token only gates the call; the request object is passed on unchanged.
     */
    private fun addView(addViewRequest: AddViewRequest) {
        object : SugarHttpHandler(this, R.id.layout_personalised_categories) {
            override fun execute() {
                progressBar.visibility = View.VISIBLE
                if (UserSession.getToken() != null) {
                    categoryViewModel.addView(addViewRequest)
                }
            }
        }.start(true)
    }

    /**
     * Updates the badge from both success and fail-with-OK replies; the empty overrides mean
     * loading, null and token failures leave the badge as it was.
     */
    fun initCartQuantity(cartQuantity: CartQuantity) = run {
        object : SugarHttpHandler(this) {
            override fun execute() {
                val cartCountApiResponse =
                    productViewModel.updateCartQuantity(cartQuantity)
                cartCountApiResponse?.observe(
                    this@SugarStreamingPersonalisedHomeActivity,
                    object : SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(
                        this@SugarStreamingPersonalisedHomeActivity,
                        this
                    ) {
                        override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
                            // On a server-side fail the app bar is also expanded before the badge
                            // update.
                            app_bar.setExpanded(true)
                            showCartCount(reponse?.resbody?.cartCount?.toDouble())
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
                            val cartQuantity = reponse?.resbody?.cartCount?.toDouble()
                            showCartCount(cartQuantity)
                        }

                        override fun loadingBeforeResponse() {
                        }

                        override fun responseIsNull() {
                        }

                        override fun responseIsFailForToken() {
                        }

                    }
                )
            }

            override fun onPreExecute() {}

        }.start()
    }

    /**
     * The count is truncated for display, e.g. 2.0 shows "2"; null, zero or negative hides the
     * badge.
     */
    fun showCartCount(bag_quantity: Double?) {
        if (bag_quantity != null && bag_quantity > 0) {
            cartBadge?.text = bag_quantity.toInt().toString()
            cartBadge?.visibility = View.VISIBLE
        } else {
            cartBadge?.visibility = View.GONE
        }
    }

    /**
     * Called on every userFeed emission, so both adapters are recreated and the category row gets
     * the same shared layout manager again.
     */
    private fun setupCategoryList(){
        recyclerview_categories.layoutManager = linearLayoutManager
        categoryAdapter = PreferredCategoriesAdapter(
            this,
            categories,
            categoryViewModel,
            this
        )
        recyclerview_categories.adapter = categoryAdapter

        // Two-column staggered layout for the user feed
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = 2
        recyclerview_user_feed.layoutManager = layoutManager


        // Set up feed items adapter
        feedAdapter = PersonalisedHomeFeedAdapter(
            this,
            feedItems,
            categoryViewModel
        )
        recyclerview_user_feed.adapter = feedAdapter

    }

    private fun setupFeedGrid() {
        // Set up grid layout manager for items (2 columns)
        recyclerview_user_feed.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        feedAdapter = PersonalisedHomeFeedAdapter(
            this,
            feedItems,
            categoryViewModel
        )
        recyclerview_user_feed.adapter = feedAdapter
    }

    /**
     * CategoryClickListener callback: stores the category so feed taps open the player on it,
     * fetches that feed, and switches the For You label to its unselected color.
     */
    override fun onCategorySelected(category: String) {
        selectedCategory=category
        AnalyticsTracker3.trackCategorySelected(category)
        getFeed(category)
        textview_for_you.setTextColor(Color.parseColor("#757575"))
    }

    /**
     * A null view or unmatched id falls through every branch and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_edit_category ->{
                AnalyticsTracker3.trackEditCategoriesClicked()
                val intent = Intent(this, SugarStreamingCategoryActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("isUpdated", true)
                intent.putExtras(bundle)
                startActivity(intent)
                // Finishing here means leaving the category editor does not return to this
                // instance.
                finish()
            }
            R.id.layout_category ->{

                    // The position comes from the view tag under this key; if the tag is absent,
                    // no position is put in the bundle.
                    val position = view!!.getTag(R.string.tag_sugar_single_streaming_category) as Int?
                    val bundle = Bundle().apply {
                        position?.let { putInt("position", it) }
                        putString("category", selectedCategory)
                    }
                    val intent = Intent(this, SugarStreamingPlayerActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
            }
            R.id.textview_for_you ->{
                // Back to the default feed; the result arrives via the userFeed observer, which
                // restores the staggered layout.
                this.selectedCategory="for you"
                getCategories()
                textview_for_you.setTextColor(Color.parseColor("#FFFFFF"))
            }

            R.id.navigation_add_to_cart ->{
                AnalyticsTracker3.trackCartClicked(
                    this,
                    "reels"
                )
                Navigator.openCart(this)

            }
        }
    }

    /**
     * Runs on every return to the screen, so a previously chosen category is dropped and both the
     * default feed and the cart count are fetched again; CartQuantity() uses its default values.
     */
    override fun onResume() {
        super.onResume()
        initCartQuantity(CartQuantity())
        getCategories()
        selectedCategory="for you"
        textview_for_you.setTextColor(Color.parseColor("#FFFFFF"))
    }

    //Analytics Event.
    override fun onStart() {
        super.onStart()
        // Reports this screen to WebEngage analytics each time the activity starts.
        WebEngage.get().analytics().screenNavigated("Sugar Streaming Personalised Screen")
    }

}

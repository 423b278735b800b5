/*
 * Shows the signed-in user's saved streaming videos in a two-column grid and keeps a cart-count
 * badge in the toolbar. onCreate starts a saved-videos request through a SugarHttpHandler subclass
 * that calls the category view model. The list, a loading flag and error bodies come back through
 * LiveData observers, which switch between the grid and an empty state, toggle the progress bar
 * and show a toast. A second request reads the cart count, and its observer writes it into the
 * badge view found in onCreateOptionsMenu. Clicks from the cart action view, the explore button
 * and any view with id layout_category all go through the single onClick.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import app.streaming.adapter.PersonalisedCategoriesAdapter
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.sugar_streaming.SavedVideoResponse
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel
import com.webengage.sdk.android.WebEngage
import dagger.hilt.android.AndroidEntryPoint
import app.collection.ItemSpacingDecoration
import kotlinx.android.synthetic.main.activity_sugar_streaming_saved_videos.*
import app.navigation.Navigator
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import session.UserSession
import toast.ToastHelper

@AndroidEntryPoint
class SugarStreamingSavedVideosActivity : Hilt_SugarStreamingSavedVideosActivity(), View.OnClickListener {

    /**
     * categoryViewModel supplies the saved-video, loading and error LiveData and is also handed to
     * the adapter; productViewModel serves only the cart-count request.
     */
    private val categoryViewModel by viewModels<SugarStreamingCategoryViewModel>()
    private val productViewModel by viewModels<ProductScreenViewModel>()
    private lateinit var layoutManager: LinearLayoutManager
    private var adapter: PersonalisedCategoriesAdapter? = null

    private val categories: ArrayList<String> = ArrayList()
    /**
     * The adapter is built on this list. It is cleared and refilled in place only for a non-empty
     * response, so a null or empty response leaves the previous items in it.
     */
    private val savedVideos: ArrayList<UserFeed> = ArrayList()
    /**
     * This stays null until onCreateOptionsMenu runs, which is why updateCartBadge uses safe calls
     * and a count that arrives earlier has no visible effect.
     */
    private var bagBadge: TextView? = null
    /**
     * Only read, in showErrorMessage; while it is null the check there passes and the toast is
     * shown.
     */
    private var statusCode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_saved_videos)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar_title.text = "My Saved Videos"

        // The request starts before the observers below are attached; LiveData hands its current
        // value to an observer when it becomes active, so a value set in between is still
        // delivered.
        fetchSavedVideos()


        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        categoryViewModel.savedVideos.observe(this) {
            onSavedVideosLoaded(it)
        }

        categoryViewModel.loading.observe(this) {
            onLoadingChanged(it)
        }

        categoryViewModel.errorBody.observe(this) {
            showErrorMessage(it)
        }

        // Sends a default CartQuantity; the count in the reply reaches updateCartBadge through
        // CartCountObserver.
        loadCartQuantity(CartQuantity())
        recyclerview_saved_videos.addItemDecoration(ItemSpacingDecoration())
        text_button_explore_now.setOnClickListener(this)
    }

    /**
     * A null response changes no visibility and keeps the list, yet the grid and adapter are still
     * rebuilt. A null or empty resbody shows the empty-state layout and hides the grid. Every call
     * installs a fresh adapter through setupRecyclerView before it updates the feeds.
     */
    private fun onSavedVideosLoaded(response: SavedVideoResponse?) {
        response?.let {
            if (it.resbody == null || it.resbody!!.isEmpty()) {
                layout_saved_video_empty_state.visibility = View.VISIBLE
                recyclerview_saved_videos.visibility = View.GONE
            } else {
                layout_saved_video_empty_state.visibility = View.GONE
                recyclerview_saved_videos.visibility = View.VISIBLE
                this.savedVideos.clear()
                this.savedVideos.addAll(it.resbody!!)
            }
        }
        setupRecyclerView()
        adapter?.updateFeeds(savedVideos)
        adapter?.notifyDataSetChanged()
    }




    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    private fun showErrorMessage(body: ResponseBody?) {
        // The toast appears unless statusCode is 200. If the body is not JSON with a "message"
        // string, a generic message is shown. string() consumes the body, so it can be read
        // only once.
        if (statusCode == null || statusCode != 200) {
            body?.let {
                val toastHelper = ToastHelper(this)
                try {
                    val jObjError = JSONObject(it.string())
                    toastHelper.show(jObjError.getString("message"))
                } catch (e: JSONException) {
                    toastHelper.show("Something went wrong")
                }
            }
        }
    }

    /**
     * SavedVideosHttpHandler's execute shows the progress bar and asks the view model for the
     * list.
     */
    private fun fetchSavedVideos() {
        SavedVideosHttpHandler(this).start(true)
    }

    private fun loadCartQuantity(cartQuantity: CartQuantity){
        CartQuantityHttpHandler(this, cartQuantity).start()
    }


    private fun setupRecyclerView() {
        recyclerview_saved_videos.layoutManager = GridLayoutManager(this@SugarStreamingSavedVideosActivity, 2, GridLayoutManager.VERTICAL, false)
        // The adapter is given savedVideos itself, and onSavedVideosLoaded then also passes the
        // same list through updateFeeds.
        adapter = PersonalisedCategoriesAdapter(this@SugarStreamingSavedVideosActivity, savedVideos, categoryViewModel )
        recyclerview_saved_videos.adapter = adapter
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layout_category -> {
                // The tapped index comes from a view tag. With a tag of 3, the extras are
                // position=3 and savedVideos=true. Without the tag the bundle stays empty and the
                // player opens with neither extra.
                val position = view?.getTag(R.string.tag_sugar_single_streaming_category) as Int?
                val categories = view?.getTag(R.string.tag_sugar_streaming_categories) as ArrayList<*>?

                val bundle = Bundle()
                position?.let {
                    bundle.putInt("position", position)
                    bundle.putBoolean("savedVideos", true)
                }
                val intent = Intent(this, SugarStreamingPlayerActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            R.id.title_cart -> {
                // Logs a navigation event with source "reels" before the cart opens.
                AnalyticsTracker2.trackNavigation(this, "reels")
                Navigator.openCart(this)
            }
            R.id.text_button_explore_now -> {
                // finish() after the start removes this screen from the back stack, so going back
                // from the personalised home does not return here.
                val intent = Intent(this, SugarStreamingPersonalisedHomeActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_sugar_streaming, menu)
        val menuSaved = menu.findItem(R.id.navigation_saved)
        // The shared streaming menu has a saved-videos entry, which is hidden on this screen.
        menuSaved.isVisible = false

        val addToCart = menu.findItem(R.id.navigation_add_to_cart)
        // The cart item's action view holds the txt_cart_counter badge. Its clicks go to this
        // activity's onClick.
        val cartView = MenuItemCompat.getActionView(addToCart)
        bagBadge = cartView.findViewById<View>(R.id.txt_cart_counter) as TextView
        bagBadge!!.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
        cartView.setOnClickListener(this)
        return true
    }

    /**
     * Returns true for every item, including ids that fall into the empty else branch.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.navigation_search -> {
                val searchBundle = Bundle()
                searchBundle.putString(
                    Constants.source_Screen_Name,
                    "sugar streaming screen"
                )
                Navigator.openSearchScreen(this, searchBundle)
            }
            else -> {

            }
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // Runs on each onStart, so the screen is reported again every time it becomes visible.
        WebEngage.get().analytics().screenNavigated("Sugar Streaming Saved Videos Screen")
    }


    /**
     * The count arrives as a Double and is truncated for display: 3.0 shows "3" and 2.7 shows "2".
     * Null, zero or a negative count hides the badge.
     */
    private fun updateCartBadge(bag_quantity: Double?) {
        if (bag_quantity != null && bag_quantity > 0) {
            bagBadge?.text = bag_quantity.toInt().toString()
            bagBadge?.visibility = View.VISIBLE
        } else {
            bagBadge?.visibility = View.GONE
        }
    }

    private class SavedVideosHttpHandler(val activity: SugarStreamingSavedVideosActivity) : SugarHttpHandler(activity, R.id.layout_personalised_categories) {
        override fun execute() {
            // The progress bar is shown before the token check. Without an auth token no request
            // is made and nothing here hides the bar again.
            activity.progressBar.visibility = View.VISIBLE
            val authToken = UserSession.getAuthToken()
            if (authToken != null){
                activity.categoryViewModel.fetchSavedVideos(authToken)
            }
        }
    }

    private class CartQuantityHttpHandler(val activity: SugarStreamingSavedVideosActivity, val cartQuantity: CartQuantity) : SugarHttpHandler(activity) {
        override fun execute() {
            // If updateCartQuantity returns null, no observer is registered and the badge keeps
            // its current state.
            activity.productViewModel.updateCartQuantity(cartQuantity)?.observe(activity, CartCountObserver(activity, this))
        }

        /**
         * A success reply and a server-side fail reply both pass cartCount to the badge, so a fail
         * reply that carries a count still updates it, and one without a count hides it. A null
         * response and a token failure leave the badge untouched.
         */
        private class CartCountObserver(val activity: SugarStreamingSavedVideosActivity, o: CartQuantityHttpHandler?) : SugarBlockingUiNetworkObserver<CartCountReponse?, RefreshTokenMainRespone?>(activity, o) {
            override fun responseIsNull() {
            }

            override fun responseIsFailForToken() {}
            override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
                activity.updateCartBadge(reponse?.resbody?.cartCount?.toDouble())
            }

            override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
                activity.updateCartBadge(reponse?.resbody?.cartCount?.toDouble())
            }

            override fun loadingBeforeResponse() {}
        }

        override fun onPreExecute() {
        }

    }
}

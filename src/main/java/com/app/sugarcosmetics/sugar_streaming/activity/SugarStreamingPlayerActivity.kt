/*
 * Plays a vertical, page-snapping list of reels and lets the viewer add tagged products to the bag
 * or open their pages. onCreate wires the list and observes four view model feeds, all of which
 * lead into showFeeds; loadFeeds then picks one request from the intent extras. Playback is driven
 * through ReelPlayerManager by adapter position. showFeeds starts the opening reel, a settled
 * scroll starts the visible one, and onPause and onDestroy pause and release the players. Product
 * taps arrive in onClick, which reads the product from view tags.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Navigator
import app.reels.ReelPlayerManager
import app.streaming.adapter.UserFeedAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.sugar_streaming.Product
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel
import kotlinx.android.synthetic.main.activity_sugar_streaming_player.*
import session.UserSession
import toast.ToastHelper

/**
 * Full-screen reels: one reel a page, swiped vertically. It opens on the list that its caller showed (the saved
 * videos with "savedVideos", the chosen "category", else the user's feed) at "position", or on the single reel that
 * a reels link names. The reel that settles on screen plays; the others are paused and released with the screen.
 */
class SugarStreamingPlayerActivity : Hilt_SugarStreamingPlayerActivity(), View.OnClickListener,
    UserFeedAdapter.VideoPreparedListener, UserFeedAdapter.VideoLikeListener {

    private val categoryViewModel by viewModels<SugarStreamingCategoryViewModel>()
    private val productViewModel by viewModels<ProductScreenViewModel>()
    private val feeds = ArrayList<UserFeed>()
    private var adapter: UserFeedAdapter? = null
    /**
     * The index to open on; showFeeds clamps it to the loaded list.
     */
    private var startPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_player)
        val extras = intent.extras
        startPosition = extras?.getInt("position", 0) ?: 0
        val savedVideos = extras?.getBoolean("savedVideos", false) == true

        adapter = UserFeedAdapter(this, feeds, this, categoryViewModel, this, savedVideos, false)
        recyclerview_reels.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The snap helper settles every fling on a single reel, so one reel fills the screen when
        // the scroll goes idle.
        PagerSnapHelper().attachToRecyclerView(recyclerview_reels)
        recyclerview_reels.adapter = adapter
        recyclerview_reels.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Playback switches only after scrolling stops, not while dragging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) playVisibleReel()
            }
        })

        // Whichever of these delivers a non-empty list last replaces the shown reels.
        categoryViewModel.savedVideos.observe(this) { showFeeds(it?.resbody) }
        categoryViewModel.categoryFeed.observe(this) { showFeeds(it?.resbody) }
        categoryViewModel.userFeed.observe(this) { showFeeds(it?.resbody?.userFeed) }
        // A single reel from a link is wrapped in a one-item list.
        categoryViewModel.videoData.observe(this) { response -> response?.resbody?.let { showFeeds(arrayListOf(it)) } }
        categoryViewModel.loading.observe(this) { progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        // The last path segment of the opening link is taken as the reel id.
        loadFeeds(savedVideos, extras?.getString("category"), intent.data?.lastPathSegment)
    }

    private fun loadFeeds(savedVideos: Boolean, category: String?, videoId: String?) {
        object : SugarHttpHandler(this) {
            override fun execute() {
                progressBar.visibility = View.VISIBLE
                // The linked reel is fetched only when neither saved videos nor a category was
                // asked for. For example, savedVideos true with a link id still loads the saved
                // list.
                if (!savedVideos && category == null && !videoId.isNullOrEmpty()) {
                    categoryViewModel.fetchVideoData(videoId)
                    return
                }
                // Every feed except a linked reel needs the auth token, and without one no request
                // is made.
                val token = UserSession.getAuthToken() ?: return
                when {
                    savedVideos -> categoryViewModel.fetchSavedVideos(token)
                    // The "for you" tab loads the same user feed as no category.
                    category == null || category == "for you" -> categoryViewModel.fetchUserFeed(token)
                    else -> categoryViewModel.fetchCategoryFeed(category, token)
                }
            }
        }.start(true)
    }

    private fun showFeeds(list: List<UserFeed>?) {
        // An empty or null reply leaves the current reels in place.
        if (list.isNullOrEmpty()) return
        feeds.clear()
        feeds.addAll(list)
        adapter?.notifyDataSetChanged()
        // For example, startPosition 7 with 3 reels opens reel 2. The list is non-empty here, so
        // the range is valid.
        val position = startPosition.coerceIn(0, feeds.size - 1)
        recyclerview_reels.scrollToPosition(position)
        // Posting waits for the scroll's layout pass, so the reel's view exists when playAt runs.
        recyclerview_reels.post { ReelPlayerManager.playAt(position) }
    }

    private fun playVisibleReel() {
        val manager = recyclerview_reels.layoutManager as LinearLayoutManager
        val position = manager.findFirstCompletelyVisibleItemPosition()
        // NO_POSITION means no reel is fully on screen, so playback stays as it is.
        if (position != RecyclerView.NO_POSITION) ReelPlayerManager.playAt(position)
    }

    /** A first like marks the reel liked, so the next bind shows it so. */
    override fun onVideoLiked(holder: UserFeedAdapter.FeedViewHolder) {
        // getOrNull covers a holder that is no longer bound, whose adapterPosition is NO_POSITION.
        feeds.getOrNull(holder.adapterPosition)?.isLiked = true
    }

    /** A tagged product's card opens its page; its button adds it to the bag or, for shades and sets, opens its page. */
    override fun onClick(view: View?) {
        val buttonProduct = view?.getTag(R.string.tag_sugar_streaming_player_product_button_clicked) as? Product
        // The button tag is checked before the card tag, and a view carrying neither is ignored.
        val product = buttonProduct ?: view?.getTag(R.string.tag_sugar_streaming_player_product_clicked) as? Product ?: return
        val label = (view as? AppCompatTextView)?.text?.toString()
        // A button showing any other label opens the product page, just as a card tap does.
        if (buttonProduct != null && label == getString(R.string.title_add_to_cart_collection)) {
            addToBag(product)
        } else {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "sugar streaming screen")
            bundle.putString("id", product.product_id.toString())
            Navigator.openProductScreenForResult(this, product.handle, Constants.RequestCode.collectionActivity, bundle)
        }
    }

    private fun addToBag(product: Product) {
        val activity = this
        object : SugarHttpHandler(this) {
            override fun execute() {
                productViewModel.addSingleProductToCart(SingleProduct(product.product_id, product.variant_id, null, null, null, 0))
                    ?.observe(activity, object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, this) {
                        // The bag's offer text is preferred over the plain message.
                        override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            ToastHelper(activity).show(response?.offerText ?: response?.message)
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                            // The no-argument base only hides the progress sheet, so the base
                            // toast and log are skipped and this toast is the only message shown.
                            super.responseIsOkWithFailFromSugarServer()
                            ToastHelper(activity).show(response?.message)
                        }
                    })
            }
        }.start()
    }

    override fun onPause() {
        super.onPause()
        ReelPlayerManager.pauseCurrent()
    }

    override fun onDestroy() {
        // Players are released before the activity's own teardown.
        ReelPlayerManager.releaseAll()
        super.onDestroy()
    }
}

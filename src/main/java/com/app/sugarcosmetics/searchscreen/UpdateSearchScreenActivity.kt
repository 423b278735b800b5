/*
 * Runs a product search screen. Before the user types, it shows search history and trending-search
 * chips, hot picks, wishlisted items or bestsellers. Once the text reaches three characters or is
 * submitted, it swaps that scroll area for a two-column paged result grid. Every search rebuilds a
 * Query with buildSearchQuery and sets its text with setQueryText. The first search then calls
 * startSearch followed by observeSearchResults, and later searches only call invalidateWithQuery,
 * so the result observers are attached once. The activity passes itself to the adapters, the
 * remote-config checker and the views, and onClick routes their taps by view id. Views are fetched
 * through findCached, and the minute-loot timer is watched with forever-observers that onDestroy
 * removes.
 */
package com.app.sugarcosmetics.searchscreen

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.MinuteLoot.MinuteLootOrderStatusActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.collections.CollectionBottomSheetDialogFragment
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.search.EmptySearchBody
import com.app.sugarcosmetics.entity.search.EmptySearchResponse
import com.app.sugarcosmetics.entity.search.Query
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.entity.search.TextFacetFilters
import com.app.sugarcosmetics.entity.search.Variants
import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.entity.updatesearch.HotPicks
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest
import com.app.sugarcosmetics.entity.updatesearch.Resbody
import com.app.sugarcosmetics.entity.updatesearch.TrendingSearches
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.webengage.sdk.android.WebEngage
import app.collection.ItemSpacingDecoration
import app.session.SugarPreferences
import app.animation.ViewMorphAnimator
import mapper.ProductTypeMapper
import session.UserSession
import app.base.FeatureFlags
import minuteloot.MinuteLootState
import analytics.AnalyticsTracker
import snackbar.CustomSnackbar as SnackBarHelper
import analytics.AnalyticsTracker2
import analytics.RemoteConfigUpdateChecker
import analytics.SearchAnalyticsTracker
import analytics.SnackBarTracker
import app.search.HotPicksAdapter
import app.search.SearchResultAdapter
import app.search.SearchViewModel
import app.search.SectionListAdapter
import app.search.WishListAdapter
import app.navigation.Navigator
import app.gesture.ImageDoubleTapListener as OnItemDoubleTapListener
import app.gesture.ImageLongPressListener as OnItemLongPressListener
import app.gesture.ImageTapListener as OnItemTapListener
import app.adapters.ProductAdapter
import decoration.SpacingDecoration as HorizontalItemDecoration
import app.orders.LastItemSpacingDecoration as HotPicksItemDecoration
import app.device.SimpleTextWatcher
import app.wishlist.CartViewModel

/**
 * Implementing all these listener interfaces lets the activity hand itself to views, adapters and
 * the remote-config checker, so most user actions end up in onClick, onTap/onDoubleTap/onLongPress
 * or onTouch below; onChanged and onFailure are empty, so those callbacks have no effect here.
 */
class UpdateSearchScreenActivity : SugarActivity(), Observer<Any>, View.OnTouchListener,
    OnItemTapListener, OnItemDoubleTapListener, OnItemLongPressListener, View.OnClickListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {

    /**
     * Backing store for findCached, keyed by view id; entries are only ever added, so a view stays
     * cached for the life of the activity once it has been found.
     */
    private val cachedViews = mutableMapOf<Int, View>()

    /**
     * Created on first access and scoped to this activity through ViewModelProviders, so every
     * call here reads the same instance and its search state.
     */
    val searchViewModel: SearchViewModel by lazy {
        ViewModelProviders.of(this).get(SearchViewModel::class.java)
    }
    val productViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }
    /**
     * Despite its name this is a CartViewModel; in this class it is only used for removeWishList.
     */
    val minuteLootViewModel: CartViewModel by lazy {
        ViewModelProviders.of(this).get(CartViewModel::class.java)
    }

    /**
     * The hot-picks and wishlist adapters are created on the first call of their show methods and
     * then reused; the bestsellers adapter is replaced on every showBestSellers call.
     */
    private var hotPicksAdapter: HotPicksAdapter? = null
    private var wishListAdapter: WishListAdapter? = null
    private var bestSellersAdapter: ProductAdapter? = null

    /**
     * Created once in setupSearchRecycler; observeSearchResults feeds it paged lists through
     * submitList.
     */
    var searchAdapter: SearchResultAdapter? = null
        private set
    /**
     * The query currently sent to the search view model; buildSearchQuery replaces it, while
     * setQueryText, applySort and onFilterResult change fields on it in place.
     */
    var query: Query? = null
    var sortType: SortType? = null
    /**
     * Cleared when the wishlist screen returns RESULT_OK, before the pre-search content is
     * requested again.
     */
    var historyList: MutableList<String>? = null
    var trendingSearches: MutableList<TrendingSearches>? = null
    /**
     * Set from the filter screen's result and sent back to it the next time the filter button
     * opens it, so the checkbox keeps its last state.
     */
    private var includeOutOfStock: Boolean = false
    /**
     * Stock cut-off from remote config; isInStock counts a variant as in stock only when its
     * quantity is strictly greater than this, so the default 0 means any positive quantity.
     */
    var outOfStockThreshold: Long = 0L
        private set
    /**
     * Comma-separated category list from remote config, used by fillEmptySearchData when a search
     * finds nothing; blank means use that method's built-in list.
     */
    var emptySearchText = ""
        private set

    // Set to "search" when a search is started, so its result gets tracked once
    var screenSource: String = ""
    var searchView: SearchView? = null
    /**
     * Latest response from searchResults, kept so the filter button can build its options from the
     * facets of the last search.
     */
    var searchResponse: SearchResponse? = null

    /**
     * Called on every countdown tick from MinuteLootState; the clock view is only updated when
     * this layout contains the minute clock.
     */
    private val millisObserver = Observer<Long> { millisUntilFinished ->
        if (findCached(R.id.minute_clock_layout_search) != null) {
            val view = findCached(R.id.minute_clock_layout_search)!!
            updateTimerView(view, millisUntilFinished)
        }
    }

    /**
     * Any emission from getLootFinished ends the loot UI, because the Boolean value is never read.
     * It resets the progress ring, stops the shake animation, hides the clock and clears the
     * active loot in FeatureFlags.
     */
    private val loadingObserver = Observer<Boolean> {
        findCached(R.id.minute_clock_layout_search)
            ?.findViewById<CircularProgressIndicator>(R.id.progressMinuteLoot)?.progress = 0
        findCached(R.id.minute_clock_layout_search)
            ?.findViewById<RelativeLayout>(R.id.minuteloot_timer_onlyclock)?.clearAnimation()
        findCached(R.id.minute_clock_layout_search)?.visibility = View.GONE
        FeatureFlags.setActiveLoot(null)
        // Only when the clock layout exists are the observers detached and the order status
        // opened; the status screen is skipped if FeatureFlags says it was already shown.
        if (findCached(R.id.minute_clock_layout_search) != null) {
            stopMinuteLootObserver()
            if (!FeatureFlags.isLootOrderStatusShown()) {
                val intent = Intent(this, MinuteLootOrderStatusActivity::class.java)
                // SINGLE_TOP reuses the status activity if it is already on top, instead of
                // stacking a second copy.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        }
    }

    /**
     * Remote-config callback. The threshold is replaced only when the config value is non-blank,
     * so a missing key keeps the previous threshold; for example, "5" makes a variant with
     * quantity 5 out of stock and one with 6 in stock.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (quantity.asString() != null && quantity.asString().trim().isNotEmpty()) {
            outOfStockThreshold = quantity.asLong()
        }
        // Always overwritten and trimmed; a blank config value leaves emptySearchText empty, which
        // sends fillEmptySearchData to its default categories.
        emptySearchText =
            firebaseRemoteConfig.getString(Constants.FirebaseRemoteConfig.DATA_FOR_EMPTY_SEARCH_QUERY)
                .trim()
        println("getDataForEmptySearchRemote $emptySearchText")
    }

    override fun onFailure() {
    }

    override fun onChanged(t: Any?) {
    }

    /**
     * Order matters: setContentView must run before any findCached call. The recycler and
     * listeners are set up before the first query is built and before the pre-search content and
     * bag count are requested. The remote-config check fills outOfStockThreshold and
     * emptySearchText whenever it answers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_search_screen)
        RemoteConfigUpdateChecker.with(this)
            .listener(this)
            .check()

        (findCached(R.id.editext_search) as EditText).requestFocus()
        // The search field gets focus and the keyboard is forced open as soon as the screen
        // appears.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        // The adapter must exist before any search result can be submitted to it, and
        // setupListeners may trigger a search.
        setupSearchRecycler()
        setupListeners()
        // Gives setQueryText and applySort an object to change before the first search replaces
        // it.
        query = buildSearchQuery()
        initCartQuantity(CartQuantity())
        initApiCall()

        // Compared with == true, so a null flag counts as inactive and no timer observers are
        // attached.
        if (FeatureFlags.isMinuteLootActive() == true) {
            startMinuteLootObserver()
        }
    }

    /**
     * Requests the pre-search sections (history, trending, hot picks, wishlist or bestsellers). It
     * is called again after history is deleted and after returning from the wishlist.
     */
    private fun initApiCall() {
        UpdateSearchHttpHandler(this).start()
    }

    /**
     * Only the first banner of the response is used. Its title reuses the wishlisted-items
     * TextView with the bestsellers string.
     */
    fun showBestSellers(resbody: Resbody) {
        (findCached(R.id.textview_wishlisted_item) as TextView).text =
            resources.getString(R.string.title_bestsellers)
        (findCached(R.id.textview_wishlisted_item) as TextView).visibility = View.VISIBLE

        bestSellersAdapter = ProductAdapter(
            resbody.banners?.get(0)?.contentData,
            this,
            this,
            resbody.banners?.get(0)?.sequence,
            resbody.banners?.get(0)?.title,
            resbody.banners?.get(0)?.layoutType
        )

        val recyclerView = findCached(R.id.recycler_view_bestsellers) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // This method can run again on every initApiCall, so the spacing decoration is added only
        // while the list has none; otherwise the spacing would stack.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(HorizontalItemDecoration())
        recyclerView.adapter = bestSellersAdapter
        recyclerView.visibility = View.VISIBLE

        // The title is hidden only for an empty list; a null contentData does not equal 0, so in
        // that case the title stays visible.
        if (resbody.banners?.get(0)?.contentData?.size == 0) {
            (findCached(R.id.textview_wishlisted_item) as TextView).visibility = View.GONE
        }
    }

    /**
     * Starts the bag-count request; it runs at start and again after each fly-to-cart animation
     * ends.
     */
    fun initCartQuantity(cartQuantity: CartQuantity) {
        CartQuantityHttpHandler(this, cartQuantity).start()
    }

    /**
     * Deletes the saved search history on the server and then reloads the pre-search sections.
     */
    fun initDeleteHistoryApi() {
        val httpHandler = object : SugarHttpHandler() {
            override fun execute() {
                // The LiveData holds a plain LOADING SugarResponse until the reply comes.
                (searchViewModel.requestDeleteSearch() as LiveData<*>).observe(this@UpdateSearchScreenActivity, Observer {
                    // Intermediate emissions are skipped by this type check; only a
                    // DeleteSearchResponse triggers the reload.
                    if (it is DeleteSearchResponse) {
                        (findCached(R.id.recycler_view_frequently_searched) as ChipGroup).removeAllViews()
                        initApiCall()
                    }
                })
            }
        }
        httpHandler.start()
    }

    /**
     * Binds the fallback sections returned for a search with no results, using a new adapter on
     * each call.
     */
    fun showNotFoundResults(emptySearchResponse: EmptySearchResponse) {
        val recyclerView = findCached(R.id.update_search_not_found_rv) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = SectionListAdapter(this, emptySearchResponse.resbody, this)
    }

    /**
     * Appends one chip per trending search to the chip group without clearing it first, so callers
     * must empty the group before reloading. The frequentlySearch argument is not read.
     */
    fun showFrequentlySearched(
        frequentlySearch: String?,
        trendingSearches: List<TrendingSearches>?
    ) {
        (findCached(R.id.textview_frequently_searched) as TextView).text =
            resources.getString(R.string.title_frequently_search)
        (findCached(R.id.textview_frequently_searched) as TextView).visibility = View.VISIBLE

        trendingSearches!!.forEach { trendingSearch ->
            val chip = Chip(this)
            // chipCornerRadius is given in pixels, while the padding below is 5dp converted to
            // pixels: at density 2.0 that is 10px, and at 2.75 it is 13.75, truncated to 13.
            chip.chipCornerRadius = 16f
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
            ).toInt()
            chip.setPadding(padding, padding, padding, padding)
            chip.text = trendingSearch.product_text
            chip.setTextColor(resources.getColor(R.color.black))
            chip.chipBackgroundColor = resources.getColorStateList(R.color.chip_background)
            (findCached(R.id.recycler_view_frequently_searched) as ChipGroup).addView(chip)

            // A tap sends the chip's text and link to both trackers, then opens the link as a deep
            // link with a Menu (id 0) in the bundle. Any exception is swallowed, so a failing tap
            // does nothing visible.
            chip.setOnClickListener {
                try {
                    val link = trendingSearch.link
                    println("Url : $link")
                    AnalyticsTracker2.trendingSearchClicked(
                        this, "search screen", trendingSearch.product_text, trendingSearch.link
                    )
                    SnackBarTracker.trendingSearchClicked(
                        this, "search screen", trendingSearch.product_text, trendingSearch.link
                    )
                    val bundle = Bundle()
                    val menu = Menu(0, trendingSearch.product_text, link)
                    bundle.putParcelable(Constants.Intent.menu, menu)
                    Navigator.openDeepLink(this, link, bundle)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Binds hot picks only on the first call, while hotPicksAdapter is null; later calls only
     * refresh the title and ignore the new list.
     */
    fun showHotPicks(hotPicks: ArrayList<HotPicks>?) {
        (findCached(R.id.textview_hot_picks) as TextView).text =
            resources.getString(R.string.title_hot_picks)
        (findCached(R.id.textview_hot_picks) as TextView).visibility = View.VISIBLE

        if (hotPicksAdapter == null) {
            hotPicksAdapter = HotPicksAdapter(this, hotPicks)

            val recyclerView = findCached(R.id.recycler_view_hot_picks) as RecyclerView
            recyclerView.adapter = hotPicksAdapter
            // The decoration is given the list size, which is null when hotPicks is null.
            recyclerView.addItemDecoration(HotPicksItemDecoration(hotPicks?.size))
            recyclerView.visibility = View.VISIBLE

            findCached(R.id.content_hot_picks)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Wires the screen's controls. Sort, filter, back, clear, cart and wishlist taps go to
     * onClick, and touching the result grid or the scroll area hides the keyboard.
     */
    fun setupListeners() {
        (findCached(R.id.button_sort) as LinearLayout).setOnClickListener(this)
        (findCached(R.id.button_filter) as LinearLayout).setOnClickListener(this)
        (findCached(R.id.recycler_view_search) as RecyclerView).setOnTouchListener(this)
        (findCached(R.id.image_view_update_back_button) as ImageView).setOnClickListener(this)
        (findCached(R.id.image_view_update_close) as AppCompatImageView).setOnClickListener(this)
        (findCached(R.id.scrollView) as NestedScrollView).setOnTouchListener { view, _ ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            // Returning false lets the scroll view still handle the touch after the keyboard is
            // hidden.
            false
        }
        (findCached(R.id.editext_search) as EditText).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The login check picks one of two paths: a guest runs onDenied only, and a
                // signed-in user runs onConfirmed, which saves the word to history and then runs
                // the same search through onDenied.
                UserSession.checkLogin(this, object : UserSession.ChatLoginListener {
                    override fun onDenied(value: String?) {
                        (findCached(R.id.scrollView) as NestedScrollView).visibility = View.GONE
                        (findCached(R.id.recycler_view_search) as RecyclerView).visibility = View.VISIBLE
                        // The first search starts paging and attaches the observers exactly once;
                        // later submissions only invalidate with the new query. screenSource is
                        // set only on this first path, so only that search is passed to
                        // trackSearch.
                        if (!searchViewModel.isSearchStarted) {
                            screenSource = "search"
                            // buildSearchQuery assigns the field itself, so setting it to null
                            // first has no lasting effect.
                            query = null
                            query = buildSearchQuery()
                            setQueryText((findCached(R.id.editext_search) as EditText).text.toString())
                            searchViewModel.startSearch(query)
                            observeSearchResults()
                        } else {
                            query = null
                            query = buildSearchQuery()
                            setQueryText((findCached(R.id.editext_search) as EditText).text.toString())
                            searchViewModel.invalidateWithQuery(query)
                        }
                    }

                    // A signed-in customer's word is also kept in the history (postSearch).
                    override fun onConfirmed(value: String?) {
                        initPostSearchApi((findCached(R.id.editext_search) as EditText).text.toString())
                        onDenied(value)
                    }
                })
            }
            // Returning false lets the editor's default handling of the action run as well.
            false
        }
        (findCached(R.id.editext_search) as EditText).addTextChangedListener(object : SimpleTextWatcher() {
            // Runs on every edit. The clear icon is shown even when the text becomes empty, and
            // the onClick handler for the clear icon hides it again.
            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                (findCached(R.id.image_view_update_close) as AppCompatImageView).visibility = View.VISIBLE
                val text = s.toString()
                // Three characters is the search trigger. For example, "li" keeps the pre-search
                // scroll area, "lip" shows the grid and searches, and "lips" searches again
                // through invalidateWithQuery.
                if (text.length >= 3) {
                    UserSession.checkLogin(this@UpdateSearchScreenActivity, object : UserSession.ChatLoginListener {
                        override fun onDenied(value: String?) {
                            (findCached(R.id.scrollView) as NestedScrollView).visibility = View.GONE
                            (findCached(R.id.recycler_view_search) as RecyclerView).visibility = View.VISIBLE
                            // A fresh query is built on every keystroke, so any sort from
                            // applySort or facet filters from onFilterResult are replaced by the
                            // defaults of buildSearchQuery. screenSource is not set here, so typed
                            // searches are not tracked by trackSearch.
                            query = buildSearchQuery()
                            setQueryText(text)
                            if (!searchViewModel.isSearchStarted) {
                                searchViewModel.startSearch(query)
                                observeSearchResults()
                            } else {
                                searchViewModel.invalidateWithQuery(query)
                            }
                        }

                        // Only a submitted word (the keyboard action) is kept in the history.
                        override fun onConfirmed(value: String?) {
                            onDenied(value)
                        }
                    })
                } else {
                    (findCached(R.id.scrollView) as NestedScrollView).visibility = View.VISIBLE
                    (findCached(R.id.recycler_view_search) as RecyclerView).visibility = View.GONE
                }
            }
        })
        (findCached(R.id.content_add_to_cart_search_screen) as ConstraintLayout).setOnClickListener(this)
        (findCached(R.id.image_view_wishlist) as AppCompatImageView).setOnClickListener(this)
    }

    /**
     * Attaches both result observers. Both LiveData are reached with ?., so calling this before
     * startSearch has created them attaches nothing; that is why callers call it right after
     * startSearch.
     */
    fun observeSearchResults() {
        searchViewModel.pagedResults?.observe(this, Observer { list ->
            searchAdapter?.submitList(list)
            // An empty or null page shows the not-found panel, slides the filter bar down by its
            // own height and hides it, then loads the fallback sections.
            if (list.isNullOrEmpty()) {
                (findCached(R.id.update_search_not_found) as NestedScrollView).visibility = View.VISIBLE
                (findCached(R.id.layout_filter) as LinearLayout).animate()
                    .translationY((findCached(R.id.layout_filter) as LinearLayout).height.toFloat())
                (findCached(R.id.layout_filter) as LinearLayout).visibility = View.GONE
                fillEmptySearchData(emptySearchText)
            } else {
                (findCached(R.id.recycler_view_search) as RecyclerView).visibility = View.VISIBLE
                (findCached(R.id.update_search_not_found) as NestedScrollView).visibility = View.GONE
            }
        })
        searchViewModel.searchResults?.observe(this, Observer { response ->
            searchResponse = response
            intent.extras?.getString(Constants.Source_Screen_Name)
            // A response with no status only hides the spinner; any unlisted status does nothing.
            if (response?.statusForUI != null) {
                when (response.statusForUI) {
                    // While loading, the spinner is shown and the sort/filter bar is moved out of
                    // view.
                    Constants.Status.LOADING -> {
                        (findCached(R.id.progressBar) as ProgressBar).visibility = View.VISIBLE
                        (findCached(R.id.layout_filter) as LinearLayout).animate()
                            .translationY((findCached(R.id.layout_filter) as LinearLayout).height.toFloat())
                        (findCached(R.id.layout_filter) as LinearLayout).visibility = View.GONE
                    }

                    Constants.Status.SUCCESS -> {
                        // screenSource is reset before the delayed call is posted, so only one
                        // later success of the first search is tracked, 3000 ms after it arrives.
                        if (screenSource == "search") {
                            screenSource = ""
                            Handler(Looper.getMainLooper()).postDelayed({
                                trackSearch(response)
                            }, 3000)
                        }
                        (findCached(R.id.progressBar) as ProgressBar).visibility = View.GONE
                        (findCached(R.id.layout_filter) as LinearLayout).visibility = View.VISIBLE
                        (findCached(R.id.layout_filter) as LinearLayout).animate().translationY(0f)
                        // query?.query.toString() yields the text "null" when the query or its
                        // text is null, and that text is what the trackers receive.
                        AnalyticsTracker.searchResult(this, query?.query.toString(), true)
                        SearchAnalyticsTracker.searchQuery(this, query?.query.toString())
                    }

                    // A failed search is reported as unsuccessful to the first tracker and is
                    // still sent to the search-query tracker.
                    Constants.Status.FAILED -> {
                        AnalyticsTracker.searchResult(this, query?.query.toString(), false)
                        SearchAnalyticsTracker.searchQuery(this, query?.query.toString())
                        (findCached(R.id.progressBar) as ProgressBar).visibility = View.GONE
                    }

                    else -> {
                    }
                }
            } else {
                (findCached(R.id.progressBar) as ProgressBar).visibility = View.GONE
            }
        })
    }

    private fun trackSearch(response: SearchResponse?) {
        val outOfStockResults = response?.results?.filterNot { result ->
            val quantity = if (result.variants?.size == 1) {
                result.variants?.get(0)?.inventory_quantity!!
            } else {
                0
            }
            quantity > outOfStockThreshold
        }
        // loggedIn holds whatever a callback has assigned by the time the trackers run, and stays
        // null if neither callback has run yet.
        var loggedIn: String? = null
        UserSession.checkLogin(this, object : UserSession.ChatLoginListener {
            override fun onDenied(value: String?) {
                loggedIn = "no"
            }

            override fun onConfirmed(value: String?) {
                loggedIn = "yes"
            }
        })
        // Both trackers receive the query text echoed in the response and the number of results on
        // this page, not the query field of this activity.
        AnalyticsTracker2.searchPerformed(
            this, response?.query?.query, response?.results?.size, "search Bar", loggedIn
        )
        SnackBarTracker.searchPerformed(
            this, response?.query?.query, response?.results?.size, "search Bar", loggedIn
        )
    }

    /**
     * Saves a submitted search word to the user's history. Only the signed-in path of the keyboard
     * action calls this, and the reply is observed with an empty observer, so nothing is done with
     * it.
     */
    fun initPostSearchApi(query: String?) {
        val httpHandler = object : SugarHttpHandler() {
            override fun execute() {
                (searchViewModel.requestPostSearch(PostSearchRequest(query)) as LiveData<*>).observe(this@UpdateSearchScreenActivity, Observer {
                })
            }
        }
        httpHandler.start()
    }

    /**
     * Returns a new default query and also stores it in the query field. It does not set the
     * search text, so callers follow it with setQueryText.
     */
    fun buildSearchQuery(): Query? {
        query = Query()
        val fieldsList: ArrayList<String> = arrayListOf()
        // "*" requests every field of each result.
        fieldsList.add("*")
        query?.fields = fieldsList
        // Facets returned with each response; the filter button later offers exactly these three
        // keys.
        query?.textFacets = arrayListOf(
            "product_type",
            "feature",
            "finish"
        )
        query?.searchFields = arrayListOf(
            "title",
            "product_type",
            "tags",
            "color",
            "vendor",
            "variants.sku",
            "feature",
            "finish"
        )
        // The default filter; onFilterResult replaces this string with the first availability
        // choice when one is picked.
        query?.filter = "isSearchable = 1"
        // Default ordering is two keys. Judging by the sort sheet's own labels
        // ("-discounted_price" is high to low), a leading "-" sorts descending.
        query?.sort = arrayListOf()
        query?.sort!!.add("-_rank")
        query?.sort!!.add("-isActive")
        // Pagination starts at offset 0 with 20 results per page.
        query?.skip = 0
        query?.count = 20
        query?.collection = "W2CU22VVKI13DCCHR2RAGCXY"
        query?.facetCount = 99
        query?.groupCount = -1
        query?.typoTolerance = 1
        // The default facet filter holds an empty finish list and no other selections.
        val textFacetFilters = TextFacetFilters()
        textFacetFilters.finish = arrayListOf()
        query?.textFacetFilters = textFacetFilters
        return query
    }

    /**
     * Two-column vertical grid; the decoration is added once because this runs only from onCreate.
     */
    fun setupSearchRecycler() {
        searchAdapter = SearchResultAdapter(this@UpdateSearchScreenActivity)
        val recyclerView = findCached(R.id.recycler_view_search) as RecyclerView
        recyclerView.adapter = searchAdapter
        recyclerView.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(ItemSpacingDecoration())
    }

    /**
     * Rebuilds the history chips. The group is emptied first, so repeated calls do not duplicate
     * chips; the trendSearches argument holds the history words.
     */
    fun showHistory(
        frequentlySearch: String?,
        trendSearches: List<String>?
    ) {
        (findCached(R.id.textview_history) as TextView).text = resources.getString(R.string.title_history)
        (findCached(R.id.textview_clear_history) as TextView).text = resources.getString(R.string.clear_history)
        (findCached(R.id.textview_clear_history) as TextView).setOnClickListener {
            // Clearing history goes to the server first; the chips change only after the delete
            // response triggers initApiCall.
            initDeleteHistoryApi()
        }

        (findCached(R.id.recycler_view_history) as ChipGroup).removeAllViews()
        trendSearches!!.forEach { searchText ->
            val chip = Chip(this)
            chip.chipCornerRadius = 16f
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
            ).toInt()
            chip.setPadding(padding, padding, padding, padding)
            chip.text = searchText
            chip.setTextColor(resources.getColor(R.color.black))
            chip.chipBackgroundColor = resources.getColorStateList(R.color.chip_background)
            (findCached(R.id.recycler_view_history) as ChipGroup).addView(chip)

            // A history chip tap fills the field and puts the cursor at the end. setText also
            // fires the text watcher, which searches on its own when the word has three or more
            // characters, and then this handler searches as well.
            chip.setOnClickListener {
                (findCached(R.id.scrollView) as NestedScrollView).visibility = View.GONE
                (findCached(R.id.recycler_view_search) as RecyclerView).visibility = View.VISIBLE
                (findCached(R.id.editext_search) as EditText).setText(searchText)
                (findCached(R.id.editext_search) as EditText).setSelection(searchText.length)
                AnalyticsTracker.historyItemClicked(this)
                // This follows the same start-or-invalidate rule as the keyboard action, and marks
                // only the first search for tracking.
                if (!searchViewModel.isSearchStarted) {
                    screenSource = "search"
                    query = null
                    query = buildSearchQuery()
                    setQueryText(searchText)
                    searchViewModel.startSearch(query)
                    observeSearchResults()
                } else {
                    query = null
                    query = buildSearchQuery()
                    setQueryText(searchText)
                    searchViewModel.invalidateWithQuery(query)
                }
            }
        }
    }

    /**
     * Stores the choice as a tag on the sort button, so the next sort sheet opens with it
     * preselected, and replaces the sort list with the single chosen key. A null choice or key
     * leaves the sort unchanged, and this method does not re-run the search.
     */
    fun applySort(selectedSort: SortType?) {
        (findCached(R.id.button_sort) as LinearLayout).setTag(R.string.tag_selected_sort, selectedSort)

        selectedSort?.key?.let {
            query?.sort = arrayListOf()
            query?.sort?.add(it)
        }
    }

    /**
     * Creates the adapter, layout manager and decoration only while the list has no adapter, then
     * submits the new list on every call.
     */
    fun showWishListItems(wishList: ArrayList<GetWishListResponseBody>?) {
        (findCached(R.id.textview_wishlisted_item) as TextView).text =
            resources.getString(R.string.title_wishlisted_item)
        (findCached(R.id.textview_wishlisted_item) as TextView).visibility = View.VISIBLE

        val recyclerView = findCached(R.id.recycler_view_wishlisted_item) as RecyclerView
        if (recyclerView.adapter == null) {
            wishListAdapter = WishListAdapter(this)
            recyclerView.adapter = wishListAdapter
            recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.addItemDecoration(HorizontalItemDecoration())
        }

        wishListAdapter?.submitList(wishList)
        recyclerView.visibility = View.VISIBLE
        findCached(R.id.content_wishlisted_item)!!.visibility = View.VISIBLE

        // The title is hidden for an empty list; a null list does not equal 0, so the title stays
        // visible.
        if (wishList?.size == 0) {
            (findCached(R.id.textview_wishlisted_item) as TextView).visibility = View.GONE
        }
    }

    /**
     * Shared by all tap gestures and by several buttons: it reads the Results tagged on the view
     * and opens its product page. A missing tag passes a null handle.
     */
    fun click(view: View?) {
        val results = view?.getTag(R.string.tag_result) as Results?
        val handle = results?.handle
        val bundle = Bundle()
        bundle.putString(Constants.Source_Screen_Name, "search screen")
        Navigator.openProductScreen(this, handle, bundle)
    }

    override fun onDoubleTap(view: View?) {
        click(view)
    }

    override fun onLongPress(view: View?) {
        click(view)
    }

    override fun onTap(view: View?) {
        click(view)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v?.windowToken, 0)
        // Returning false lets the RecyclerView keep scrolling after the keyboard is hidden.
        return false
    }

    /**
     * The quantity is converted through Double to Int and compared strictly with
     * outOfStockThreshold. For example, with threshold 2 a quantity of 3 is in stock and 2 is not;
     * null variants count as out of stock.
     */
    fun isInStock(variants: Variants?): Boolean {
        variants?.let {
            return it.inventory_quantity.toDouble().toInt() > outOfStockThreshold
        }
        return false
    }

    fun startMinuteLootObserver() {
        observeMinuteLoot()
    }

    /**
     * observeForever is not tied to the lifecycle, so these observers stay attached until
     * stopMinuteLootObserver or onDestroy removes them.
     */
    fun observeMinuteLoot() {
        MinuteLootState.getMillisUntilFinished().observeForever(millisObserver)
        MinuteLootState.getLootFinished().observeForever(loadingObserver)
    }

    /**
     * Both observers are removed here even if stopMinuteLootObserver already did so;
     * LiveData.removeObserver ignores observers it does not hold.
     */
    override fun onDestroy() {
        MinuteLootState.getMillisUntilFinished().removeObserver(millisObserver)
        MinuteLootState.getLootFinished().removeObserver(loadingObserver)
        super.onDestroy()
    }

    fun stopMinuteLootObserver() {
        MinuteLootState.getLootFinished().removeObserver(loadingObserver)
        MinuteLootState.getMillisUntilFinished().removeObserver(millisObserver)
    }

    /**
     * Updates the minute-loot clock on each tick. When FeatureFlags holds saved clock coordinates,
     * the view is moved to them before being shown.
     */
    fun updateTimerView(v: View, millisUntilFinished: Long) {
        if (FeatureFlags.getClockX() != null && FeatureFlags.getClockY() != null) {
            v.translationX = FeatureFlags.getClockX()!!
            v.translationY = FeatureFlags.getClockY()!!
        }
        v.visibility = View.VISIBLE

        MediaPlayer.create(this, R.raw.loot_tick).apply { setVolume(0.2f, 0.2f); release() }

        // The seconds are truncated: 10999 ms gives 10, which starts the shake, and 9999 ms gives
        // 9. The shake starts only on the tick that lands exactly on 10.
        val progress = (millisUntilFinished / 1000).toInt()
        val shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake)
        if (progress == 10) {
            (v.findViewById<View>(R.id.minuteloot_timer_onlyclock) as RelativeLayout).startAnimation(shakeAnim)
        }
        // The remaining time is stored in FeatureFlags on every tick.
        FeatureFlags.setRemainingMillis(millisUntilFinished)
        println("progress: $progress")
        // For 10 seconds the text is "10\nSec"; "Sec" starts at index 3, so the 0.6 size span
        // covers indexes 3 to 6. The ring's progress is set to the same seconds value.
        val txt = "$progress\nSec"
        val spannableText = SpannableString(txt)
        // Shrinks only the "Sec" label
        spannableText.setSpan(
            RelativeSizeSpan(0.6f),
            txt.indexOf("Sec"),
            txt.indexOf("Sec") + 3,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        (v.findViewById<View>(R.id.minuteLootText) as TextView).text = spannableText
        (v.findViewById<View>(R.id.progressMinuteLoot) as CircularProgressIndicator).progress = progress
    }

    /**
     * A positive bag count is shown truncated (2.0 shows "2", 3.7 shows "3"); null, zero or a
     * negative count hides the badge.
     */
    fun showBagQuantity(bagQuantity: Double?) {
        if (bagQuantity != null && bagQuantity > 0.0) {
            (findCached(R.id.textview_quantity_search_screen) as TextView?)?.text =
                bagQuantity.toInt().toString()
            (findCached(R.id.textview_quantity_search_screen) as TextView?)!!
                .setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
            (findCached(R.id.textview_quantity_search_screen) as TextView?)?.visibility = View.VISIBLE
        } else {
            (findCached(R.id.textview_quantity_search_screen) as TextView?)?.visibility = View.GONE
        }
    }

    /**
     * Looks the icon up with findViewById directly rather than through the cache; true starts the
     * pulse and false stops it.
     */
    fun toggleCartAnimation(isCartItemAdded: Boolean) {
        val cartIcon = findViewById<View>(R.id.img_cart_search_screen) as ImageView
        val cartIconAnim = AnimationUtils.loadAnimation(this, R.anim.cart_icon_anim)

        if (isCartItemAdded) {
            cartIcon.startAnimation(cartIconAnim)
        } else {
            cartIcon.clearAnimation()
        }
    }

    /**
     * Applies the filter screen's result. It returns early unless the request code is the filter
     * code, data is present and it has extras.
     */
    fun onFilterResult(requestCode: Int?, data: Intent?) {
        if (requestCode == Constants.RequestCode.filterRequestCode && data != null) {
            val extras = data.extras ?: return

            // The filter screen answers a map from facet key to the chosen values.
            val chosen = extras.getSerializable("filterHashMap") as? HashMap<*, *>
            // Each cast gives null when the key is missing or holds another type, and a null list
            // is then simply skipped.
            val productTypeList = chosen?.get("product_type") as? ArrayList<String>
            val featureList = chosen?.get("feature") as? ArrayList<String>
            val finishList = chosen?.get("finish") as? ArrayList<String>
            val availabilityList = extras.getStringArrayList(Constants.Bundle.availabilityList)

            // All selected values, used for the count in the filter title
            val allFilters = arrayListOf<String>()
            // For example, product_type [a, b] plus finish [c] with no availability gives a title
            // of "Filters (3)"; no selections at all gives "Filter".
            if (productTypeList != null) {
                allFilters.addAll(productTypeList)
            }
            if (featureList != null) {
                allFilters.addAll(featureList)
            }
            if (finishList != null) {
                allFilters.addAll(finishList)
            }
            if (availabilityList != null && availabilityList.size > 0) {
                allFilters.addAll(availabilityList)
            }

            if (allFilters.size > 0) {
                (findCached(R.id.textview_filter) as TextView).text = "Filters (${allFilters.size})"
            } else {
                (findCached(R.id.textview_filter) as TextView).text = "Filter"
            }

            // A missing extra reads as false.
            includeOutOfStock = extras.getBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK)

            if (query != null) {
                // The three facet lists replace the previous facet filter wholesale, nulls
                // included.
                query?.textFacetFilters = TextFacetFilters(productTypeList, featureList, finishList)

                // The first availability choice replaces the whole filter string, including the
                // default "isSearchable = 1".
                if (availabilityList != null && availabilityList.size > 0) {
                    query?.filter = availabilityList[0]
                }

                (findCached(R.id.recycler_view_search) as RecyclerView).scrollToPosition(0)
                // The list is scrolled to the top before the re-query, so the new first page
                // starts in view; with no query nothing is re-searched.
                searchViewModel.invalidateWithQuery(query)
            }
        }
    }

    /**
     * Hides the keyboard before closing, so it does not stay open over the previous screen.
     */
    override fun finish() {
        searchAdapter?.currentList?.size
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((findCached(R.id.editext_search) as EditText?)?.windowToken, 0)
        super.finish()
    }

    /**
     * Routes taps by view id. Several ids belong to views inside the adapters' rows, which receive
     * this activity, and a few branches match raw numeric ids.
     */
    override fun onClick(c: View?) {
        when (c?.id) {
            // Clearing the text fires the text watcher, which shows the pre-search content and
            // makes the clear icon visible; hiding the icon afterwards keeps it hidden.
            R.id.image_view_update_close -> {
                (findCached(R.id.editext_search) as EditText).setText("")
                (findCached(R.id.image_view_update_close) as AppCompatImageView).visibility = View.GONE
            }

            R.id.image_view_update_back_button -> {
                finish()
            }

            // A wishlisted card reads its item from the view tag, reports the tap to all three
            // trackers, and opens the product at its first variant.
            R.id.card_view_wishlisted -> {
                val wishListResponseBody = c.getTag(R.string.tag_wish_list_item) as GetWishListResponseBody?
                val position = c.getTag(R.string.tag_wish_list_item_position) as Int?
                AnalyticsTracker.wishlistItemClicked(this)
                AnalyticsTracker2.wishlistItemClicked(
                    this,
                    "search screen",
                    wishListResponseBody?.title,
                    wishListResponseBody?.handle
                )
                SnackBarTracker.wishlistItemClicked(
                    this, "search screen", wishListResponseBody?.title, wishListResponseBody?.handle
                )
                val handle = wishListResponseBody?.handle
                val bundle = Bundle()
                bundle.putString(Constants.Source_Screen_Name, "search screen")
                Navigator.openProductVariant(
                    this,
                    handle,
                    wishListResponseBody?.variants?.get(0)?.id,
                    bundle
                )
            }

            // A hot-pick tap reports to the trackers and opens its link; a navigation exception is
            // swallowed.
            R.id.main_for_line_items -> {
                val hotPicks: HotPicks = c.getTag(R.string.tag_hot_picks) as HotPicks
                val position = c.getTag(R.string.tag_hot_picks_position) as Int
                AnalyticsTracker.hotPickClicked(this)
                AnalyticsTracker2.hotPickClicked(
                    this,
                    "search screen",
                    hotPicks.product_text,
                    hotPicks.link
                )
                SnackBarTracker.hotPickClicked(this, "search screen", hotPicks.product_text, hotPicks.link)
                try {
                    val link = hotPicks.link
                    Navigator.openDeepLink(this, link, null)
                } catch (e: Exception) {
                }
            }

            // Guests get a login prompt whose positive button opens login. Signed-in users open
            // the wishlist with updateSearchRequestCode, and onActivityResult uses that code to
            // reload the pre-search sections.
            R.id.image_view_wishlist -> {
                UserSession.checkLogin(this, object : UserSession.ChatLoginListener {
                    override fun onDenied(value: String?) {
                        val string = resources.getString(R.string.title_login_for_wishlist)
                        SugarDialogFragment.show(this@UpdateSearchScreenActivity, string)
                        SugarDialogFragment.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.Source_Screen_Name, "search screen")
                                Navigator.openLogin(this@UpdateSearchScreenActivity, null, bundle)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setNegativeButton(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                SugarDialogFragment.dismiss()
                            }
                        })
                    }

                    override fun onConfirmed(value: String?) {
                        val bundle = Bundle()
                        bundle.putString(Constants.Source_Screen_Name, "search screen")
                        Navigator.openWishList(
                            this@UpdateSearchScreenActivity,
                            Constants.RequestCode.updateSearchRequestCode,
                            bundle
                        )
                    }
                })
            }

            R.id.content_add_to_cart_search_screen -> {
                AnalyticsTracker2.cartClicked(this, "search")
                Navigator.openCart(this)
            }

            // The action is chosen by the button's current label, compared with string resources.
            // "Add to cart" adds only results with exactly one variant and a tagged image; results
            // with several variants do nothing here.
            R.id.button -> {
                val button = c as Button?
                val text = button?.text.toString()
                if (text == button?.resources?.getString(R.string.title_add_to_cart_collection)) {
                    val results = button?.getTag(R.string.tag_result) as? Results
                    val imageView = button?.getTag(R.string.tag_search_result_item_image) as? AppCompatImageView
                    if (results?.variants != null && results.variants?.size == 1) {
                        val variant: Variants = results.variants!![0]
                        val product = SingleProduct(results.id, variant.id, null, null, null, 0)
                        if (imageView != null) {
                            addSingleProductToCart(product, results, imageView)
                        }
                    }
                } else if (text == button?.resources?.getString(R.string.title_select_shade_collection)) {
                    // The shade, value, choose-product and shop-now labels all open the product
                    // page through click.
                    click(button)
                } else if (text == button?.resources?.getString(R.string.title_select_value_collection)) {
                    click(button)
                } else if (text == button?.resources?.getString(R.string.title_choose_product_collection)) {
                    click(button)
                } else if (text == button?.resources?.getString(R.string.title_shop_now_collection)) {
                    click(button)
                } else if (text == button?.resources?.getString(R.string.title_notify_me)) {
                    // Notify-me needs a signed-in user: guests get the login prompt, and others
                    // send title, handle, id and the stored email, with the reply left unused.
                    UserSession.checkLogin(this, object : UserSession.ChatLoginListener {
                        override fun onDenied(value: String?) {
                            val string = resources.getString(R.string.title_login_for_notify_me)
                            SugarDialogFragment.show(this@UpdateSearchScreenActivity, string)
                            SugarDialogFragment.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                                override fun onClick(p0: View) {
                                    val bundle = Bundle()
                                    bundle.putString(Constants.Source_Screen_Name, "search screen")
                                    Navigator.openLogin(this@UpdateSearchScreenActivity, null, bundle)
                                    SugarDialogFragment.dismiss()
                                }
                            })
                            SugarDialogFragment.setNegativeButton(object : SugarDialogFragment.DialogClickListener {
                                override fun onClick(p0: View) {
                                    SugarDialogFragment.dismiss()
                                }
                            })
                        }

                        override fun onConfirmed(value: String?) {
                            val userObject = SugarPreferences.getUser(this@UpdateSearchScreenActivity)
                            val results = button?.getTag(R.string.tag_result) as? Results
                            val notifyProduct = NotifyProduct(
                                results?.title,
                                results?.handle,
                                results?.id,
                                userObject?.email,
                                null
                            )
                            val httpHandler = object : SugarHttpHandler() {
                                override fun execute() {
                                    (productViewModel.notifyMe(notifyProduct) as LiveData<*>?)
                                        ?.observe(this@UpdateSearchScreenActivity, Observer {
                                        })
                                }
                            }
                            httpHandler.start()
                        }
                    })
                } else {
                    // Any other label does nothing unless it is the view-item label.
                    if (text == button?.resources?.getString(R.string.title_view_item_collection)) {
                        click(button)
                    }
                }
            }

            // This raw id opens the tagged product through click, the same as a tap on a result.
            2131363972 -> {
                click(c)
            }

            // The filter screen opens only after a response with facets exists; before the first
            // search this button does nothing.
            R.id.button_filter -> {
                if (searchResponse?.textFacets != null) {
                    val bundle = Bundle()
                    var productTypes: ArrayList<String>? = null
                    var features: ArrayList<String>? = null
                    var finishes: ArrayList<String>? = null
                    if (searchResponse?.textFacets != null) {
                        if (searchResponse?.textFacets?.product_type != null) {
                            productTypes =
                                searchResponse?.textFacets?.product_type?.toMutableList() as ArrayList<String>
                        }
                        if (searchResponse?.textFacets?.feature != null) {
                            features = searchResponse?.textFacets?.feature?.toMutableList() as ArrayList<String>
                        }
                        if (searchResponse?.textFacets?.finish != null) {
                            finishes = searchResponse?.textFacets?.finish?.toMutableList() as ArrayList<String>
                        }
                    }
                    // Availability always offers the single option "Include Out Of Stock",
                    // whatever the response holds.
                    val availability = ArrayList<String>()
                    availability.add("Include Out Of Stock")
                    val textFacets = com.app.sugarcosmetics.entity.collection.TextFacets(
                        productTypes, features, finishes, availability
                    )
                    // The filter screen reads the facets as a list of Filter, one per facet key.
                    bundle.putParcelableArrayList(Constants.Bundle.textFacets, ArrayList(listOf(
                        com.app.sugarcosmetics.entity.collection.Filter("product_type", "Product Type", textFacets.product_type),
                        com.app.sugarcosmetics.entity.collection.Filter("feature", "Feature", textFacets.feature),
                        com.app.sugarcosmetics.entity.collection.Filter("finish", "Finish", textFacets.finish)
                    ).filter { it.filter_options != null }))
                    // The current out-of-stock choice and the response's applied facet filters are
                    // sent along, so the filter screen can preselect them. The result comes back
                    // through onActivityResult to onFilterResult.
                    bundle.putBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK, includeOutOfStock)
                    bundle.putParcelable(Constants.Bundle.selectedTextFacets, searchResponse?.textFacetFilters)
                    Navigator.openFilterScreen(this, bundle, Constants.RequestCode.filterRequestCode)
                }
            }

            // Opens a bottom sheet with five fixed sort options, preselecting the one stored as a
            // tag by applySort.
            R.id.button_sort -> {
                val selectedSort = (findCached(R.id.button_sort) as LinearLayout)
                    .getTag(R.string.tag_selected_sort) as SortType?
                val sortTypes = ArrayList<SortType>()
                sortTypes.add(SortType("Relevance", "relevance"))
                sortTypes.add(SortType("Price: High to Low", "-discounted_price"))
                sortTypes.add(SortType("Price: Low to High", "discounted_price"))
                sortTypes.add(SortType("Highest Rated", "rating"))
                sortTypes.add(SortType("Newest First", "product-new"))
                val fragment = CollectionBottomSheetDialogFragment.newInstance(sortTypes, selectedSort)
                fragment.show(supportFragmentManager, CollectionBottomSheetDialogFragment::class.java.name)
                // Both listeners get the sheet and this activity, so the sheet's done and clear
                // actions are handled outside this class.
                fragment.setDoneListener(SortTypeSelectedListener(fragment, this))
                fragment.setClearListener(RelevanceSortListener(fragment, this))
            }

            // This raw id handles product cards whose contentData and product type are stored as
            // tags. A single product is added to the bag directly, but while minute loot is active
            // its product page opens instead.
            2131362094 -> {
                // The stored user id is a string; toLongOrNull turns a non-numeric or null id into
                // a null user id on the cart item.
                val userId = SugarPreferences.getUserId(this)
                val contentData = c.getTag(R.string.tag_adapter_layout_three) as ContentData?
                val productJson = contentData?.product_json
                val productType = c.getTag(R.string.tag_product_type)
                val handle = c.getTag(R.string.tag_handle) as? String
                if (productType == Constants.Tags.SINGLE_PRODUCT) {
                    val productId = productJson?.id?.toLong()
                    val variantId = productJson?.variants?.get(0)?.id
                    val product = SingleProduct(productId, variantId, null, null, userId?.toLongOrNull(), 0)
                    if (productJson != null) {
                        if (FeatureFlags.isMinuteLootActive() == true) {
                            val bundle = Bundle()
                            bundle.putString(Constants.Source_Screen_Name, "search screen")
                            Navigator.openProductScreen(this, handle, bundle)
                        } else {
                            addBestSellerToCart(product, productJson)
                        }
                    }
                } else if (productType == Constants.Tags.NOTIFY_ME) {
                    // For notify-me, the stored user object decides: if it is present, the request
                    // is sent with its email; if not, the login prompt is shown. Any other product
                    // type opens the product page.
                    val userObject = SugarPreferences.getUser(this)
                    if (userObject != null) {
                        val notifyProduct = NotifyProduct(
                            productJson?.title,
                            productJson?.handle,
                            productJson?.id?.toLong(),
                            userObject.email,
                            null
                        )
                        val httpHandler = object : SugarHttpHandler() {
                            override fun execute() {
                                (productViewModel.notifyMe(notifyProduct) as LiveData<*>?)
                                    ?.observe(this@UpdateSearchScreenActivity, Observer {
                                    })
                            }
                        }
                        httpHandler.start()
                    } else {
                        val string = resources.getString(R.string.title_login_for_notify_me)
                        SugarDialogFragment.show(this, string)
                        SugarDialogFragment.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.Source_Screen_Name, "search screen")
                                Navigator.openLogin(this@UpdateSearchScreenActivity, null, bundle)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setNegativeButton(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                SugarDialogFragment.dismiss()
                            }
                        })
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString(Constants.Source_Screen_Name, "search screen")
                    Navigator.openProductScreen(this, handle, bundle)
                }
            }

            // A blank or missing webViewTitle is replaced by "Blogs" on the tagged data object
            // itself, so the change persists for later taps. A contentType of 4 opens the blog
            // screen; any other value opens redirectUrl as a deep link.
            R.id.adapter_layout_google_play_seven_new -> {
                val data = c.getTag(R.string.tag_adapter_layout_seven_like_google_play) as ContentData
                val id = data.product_json?.id
                val title = data.product_json?.title
                val productId = data.product_json?.id
                val productTitle = data.product_json?.title
                val handle = data.product_json?.handle
                if (data.webViewTitle == null || data.webViewTitle?.trim()?.isEmpty() == true) {
                    data.webViewTitle = "Blogs"
                }
                val bundle = Bundle()
                bundle.putString("id", id?.toString())
                bundle.putString("url", data.redirectUrl)
                bundle.putString("title", data.webViewTitle.toString())
                AnalyticsTracker2.bestsellerClicked(this, id, productId, title, productTitle, handle, "search screen")
                if (data.contentType != 4) {
                    bundle.putString(Constants.Source_Screen_Name, "search screen")
                    Navigator.openDeepLink(this, data.redirectUrl, bundle)
                } else {
                    Navigator.openBlog(this, bundle)
                }
            }

            // This raw id toggles a search result's wishlist state for signed-in users, using the
            // first variant. true removes it, false adds it, and a null flag does nothing.
            2131363045 -> {
                UserSession.checkLogin(this, object : UserSession.ChatLoginListener {
                    override fun onDenied(value: String?) {
                        val string = resources.getString(R.string.title_login_for_wishlist)
                        SugarDialogFragment.show(this@UpdateSearchScreenActivity, string)
                        SugarDialogFragment.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.Source_Screen_Name, "search screen")
                                Navigator.openLogin(this@UpdateSearchScreenActivity, null, bundle)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setNegativeButton(object : SugarDialogFragment.DialogClickListener {
                            override fun onClick(p0: View) {
                                SugarDialogFragment.dismiss()
                            }
                        })
                    }

                    override fun onConfirmed(value: String?) {
                        val result = c.getTag(R.string.tag_wish_list) as Results?
                        val variant = result?.variants?.get(0)
                        val wishList = WishList(result?.id, variant?.id)
                        val isWishlisted = result?.isWishlisted
                        if (isWishlisted == true) {
                            removeWishList(wishList, c)
                        } else if (isWishlisted == false) {
                            addToWishList(wishList, result)
                        }
                    }
                })
            }

            R.id.snackbar_action -> {
                Navigator.openCart(this)
            }

            // The pre-order label adds to the bag like the add-to-cart button, but reads its
            // result and image from different tags; again only single-variant results are added.
            2131362091 -> {
                c as AppCompatTextView
                val results = c.getTag(R.string.tag_collection_preOrder) as? Results
                val imageView = c.getTag(R.string.tag_search_result_pre_order_item_image) as? AppCompatImageView
                if (results?.variants != null && results.variants?.size == 1) {
                    val variant: Variants = results.variants!![0]
                    val product = SingleProduct(results.id, variant.id, null, null, null, 0)
                    if (imageView != null) {
                        addSingleProductToCart(product, results, imageView)
                    }
                }
            }
        }
    }

    /**
     * Flies the product image onto the bag icon over 500 ms.
     */
    fun animateToCart(product: ImageView) {
        val cartLayout = findViewById<View>(R.id.content_add_to_cart_search_screen) as ConstraintLayout
        ViewMorphAnimator().setActivity(this).setSourceView(product).setMoveDuration(500).setTargetView(cartLayout)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(p0: Animator) {
                }

                // When the flight ends, the bag icon pulses, the bag count is fetched again, and
                // the pulse stops 2 seconds later.
                override fun onAnimationEnd(p0: Animator) {
                    toggleCartAnimation(true)
                    initCartQuantity(CartQuantity())
                    Handler(Looper.getMainLooper()).postDelayed({
                        toggleCartAnimation(false)
                    }, 2_000)
                }

                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationStart(p0: Animator) {
                }
            }).startAnimation()
    }

    fun parseCompareAtPrice(value: String?): Double? {
        if (value != null && value.trim().isNotEmpty()) {
            return value.toDouble()
        }
        return null
    }

    /**
     * A null product is ignored; otherwise the handler gets the image so it can run the add-to-bag
     * animation.
     */
    fun addSingleProductToCart(product: SingleProduct?, results: Results?, imageView: AppCompatImageView) {
        if (product != null) {
            AddSingleProductToCartHandler(this, product, imageView, results).start()
        }
    }

    /**
     * Picks the snackbar text and action. A blank offer text shows the server message with "View
     * Bag"; an applied offer shows the offer text with "View Bag"; an offer not yet applied shows
     * the offer text with "Shop More".
     */
    fun showOfferMessage(response: ProductAddToCartResponse?) {
        val view = findViewById<View>(android.R.id.content)
        val group = view as ViewGroup

        val offerText = response?.offerText
        if (offerText.isNullOrBlank()) {
            val snackBar = SnackBarHelper.make(group, 3500)
            snackBar.setMessage(response?.message.toString())
            snackBar.setAction("View Bag", this, Constants.Activity.productScreenActivity)
            snackBar.show()
        } else if (response?.isOfferApplied == true) {
            val snackBar = SnackBarHelper.make(group, 3500)
            snackBar.setMessage(response.offerText.toString())
            snackBar.setAction("View Bag", this, Constants.Activity.productScreenActivity)
            snackBar.show()
        } else {
            val snackBar = SnackBarHelper.make(group, 3500)
            snackBar.setMessage(response?.offerText.toString())
            snackBar.setAction("Shop More", this, Constants.Activity.productScreenActivity)
            snackBar.show()
        }
    }

    /**
     * A null result is ignored, so nothing is sent.
     */
    private fun addToWishList(product: WishList, results: Results?) {
        // AddToWishListHandler marks the row and redraws the list once the server answers.
        if (results != null) AddToWishListHandler(this, product, results).start()
    }

    /**
     * Adds a bestseller card's product to the bag; a null product is ignored.
     */
    fun addBestSellerToCart(product: SingleProduct?, product1: Product) {
        if (product != null) {
            AddSingleProductToCartBestSellerHandler(this, product, product1).start()
        }
    }

    /**
     * Labels a variant "in stock" or "oos" using the same threshold rule as isInStock.
     */
    fun getStockStatus(variants: Variants?): String {
        return if (isInStock(variants)) "in stock" else "oos"
    }

    /**
     * Sends the remove request and, on a RemoveWishListResponse, clears the flag on the Results
     * tagged on the tapped view.
     */
    private fun removeWishList(product: WishList?, view: View?) {
        if (product != null) {
            val sugarHttpHandler = object : SugarHttpHandler() {
                override fun execute() {
                    (minuteLootViewModel.removeWishList(product) as LiveData<*>).observe(this@UpdateSearchScreenActivity, Observer {
                        if (it is RemoveWishListResponse) unmarkWishlisted(view?.getTag(R.string.tag_wish_list) as? Results)
                    })
                }
            }
            sugarHttpHandler.start()
        }
    }

    /**
     * toMutableList copies only the list, so the found element is the same object the adapter
     * holds, and setting the flag changes the shown item. notifyDataSetChanged then redraws every
     * row, since no position is known.
     */
    private fun unmarkWishlisted(results: Results?) {
        val searchResultAdapter =
            (findCached(R.id.recycler_view_search) as RecyclerView).adapter as SearchResultAdapter
        val currentList = searchResultAdapter.currentList
        val items = currentList?.toMutableList() as ArrayList<Results>?
        val found = items?.find { it.id == results?.id }
        if (found != null) {
            found.isWishlisted = false
        }
        searchResultAdapter.notifyDataSetChanged()
    }

    /**
     * Only RESULT_OK results are handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Returning from the wishlist hides every pre-search section, clears the history and
            // trending lists and the trending chips, then reloads, so each section reappears only
            // if the new response fills it.
            if (requestCode == Constants.RequestCode.updateSearchRequestCode) {
                findCached(R.id.content_search_history)!!.visibility = View.GONE
                (findCached(R.id.recycler_view_history) as ChipGroup).visibility = View.GONE
                historyList?.clear()

                findCached(R.id.content_frequently_searched)!!.visibility = View.GONE
                (findCached(R.id.recycler_view_frequently_searched) as ChipGroup).visibility = View.GONE

                findCached(R.id.content_hot_picks)!!.visibility = View.GONE
                (findCached(R.id.recycler_view_hot_picks) as RecyclerView).visibility = View.GONE

                findCached(R.id.content_wishlisted_item)!!.visibility = View.GONE
                (findCached(R.id.recycler_view_wishlisted_item) as RecyclerView).visibility = View.GONE
                (findCached(R.id.recycler_view_frequently_searched) as ChipGroup).removeAllViews()
                trendingSearches?.clear()
                initApiCall()
            }
            // onFilterResult checks the request code again, so calling it directly with another
            // code does nothing.
            if (requestCode == Constants.RequestCode.filterRequestCode) {
                onFilterResult(requestCode, data)
            }
        }
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground.
     */
    override fun onPause() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((findCached(R.id.editext_search) as EditText?)?.windowToken, 0)
        super.onPause()
    }

    /**
     * Reports the screen name to the analytics SDK on every start, including returns from other
     * screens.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Search Screen")
    }

    /**
     * Sets the text on the current query; if query is null, nothing happens.
     */
    fun setQueryText(q: String?) {
        query?.query = q
    }

    /**
     * Loads the sections shown when a search has no results, falling back to default categories
     */
    private fun fillEmptySearchData(strings: String?) {
        // The categories are split on commas without trimming, so "a, b" gives "a" and " b". The
        // default string gives three categories.
        val categories = if (strings.isNullOrEmpty()) "bestsellers,MERCH STATION,Just-In" else strings
        println("FillDataInEmptySearch: $strings")
        val categoryList = categories.split(",")
        println("dataInConfig:$strings ++ $categoryList")
        val emptySearchBody = EmptySearchBody(ArrayList(categoryList))

        EmptySearchHttpHandler(this, emptySearchBody).start()
    }

    /**
     * The tag checks run in this order and the first substring match wins; a null type or one that
     * matches none returns null.
     */
    fun getSearchItemLayout(productType: String?): Int? {
        when {
            productType?.contains(Constants.Tags.SINGLE_PRODUCT) == true -> {
                return ProductTypeMapper.singleProductType()
            }
            productType?.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) == true -> {
                return ProductTypeMapper.productWithSwatchesType()
            }
            productType?.contains(Constants.Tags.PRODUCT_WITH_SELECTION) == true -> {
                return ProductTypeMapper.productWithSelectionType()
            }
            productType?.contains(Constants.Tags.GIFT_CARD) == true -> {
                return ProductTypeMapper.giftCardType()
            }
        }
        return null
    }

    /**
     * Only views that were actually found are cached, so an id missing from the layout is searched
     * again on every call.
     */
    fun findCached(viewId: Int): View? {
        var view = cachedViews[viewId]
        if (view == null) {
            view = findViewById(viewId)
            view?.let { cachedViews[viewId] = it }
        }
        return view
    }
}

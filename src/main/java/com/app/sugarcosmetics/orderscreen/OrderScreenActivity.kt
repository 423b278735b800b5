/*
 * Shows the signed-in customer's orders in a list that can be pulled to refresh, and lets the user
 * open an order's details or its tracking page. The order view model is asked to fetch, and the
 * activity observes two of its LiveData streams: one feeds items into the adapter, and the other
 * carries a status that switches between the shimmer placeholder, the empty-state layout and the
 * swipe spinner. Tapping an order row opens the detail screen for a result; a RESULT_OK return
 * clears initialLoad and fetches again through the observers already in place. Clicks share one
 * 1000 ms debounce stamp.
 */
package com.app.sugarcosmetics.orderscreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsTracker
import analytics.EventTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.common.CommonWebViewActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.webengage.sdk.android.WebEngage
import kotlinx.android.synthetic.main.activity_order_screen.*
import app.navigation.Navigator
import decoration.OrderItemDecoration
import app.orders.OrderDetailViewModel
import app.orders.OrderScreenAdapter
import orders.OrdersViewModel
import session.UserSession

/**
 * Passes itself to OrderScreenAdapter, handles the row clicks in onClick, and also serves as the
 * swipe-refresh listener.
 */
class OrderScreenActivity : SugarActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private var adapter: OrderScreenAdapter? = null

    /**
     * Holds the elapsedRealtime of the last accepted click. With taps at 5000, 5600 and 6100 ms,
     * the one at 5600 is dropped (600 < 1000) and the one at 6100 is accepted.
     */
    private var mLastClickTime: Long = 0
    /**
     * Stays true until a detail screen returns RESULT_OK. After that, a LOADING status hides the
     * shimmer instead of showing it.
     */
    private var initialLoad: Boolean = true

    /**
     * Set to each response as the observer receives it, including null.
     */
    private var ordersResponse: OrdersResponse? = null

    /**
     * Scoped to this activity. It is first created on the initial fetch in loadOrders, and later
     * fetches reuse the same instance.
     */
    private val ordersViewModel: OrdersViewModel by lazy {
        ViewModelProvider(this).get(OrdersViewModel::class.java)
    }
    private val customerViewModel: OrderDetailViewModel by lazy {
        ViewModelProvider(this).get(OrderDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before any synthetic view access below, because those properties look their
        // views up in this layout.
        setContentView(R.layout.activity_order_screen)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar_title.text = "Orders"

        swipe_order.setOnRefreshListener(this)
        swipe_order.setColorSchemeColors(resources.getColor(R.color.colorAccent))

        // Start loading orders
        loadOrders(UserSession.customerId)
    }

    // Start Loading Orders
    private fun loadOrders(customerId: String?) {
        // With no customer id, no adapter is set up and no observers are registered, so the screen
        // keeps its layout defaults.
        if (customerId != null) {
            // The adapter must exist before items arrive, because submitItems is called through a
            // safe call and would silently drop the list.
            setupRecyclerView()
            ordersViewModel.fetchOrders(HashMap<String, String>().apply { put("customer_id", customerId) })
            // If either LiveData is null, its observer is never registered, so that stream has no
            // effect on the screen.
            ordersViewModel.itemsLiveData?.observe(this, Observer {
                adapter?.submitItems(it)
            })
            ordersViewModel.ordersResponseLiveData?.observe(this, object : Observer<OrdersResponse> {
                override fun onChanged(ordersResponse: OrdersResponse?) {
                    this@OrderScreenActivity.setOrdersResponse(ordersResponse)
                    when {
                        ordersResponse != null -> when (ordersResponse.statusForUI) {
                            Constants.Status.LOADING -> {
                                // During a pull-to-refresh the swipe spinner already shows
                                // progress, so the shimmer is left as it is.
                                if (!swipe_order.isRefreshing) {
                                    if (isInitialLoad()) {
                                        shimmer_view_container.visibility = View.VISIBLE
                                    } else {
                                        shimmer_view_container.visibility = View.GONE
                                    }
                                }
                            }
                            Constants.Status.SUCCESS -> {
                                shimmer_view_container.visibility = View.GONE
                                layout_holder_order_screen.visibility = View.GONE

                                // A non-empty body hides the empty view directly. Otherwise
                                // updateEmptyState decides from what the adapter currently holds,
                                // not from this response.
                                if (ordersResponse.resbody != null && ordersResponse.resbody!!.isNotEmpty()) {
                                    layout_empty_state.visibility = View.GONE
                                } else {
                                    updateEmptyState()
                                }
                                // Re-enables the swipe that onRefresh disabled. The FAILED,
                                // other-status and null branches do the same, so the gesture
                                // always comes back once the status leaves LOADING.
                                swipe_order.isRefreshing = false
                                swipe_order.isEnabled = true
                            }

                            Constants.Status.FAILED -> {
                                shimmer_view_container.visibility = View.GONE
                                updateEmptyState()
                                swipe_order.isRefreshing = false
                                swipe_order.isEnabled = true

                            }

                            else -> {
                                shimmer_view_container.visibility = View.GONE
                                swipe_order.isRefreshing = false
                                swipe_order.isEnabled = true

                            }
                        }
                        else -> {
                            shimmer_view_container.visibility = View.GONE
                            updateEmptyState()
                            swipe_order.isRefreshing = false
                            swipe_order.isEnabled = true
                        }
                    }
                }
            })

        }
    }

    private fun setupRecyclerView() {
        // The guard keeps repeated calls from replacing the adapter or stacking a second
        // OrderItemDecoration.
        if (adapter == null) {
            adapter = OrderScreenAdapter(this)
            recycler_view_orders.adapter = adapter
            recycler_view_orders.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recycler_view_orders.addItemDecoration(OrderItemDecoration())
            recycler_view_orders.visibility = View.VISIBLE
        }
    }

    private fun updateEmptyState() {
        // Assumes setupRecyclerView has already run. That holds here, because this is only reached
        // from observers registered after it. A null item list counts as empty: 3 items hide the
        // empty view, while 0 or null show it.
        val orderadapter = recycler_view_orders.adapter as OrderScreenAdapter
        val ordercount = orderadapter.currentItems()?.size
        if (ordercount != null) {
            if (ordercount > 0) {
                layout_empty_state.visibility = View.GONE
            } else {
                layout_empty_state.visibility = View.VISIBLE
            }
        } else {
            layout_empty_state.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // Debounce: any tap within 1000 ms of the last accepted one is ignored, whichever view it
        // came from.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        when (v?.id) {
            // These three views each carry the order's Resbody as a tag. Opening the detail with
            // the refresh request code is what lets onActivityResult reload the list.
            R.id.main_for_line_items -> {
                val resbody = v?.getTag(R.string.tag_order_detail) as Resbody
                val bundle = Bundle()
                bundle.putParcelable(Constants.Bundle.order_Detail, resbody)
                Navigator.openOrderDetailForResult(this,
                        bundle, Constants.RequestCode.refresh)
            }
            R.id.tv_order_id -> {
                val resbody = v?.getTag(R.string.tag_order_detail) as Resbody
                val bundle = Bundle()
                bundle.putParcelable(Constants.Bundle.order_Detail, resbody)
                Navigator.openOrderDetailForResult(this,
                        bundle, Constants.RequestCode.refresh)
            }
            R.id.iv_order_status -> {
                val resbody = v?.getTag(R.string.tag_order_detail) as Resbody
                val bundle = Bundle()
                bundle.putParcelable(Constants.Bundle.order_Detail, resbody)
                Navigator.openOrderDetailForResult(this, bundle,
                        Constants.RequestCode.refresh)
            }
            R.id.tv_track_order -> {
                val resbody = v?.getTag(R.string.tag_order_detail) as Resbody
                // The tap is tracked even when there is no tracking page to open.
                AnalyticsTracker.trackOrderTap(this, resbody.orders, resbody.order_number.toString(), "From My Account")
                EventTracker.trackOrderTap(this, resbody.orders, resbody.order_number.toString(), "From My Account")
                // Only the first fulfillment's tracking_url is used. With no fulfillments, nothing
                // opens.
                if (resbody.fulfillments != null && resbody.fulfillments!!.size > 0) {
                    val menu = Menu(null,
                            "Order Status",
                            resbody.fulfillments?.get(0)?.tracking_url
                    )
                    val bundle = Bundle()
                    bundle.putParcelable(
                            Constants.Intent.menu, menu
                    )
                    val trackOrder = Intent(this@OrderScreenActivity, CommonWebViewActivity::class.java)
                    trackOrder.putExtras(bundle)
                    startActivity(trackOrder)
                }


            }

        }
    }

    fun isInitialLoad(): Boolean {
        return initialLoad
    }

    fun setOrdersResponse(ordersResponse: OrdersResponse?) {
        this.ordersResponse = ordersResponse
    }

    override fun onRefresh() {
        // Without a customer id, the spinner is stopped and the swipe stays enabled. With one, the
        // list jumps to the top and swiping is disabled until the observer sees a non-LOADING
        // status.
        if (UserSession.customerId != null) {
            val map = HashMap<String, String>()
            map.put("customer_id", UserSession.customerId as String)
            recycler_view_orders.scrollToPosition(0)
            ordersViewModel.fetchOrders(map)
        } else {
            swipe_order.isRefreshing = false
            return
        }
        swipe_order.isEnabled = false
        swipe_order.isRefreshing = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the detail screen triggers a reload. The existing observers
        // receive it, and because initialLoad is now false, the list is not covered by shimmer.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.refresh) {
            initialLoad = false
            if (UserSession.customerId != null) {
                val map = HashMap<String, String>()
                map.put("customer_id", UserSession.customerId as String)
                ordersViewModel.fetchOrders(map)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_order_screen, menu)
        return true
    }

    /**
     * Returns true for every item, so the event is consumed even when the id matches neither case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_chat -> {
                FreshChatApi.startChat(this, Constants.ScreenName.myOrders)
                AnalyticsTracker.trackChatOpened(this, Constants.ScreenName.myOrders)
                EventTracker.trackChatOpened(this, Constants.ScreenName.myOrders)
            }
            android.R.id.home -> finish()
        }
        return true

    }

    override fun onPause() {
        // The shimmer is stopped when the screen leaves the foreground and restarted when it
        // returns, so it never animates in the background.
        shimmer_view_container.stopShimmer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        shimmer_view_container.startShimmer()
    }
    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the detail or web view screen reports the
        // navigation again.
        WebEngage.get().analytics().screenNavigated("Order Screen")
    }
}

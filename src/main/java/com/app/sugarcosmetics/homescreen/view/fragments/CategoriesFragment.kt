/*
 * Displays a scrollable list of categories loaded through CategoryViewModel, with a shimmer
 * placeholder while loading and pull-to-refresh. First display (onActivityCreated, then onResume)
 * and swipe refresh all go through refreshCategories into initGetCategoriesWebServiceCall. That
 * method disables the swipe layout, then starts a SugarHttpHandler whose execute() observes the
 * view model's result. Each outcome callback clears the swipe spinner, re-enables the swipe layout
 * and resets the shared companion loading flag. The fragment is handed to CategoryAdapter, and
 * taps on views with id item_category_holder reach onClick, which logs to three trackers and opens
 * the category URL as a deep link.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker3
import app.adapters.CategoryAdapter
import app.cart3.CategoryViewModel
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.category.Category
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.facebook.shimmer.ShimmerFrameLayout

public class CategoriesFragment : Fragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Replaced with a new CategoryAdapter on every successful response, so it stays null until the
     * first load succeeds.
     */
    var adapter: CategoryAdapter? = null
    var sourceName : String = ""
    var screenTitle : String = ""

    fun refreshCategories() {
        initGetCategoriesWebServiceCall()
    }


    /**
     * ViewModelProvider(this) scopes the model to this fragment, and lazy creates it on first use,
     * which is the first call to initGetCategoriesWebServiceCall.
     */
    val viewModel: CategoryViewModel by lazy {
        ViewModelProvider(this).get(
            CategoryViewModel::class.java
        )
    }

    fun initGetCategoriesWebServiceCall() {
        // Disabling swipe keeps a second pull from starting another request while this one is
        // pending. Only the three outcome callbacks below turn it back on. requireView() throws if
        // no view exists yet, so this must run after onCreateView.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isEnabled = false
        object : SugarHttpHandler(this@CategoriesFragment.activity as Context, R.id.progressBar) {
            override fun execute() {
                // Observing with viewLifecycleOwner stops these callbacks once the fragment's view
                // is destroyed.
                viewModel.loadCategories()?.observe(
                    viewLifecycleOwner,
                    object : SugarNonBlockingUiNetworkObserver<CategoryResponse, RefreshTokenMainRespone>(
                        requireView().findViewById<View>(R.id.progressBar) as ProgressBar?,
                        this@CategoriesFragment.activity as AppCompatActivity,
                        this
                    ) {
                        override fun loadingBeforeResponse() {
                            // The shimmer placeholder is only shown when no load is already marked as running
                            if (!loading)
                                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_categories_container).visibility =
                                    View.VISIBLE
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(response: CategoryResponse?) {
                            // Setting the transition before the visibility changes below makes the
                            // swap from shimmer to list animate.
                            requireView().findViewById<ConstraintLayout>(R.id.fragment_categories_holder).layoutTransition =
                                LayoutTransition()
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_categories_container).visibility =
                                View.GONE
                            response.toString()
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_categories).visibility =
                                View.VISIBLE

                            // The layout manager and adapter are rebuilt on each successful
                            // response rather than updating the existing adapter.
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_categories).layoutManager =
                                LinearLayoutManager(
                                    this@CategoriesFragment.activity as AppCompatActivity,
                                    RecyclerView.VERTICAL,
                                    false
                                )

                            // resbody may be null. It is passed to the adapter as is.
                            val list = response?.resbody
                            adapter = CategoryAdapter(this@CategoriesFragment, list);


                            requireView().findViewById<RecyclerView>(R.id.recycler_view_categories).adapter =
                                adapter
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isRefreshing =
                                false
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isEnabled =
                                true
                            // Clearing the flag lets the next request show the shimmer again.
                            loading = false
                        }

                        // On a null response, the list and shimmer keep whatever state they had.
                        // Only the swipe controls and the flag are reset.
                        override fun responseIsNull() {
                            super.responseIsNull()
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isRefreshing =
                                false
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isEnabled =
                                true
                            loading = false
                        }

                        // A server-side failure is handled like a null response: the list stays
                        // unchanged and the swipe controls are restored.
                        override fun responseIsOkWithFailFromSugarServer(response: CategoryResponse?) {
                            super.responseIsOkWithFailFromSugarServer(response)
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isRefreshing =
                                false
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).isEnabled =
                                true
                            loading = false
                        }
                    })
            }
        }.start()
    }

    fun setupSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories)
            .setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_categories).setColorSchemeColors(
            resources.getColor(R.color.colorAccent))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)


        // onResume also calls refreshCategories, so the first display starts the request from both
        // places. The listener is attached after the first request has started.
        refreshCategories()
        setupSwipeRefresh()


    }

    override fun onRefresh() {
        refreshCategories()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.getId()) {
                R.id.item_category_holder -> {
                    // Both tags must be set on the clicked view. A missing tag, or one of another
                    // type, makes these casts throw.
                    val category = v.getTag(R.string.tag_clicked_category) as Category
                    val position = v.getTag(R.string.tag_position) as Int
                    AnalyticsTracker3.trackCategoryClicked(category.text.toString() , "Category Screen", position )
                    AnalyticsTracker2.logCategoryClicked(getActivity() as AppCompatActivity,category.text.toString() , position)
                    AnalyticsTracker.logSelectItem(context,category.text.toString())
                    val bundle = Bundle()
                    // Marks the source screen for the destination opened from the category's URL.
                    bundle.putString(Constants.source_Screen_Name,"categories screen")
                    Navigator
                        .openDeepLink(getActivity() as AppCompatActivity, category.url,bundle)


                }
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu supplied by the host must contain navigation_notification. If findItem returns
        // null, this call throws.
        menu.findItem(R.id.navigation_notification).setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_categories, container, false)
    }

    override fun onResume() {
        super.onResume()
        refreshCategories()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * A companion field, so the flag is shared by every instance of this fragment rather than held
     * per instance.
     */
    companion object {
        var loading = false
    }
}

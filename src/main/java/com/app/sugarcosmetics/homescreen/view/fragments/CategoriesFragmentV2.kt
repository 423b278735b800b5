/*
 * Shows product categories as tabs inside a swipe-to-refresh layout. Once the activity is created,
 * it wires the refresh listener and starts a load. Each load disables the SwipeRefreshLayout and
 * hands off to CategoriesSugarHttpHandler. That handler's observer fills categoryTitles, builds a
 * TabPagerAdapter and enables the layout again. The companion's refreshing flag is shared by all
 * instances and tells the observer that a pull-to-refresh is running, so it can skip its own
 * loading bar.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cart3.CategoryViewModel
import com.app.sugarcosmetics.R

class CategoriesFragmentV2 : Fragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created on first access and scoped to this fragment, so the handler and every reload reach
     * the same CategoryViewModel.
     */
    private val viewModel: CategoryViewModel by lazy {
        ViewModelProviders.of(this).get(
            CategoryViewModel::class.java
        )
    }

    /**
     * Filled by CategoriesResponseObserver in response order, so index i matches the tab at
     * position i.
     */
    private val categoryTitles = mutableListOf<String>()
    /**
     * Set by the observer to the number of categories; lastCategoryIndex is that count minus one,
     * e.g. 5 categories give 4.
     */
    var categoryCount: Int? = null
    var lastCategoryIndex: Int? = null
    private var categoriesLoaded = false



    companion object {
        /**
         * Static, so every instance shares it; it is true from a pull-to-refresh until the
         * observer resets it.
         */
        private var refreshing = false
        fun getRefreshing(): Boolean {
            return refreshing
        }
        fun setRefreshing(refreshing: Boolean) {
            CategoriesFragmentV2.refreshing = refreshing
        }
    }

    internal fun getViewModel(): CategoryViewModel {
        return viewModel
    }

    fun getCategoryTitles(): MutableList<String> {
        return categoryTitles
    }

    fun loadCategories() {
        initGetCategoriesNewWebServiceCall()
    }

    /**
     * Needs the view to exist; disabling the SwipeRefreshLayout blocks a second pull while the
     * request runs.
     */
    fun initGetCategoriesNewWebServiceCall() {
        (requireView().findViewById(R.id.swipe2_categories) as SwipeRefreshLayout).isEnabled =
            false
        val sugarHttpHandler = CategoriesSugarHttpHandler(this, activity)
        sugarHttpHandler.start()
    }

    fun setupSwipeRefresh() {
        (requireView().findViewById(R.id.swipe2_categories) as SwipeRefreshLayout).setOnRefreshListener(
            this
        )
        (requireView().findViewById(R.id.swipe2_categories) as SwipeRefreshLayout).setColorSchemeColors(
            resources.getColor(
                R.color.colorAccent
            )
        )
    }

    fun setCategoriesLoaded(categoriesLoaded: Boolean) {
        this.categoriesLoaded = categoriesLoaded
    }

    /**
     * The flag is set before loadCategories so that the observer's loadingBeforeResponse sees it
     * and leaves the progress bar hidden while the spinner shows.
     */
    override fun onRefresh() {
        categoriesLoaded = false
        refreshing = true
        loadCategories()
        (requireView().findViewById(R.id.swipe2_categories) as SwipeRefreshLayout).isEnabled = false
        (requireView().findViewById(R.id.swipe2_categories) as SwipeRefreshLayout).isRefreshing =
            true
    }

    /**
     * Runs after onCreateView, so requireView() in setupSwipeRefresh and loadCategories finds the
     * inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        setupSwipeRefresh()
        loadCategories()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_categories_v2, container, false)
    }

    override fun onClick(v: View?) {
        val id = v?.id
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Behavior flag 1 resumes only the current page; pages and titles live in two parallel lists
     * that addFragment appends to together, so each position has both.
     */
    class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(
        fm,
        1
    ) {

        val fragments = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
    }
}

/*
 * Shows a toolbar screen with two swipeable tabs, a referral page and a loyalty rewards page, plus
 * a cart icon whose badge shows the cart count. onCreate builds the pager through setupPager,
 * opens it on the tab index passed in the launching intent, and links the tab strip to it.
 * onCreateOptionsMenu then finds the badge view in the cart menu item, routes taps on the icon to
 * onClick and starts a cart-quantity request. On either a success or a server-fail answer,
 * showCartBadge shows or hides the badge.
 */
package com.app.sugarcosmetics.referral

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.fragments.RewardsFragment
import com.app.sugarcosmetics.loyalty.view.FamRewardsFragment
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.webengage.sdk.android.WebEngage
import kotlinx.android.synthetic.main.activity_new_rewards.*
import app.navigation.Navigator
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat

class NewRewardsActivity : SugarActivity(), View.OnClickListener {

    /**
     * Count label inside the cart menu item's action view; it is set in onCreateOptionsMenu and
     * read with safe calls, so badge updates are skipped while it is still null.
     */
    var cartBadge: TextView? = null;
    /**
     * Tab to open first, taken from the intent's "index" extra; it stays 0, the referral tab, when
     * there are no extras, and getInt also gives 0 when that key is missing.
     */
    var startIndex = 0

    /**
     * Pager adapter backed by two parallel lists: addPage appends a fragment and its title
     * together, so position n gives the nth fragment and the nth title. Pages are added before the
     * adapter is set on the pager, because getCount reads the list size.
     */
    inner class TitledFragmentAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        // number of pages
        override fun getCount(): Int {
            return mFragmentList.size
        }

        // title of the page at the position
        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }

        // fragment of the page at the position
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        fun addPage(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

    }

    public val rewardsFragment = RewardsFragment()

    private val viewModel: ProductScreenViewModel by viewModels()

    /**
     * Sends the given quantity through the view model inside a SugarHttpHandler and observes the
     * returned LiveData for this activity's lifecycle. The success and server-fail callbacks both
     * pass the count to showCartBadge, while the loading, null and token-fail callbacks leave the
     * badge unchanged. If updateCartQuantity returns null, nothing is observed.
     */
    private fun initCartQuantity(quantity: CartQuantity) {
        val httpHandler = object : SugarHttpHandler(this) {
            override fun onPreExecute() {}
            override fun execute() {
                viewModel
                    .updateCartQuantity(quantity)?.observe(this@NewRewardsActivity, object :
                        SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(
                            this@NewRewardsActivity,
                            this
                        ) {
                        override fun loadingBeforeResponse() { }

                        override fun responseIsNull() { }

                        override fun responseIsFailForToken() { }

                        override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
                            // A missing body or count becomes null here, which hides the badge.
                            showCartBadge(reponse?.resbody?.cartCount?.toDouble())
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {
                            showCartBadge(reponse?.resbody?.cartCount?.toDouble())
                        }
                    })
            }
        }
        httpHandler.start()
    }


    /**
     * The order of addPage sets the tab positions: 0 is referral and 1 is Sugar Fam Rewards.
     * startIndex refers to these positions.
     */
    private fun setupPager(pager: ViewPager) {
        val childFragmentManager: FragmentManager = supportFragmentManager
        val adapter = TitledFragmentAdapter(childFragmentManager)
        adapter.addPage(ReferralFragment(), "Refer & Earn")
        adapter.addPage(FamRewardsFragment(), "Sugar Fam Rewards")
        pager.setAdapter(adapter)
    }

    /**
     * Shows the count as a whole number when it is above zero, so 3.0 shows as "3". Null, zero or
     * a negative count hides the badge with GONE, so it takes no space.
     */
    private fun showCartBadge(bag_quantity: Double?) {
        if (bag_quantity != null && bag_quantity > 0) {
            cartBadge?.setText(bag_quantity.toInt().toString());
            cartBadge?.setVisibility(View.VISIBLE)
        } else {
            cartBadge?.setVisibility(View.GONE)
        }
    }
    /**
     * Both branches open the cart. Only the cart menu item's id also records a home analytics
     * event with the "rewards" label, and a null view matches neither branch.
     */
    override fun onClick(v: View?) {

        when(v?.id){

            R.id.offer_navigation_add_to_cart->
            {
                analytics.AnalyticsTracker3.instance.trackHome(this, "rewards")
                Navigator.openCart(this);
            }
            2131362325->
            {
                Navigator.openCart(this);
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_rewards)
        setSupportActionBar(toolbar)
        val mActionBar = supportActionBar
        mActionBar?.setDisplayShowTitleEnabled(false)
        mActionBar?.setDisplayHomeAsUpEnabled(true)
        mActionBar?.setDisplayShowHomeEnabled(true)
        val extras = intent.extras
        if (extras != null) {
            startIndex = extras.getInt("index")
        }
        toolbar_title.setText("Refer & Earn")
        setupPager(tab_viewpager)
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        tab_viewpager.setOffscreenPageLimit(2)
        // This runs after the adapter is set; ViewPager clamps an index past the last page to the
        // last page.
        tab_viewpager.setCurrentItem(startIndex)
        // This runs after the adapter is set, so the tab strip builds its tabs from getPageTitle.
        tab_tablayout.setupWithViewPager(
            tab_viewpager
        )

        tab_tablayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(this, R.color.colorRed)
        );
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_offers, menu)
        val itemCart: MenuItem = menu.findItem(R.id.offer_navigation_add_to_cart)
        // The badge sits inside this action view, and the click listener set below handles taps on
        // it in place of onOptionsItemSelected.
        val actionCart: View = MenuItemCompat.getActionView(itemCart)
        cartBadge= actionCart.findViewById<View>(R.id.notification_WEU) as TextView
        cartBadge!!.setBackgroundResource(R.drawable.drawable_circle_content_badge_count);

        actionCart.setOnClickListener(this);
        // Requests the cart count with CartQuantity(null, 1, null). The reply fills the badge each
        // time the menu is created.
        initCartQuantity(CartQuantity(null, 1, null));
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The up arrow closes the screen. Every other item is reported as handled with no action.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return true
    }
    override fun onStart() {
        super.onStart()
        // Reports the screen to WebEngage each time the activity becomes visible, including on
        // returns from other screens.
        WebEngage.get().analytics().screenNavigated("Rewards Screen");
    }


}

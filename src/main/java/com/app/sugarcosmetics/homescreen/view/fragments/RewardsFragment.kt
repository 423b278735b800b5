/*
 * Shows a two-tab rewards screen. onCreateView inflates the layout. onActivityCreated then finds
 * the ViewPager and TabLayout in that view, fills the pager through setupViewPager, and links the
 * tab strip to the pager so tab labels come from the adapter's getPageTitle. TabPagerAdapter keeps
 * pages and titles in two parallel lists, so each title lines up with its page by index.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.loyalty.view.FamRewardsFragment
import com.app.sugarcosmetics.referral.ReferralFragment
import com.google.android.material.tabs.TabLayout

class RewardsFragment : Fragment() {

    /**
     * Only addFragment adds entries, and it appends to both lists together, so getItem and
     * getPageTitle always cover the same range, 0 until getCount.
     */
    class TabPagerAdapter(manager: FragmentManager ) : FragmentPagerAdapter(manager)
    {

        val fragments: ArrayList<Fragment>
        val titles: ArrayList<String>

        init {
            fragments = ArrayList()
            titles = ArrayList()
        }

        override fun getCount(): Int
        {
            return fragments.size
        }

        /**
         * Returns the stored instance rather than creating a new one. A position outside 0 until
         * size throws IndexOutOfBoundsException.
         */
        override fun getItem(position: Int): Fragment
        {
            return fragments[position]
        }

        fun addFragment(fragment: Fragment, title: String)
        {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence?
        {
            return titles[position]
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_rewards2,
            container, false
        )
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)

        // The pager must have its adapter before the TabLayout is linked below, since that link
        // builds the tabs from the adapter's count and titles.
        setupViewPager(requireView().findViewById<ViewPager>(R.id.tab_viewpager))
        // With a limit of 2 and only two pages, both pages stay alive once created, so switching
        // tabs does not rebuild the other page.
        requireView().findViewById<ViewPager>(R.id.tab_viewpager).setOffscreenPageLimit(2)
        requireView().findViewById<ViewPager>(R.id.tab_viewpager).setCurrentItem(0)
        requireView().findViewById<TabLayout>(R.id.tab_tablayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.tab_viewpager))
        // The cast throws if the host activity is null or is not an AppCompatActivity.
        requireView().findViewById<TabLayout>(R.id.tab_tablayout).setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    this@RewardsFragment.activity as AppCompatActivity,
                    R.color.colorRed
                )
        )

        setHasOptionsMenu(true)

    }
  fun setupViewPager(viewPager: ViewPager) {
        // Uses the child fragment manager, so the tab pages are nested in this fragment and go
        // away with it.
        val adapter: RewardsFragment.TabPagerAdapter = TabPagerAdapter(childFragmentManager)
      // The call order sets the tab order: referral is index 0 and rewards is index 1.
      // setCurrentItem(0) therefore opens on the referral tab.
      adapter.addFragment(ReferralFragment(),"Refer & Earn")
      adapter.addFragment(FamRewardsFragment(),"Sugar Fam Rewards")

        viewPager.adapter = adapter
    }

}

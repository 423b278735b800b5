/*
 * Supplies a ViewPager with fragments taken by index from a list the caller passes in. It also
 * tells the pager which existing pages to destroy and rebuild when notifyDataSetChanged is called.
 * That choice depends on each fragment's type, and for the cart on the pager's current page.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment;
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2;
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment;

import java.util.ArrayList;

public final class HomePagerAdapter extends FragmentStatePagerAdapter {

    public ViewPager viewPager;
    /**
     * The list is held as passed, so getCount and getItem read whatever the caller has in it at
     * that moment, and changes to it reach the pager through notifyDataSetChanged.
     */
    public ArrayList<Fragment> fragments;

    public final ArrayList<Fragment> getFragments() {
        return this.fragments;
    }

    public HomePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ViewPager viewPager) {
        super(fm);
        this.fragments = fragments;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    // home and account pages are always recreated, the cart only while it is the current page
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof HomeFragment_V2) {
            // -2 is PagerAdapter.POSITION_NONE, which makes the pager drop and rebuild the page;
            // -1 is POSITION_UNCHANGED, which keeps the existing fragment.
            return -2;
        } else if (object instanceof CartFragment) {
            return this.getCartItemPosition((CartFragment)object);
        } else {
            return object instanceof MyAccountFragment ? -2 : -1;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * Gives POSITION_NONE only while the pager's current index is 2. For example, a current item
     * of 0 gives -1 and the cart page is kept. The argument is not read.
     */
    public final synchronized int getCartItemPosition(CartFragment object) {
        return this.viewPager.getCurrentItem() == 2 ? -2 : -1;
    }
}

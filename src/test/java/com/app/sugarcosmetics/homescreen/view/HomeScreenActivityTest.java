package com.app.sugarcosmetics.homescreen.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import app.adapters.HomePagerAdapter;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment;
import com.app.sugarcosmetics.new_offers.OffersFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void bottomTabsSwitchTheHomePager() {
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        BottomNavigationView tabs = activity.findViewById(R.id.nav_view_home_screen);
        ViewPager pager = activity.findViewById(R.id.viewpager_home_screen);
        assertEquals(0, pager.getCurrentItem());

        tabs.setSelectedItemId(R.id.navigation_offers);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(OffersFragment.class, ((HomePagerAdapter) pager.getAdapter()).getItem(4).getClass());
        tabs.setSelectedItemId(R.id.navigation_my_account);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(MyAccountFragment.class, ((HomePagerAdapter) pager.getAdapter()).getItem(3).getClass());
        tabs.setSelectedItemId(R.id.navigation_categories);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theOffersShortcutOpensTheOffersTab() {
        Intent shortcut = new Intent("com.app.sugarcosmetics.custom.name.offer");
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class, shortcut).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_home_screen);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(R.id.navigation_offers,
                ((BottomNavigationView) activity.findViewById(R.id.nav_view_home_screen)).getSelectedItemId());
    }
}

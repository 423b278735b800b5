/*
 * Covers HomeScreenActivity itself. The bottom tabs and the offers shortcut choose the pager's
 * page, the action bar shows the bag count and opens search, and Remote Config's minimum version
 * decides whether an update prompt appears. A guest's start must show no error toast. Each test
 * builds the activity with Robolectric against the backend the rule runs. barCount is public and
 * static, so other tests, such as HomeJobsTest, read the bar's count the same way.
 */
package com.app.sugarcosmetics.homescreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.adapters.HomePagerAdapter;
import app.base.FeatureFlags;

import com.app.sugarcosmetics.OnScreen;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity;
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment;
import com.app.sugarcosmetics.new_offers.OffersFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    @Test
    public void bottomTabsSwitchTheHomePager() {
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        BottomNavigationView tabs = activity.findViewById(R.id.nav_view_home_screen);
        ViewPager pager = activity.findViewById(R.id.viewpager_home_screen);
        // The pager opens on page 0, the home tab.
        assertEquals(0, pager.getCurrentItem());

        // The tab ids map to fixed pages: offers is page 4, my account page 3 and categories page
        // 1. Each selection moves the pager before the next assert, with no looper idling.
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
        // An intent with this custom action, as a launcher shortcut would send, must open the
        // activity on the offers page with the offers tab selected.
        Intent shortcut = new Intent("com.app.sugarcosmetics.custom.name.offer");
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class, shortcut).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_home_screen);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(R.id.navigation_offers,
                ((BottomNavigationView) activity.findViewById(R.id.nav_view_home_screen)).getSelectedItemId());
    }

    /** The count on the bag in the home screen's bar (the menu's action view), null before the menu is made. */
    public static String barCount(HomeScreenActivity activity) {
        View bag = activity.findViewById(androidx.appcompat.R.id.action_bar).findViewById(R.id.action_add_to_cart);
        // Returns null when no bag view exists yet, so a caller polling for "2" keeps waiting
        // until the menu has been inflated.
        return bag == null ? null : ((TextView) bag.findViewById(R.id.textview_notification_cart_count)).getText().toString();
    }

    /** A signed-in customer with two lines in the bag sees the home screen's bar above its content, with 2 on its bag; its search opens the search screen. */
    @Test
    public void theBarShowsTheBagCountAndItsSearchOpensTheSearchScreen() throws Exception {
        TestCustomer customer = TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
        // Two different variants, one of each, give two lines in the bag, which the bar must show
        // as 2.
        for (long variant : new long[] {10101, 10401}) {
            JsonObject add = new JsonObject();
            add.addProperty("variant_id", variant);
            add.addProperty("quantity", 1);
            TestCustomer.post("cart/v2/addItemToCart", add, customer.token());
        }
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // The count arrives from the server after the activity is built, so the test polls
        // barCount until it reads 2.
        TestBackend.waitFor(() -> "2".equals(barCount(activity)));
        assertEquals("2", barCount(activity));
        assertTrue(activity.getSupportActionBar().isShowing());
        View bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        OnScreen.assertShown(bar.findViewById(R.id.action_add_to_cart).findViewById(R.id.textview_notification_cart_count));
        int[] barAt = new int[2], logoAt = new int[2];
        bar.getLocationOnScreen(barAt);
        activity.findViewById(R.id.imageview_logo_sugar_icon).getLocationOnScreen(logoAt);
        // Both locations are in screen coordinates. The logo's top must be at or below the bar's
        // bottom; for example, a bar at y 24 with height 56 needs the logo at y 80 or more.
        assertTrue("the content starts below the bar", logoAt[1] >= barAt[1] + bar.getHeight());

        View search = bar.findViewById(R.id.navigation_search);
        OnScreen.assertShown(search);
        search.performClick();
        // The click starts the search screen at once, so the intent is read without waiting.
        assertEquals(UpdateSearchScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void minimumVersion(int version) {
        // Sets the in-app default for the remote config object key to JSON with
        // force_update_required true and the given minimum version. For example, 101 gives
        // {"force_update_required":true,"minimum_version":101}.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap(
                Constants.FirebaseRemoteConfig.INSTANCE.getKEY_REMOTE_CONFIG_OBJECT(),
                "{\"force_update_required\":true,\"minimum_version\":" + version + "}"));
    }

    /** Remote Config's minimum version below the app's (version 100, shown as 3.0.100) prompts nothing; one above asks for the update, and "Update Now" opens the store. */
    @Test
    public void aMinimumVersionAboveTheAppsPromptsTheUpdateAndOneBelowDoesNot() {
        minimumVersion(99);
        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        // The main looper is idled so that any prompt posted during start is already showing
        // before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        minimumVersion(101);
        // A second activity is built, so the new default is read when it starts.
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt is an AppCompat AlertDialog, so its message view and positive button can be
        // looked up directly.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        TextView message = prompt.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_message_for_app_update), message.getText().toString());
        OnScreen.assertShown(message);
        OnScreen.assertShown(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the click's work run; the started intent is then a VIEW of the store URL
        // constant.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Constants.Google_Play.INSTANCE.getURL(), store.getDataString());
    }

    /** A guest's home start shows no error: the bag tab's question for the last payment is answered with none. */
    @Test
    public void aGuestsHomeStartShowsNoError() throws Exception {
        // The app shows one error toast in a while (an app-wide clock): one that an earlier test showed must not hide this one.
        FeatureFlags.markShown(false);
        // No customer signs in here, so the activity starts for a guest.
        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

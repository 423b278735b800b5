/*
 * Exercises the account tab of the home pager. It covers what the tab shows a signed-in customer,
 * the login it asks of a guest, the screens and pages its menu rows open, the Help & Support
 * sheet, rating the app and Facebook logout. openAccountTab builds HomeScreenActivity, selects the
 * my account tab, takes MyAccountFragment from pager item 3 and idles the main looper; screen,
 * home and account then stay set for the helpers. tapRow finds a menu row by its title among the
 * recycler's laid-out children. nextScreen takes the next started activity's class name, so each
 * check after a tap consumes one intent.
 */
package com.app.sugarcosmetics.homescreen.view.fragments;

import static com.app.sugarcosmetics.OnScreen.scrolledTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.OnScreen;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.StoreLocatorActivity;
import com.app.sugarcosmetics.SugarWebViewActivity;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity;
import com.app.sugarcosmetics.entity.Menu;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.login.RegistrationActivity;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity;
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity;
import com.app.sugarcosmetics.razorpay.SavedPaymentModeActivity;
import com.app.sugarcosmetics.referral.ReferralActivity;
import com.app.sugarcosmetics.sugar_customs.SugarProgressBarBottomSheetDialogFragment;
import com.app.sugarcosmetics.wishlist.WishListActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.adapters.HomePagerAdapter;
import app.session.SugarPreferences;

/** The account hub on the home pager's account tab and rating the app from it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Kept so a test can pause and stop the activity, as the early-leave Help & Support test does.
     */
    private ActivityController<HomeScreenActivity> screen;
    private HomeScreenActivity home;
    private MyAccountFragment account;

    @Rule
    public final TestRule backend = TestBackend.running();

    private void openAccountTab() {
        screen = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        home = screen.get();
        ((BottomNavigationView) home.findViewById(R.id.nav_view_home_screen)).setSelectedItemId(R.id.navigation_my_account);
        ViewPager pager = home.findViewById(R.id.viewpager_home_screen);
        account = (MyAccountFragment) ((HomePagerAdapter) pager.getAdapter()).getItem(3);
        // Idling runs the tab's posted work, so its views are filled before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        // Looks the id up only inside the account fragment's own view.
        return ((TextView) account.requireView().findViewById(id)).getText().toString();
    }

    /** Scrolls to the account menu's row with this title and taps it. */
    private void tapRow(String title) {
        RecyclerView rows = account.requireView().findViewById(R.id.recycler_view_customer_detail_section_two);
        // Idling first lets the recycler lay out its rows. Only children that are laid out are
        // searched, so a row not yet attached counts as missing.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textview_customer_deatil)).getText().toString().equals(title)) {
                scrolledTo(row).performClick();
                return;
            }
        }
        // A title with no matching row fails the test by name rather than clicking nothing.
        throw new AssertionError("no row " + title);
    }

    private String nextScreen() {
        // getNextStartedActivity removes the intent it returns, so two calls in a row see two
        // different starts. A null means nothing was started, and the assert fails.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void theAccountTabShowsTheCustomerAndTheirLoyaltyLevel() throws Exception {
        TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
        openAccountTab();
        // The level text is filled from a server reply, so the test waits until it is non-empty
        // before reading any field.
        TestBackend.waitFor(() -> !text(R.id.textview_level).isEmpty());
        assertEquals("Asha \tRao", text(R.id.textview_customer_name));
        assertEquals("9876543210", text(R.id.textview_customer_phone_number));
        assertEquals("asha@mail.example", text(R.id.textview_customer_email_id));
        assertEquals("Level 1", text(R.id.textview_level));
        assertEquals("Shop for 2000.00 more to reach Fam Gold. You have 0 points", text(R.id.textview_coffer));
        // Once the loyalty data is shown, the rewards progress bar must be GONE.
        assertEquals(View.GONE, account.requireView().findViewById(R.id.progressBarRewards).getVisibility());
    }

    /** A guest who opens the account tab is asked to log in. */
    @Test
    public void aGuestOnTheAccountTabIsAskedToLogIn() {
        openAccountTab();
        // With no session, opening the tab starts OTPActivity and keeps the content layout GONE.
        assertEquals(OTPActivity.class.getName(), nextScreen());
        assertEquals(View.GONE, account.requireView().findViewById(R.id.layout_content).getVisibility());
    }

    /** The wishlist icon and the menu rows open orders, addresses, the wishlist, the store locator and the shop's pages. */
    @Test
    public void theMenuOpensTheAccountsScreensAndPages() throws Exception {
        TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
        openAccountTab();
        View wishlistIcon = account.requireView().findViewById(R.id.navigation_wishList);
        OnScreen.assertShown(wishlistIcon);
        wishlistIcon.performClick();
        // The icon and the later Wishlist row both open WishListActivity. nextScreen takes each
        // intent in turn, so every tap is checked against its own start.
        assertEquals(WishListActivity.class.getName(), nextScreen());
        tapRow("Orders");
        assertEquals(OrderScreenActivity.class.getName(), nextScreen());
        tapRow("Addresses");
        assertEquals(AddedAddreessActivity.class.getName(), nextScreen());
        tapRow("Wishlist");
        assertEquals(WishListActivity.class.getName(), nextScreen());
        tapRow("Loyalty Rewards");
        assertEquals(LoyaltyRewardsActivity.class.getName(), nextScreen());
        tapRow("Refer & Earn");
        assertEquals(ReferralActivity.class.getName(), nextScreen());
        tapRow("Saved Payments");
        assertEquals(SavedPaymentModeActivity.class.getName(), nextScreen());
        tapRow("Store Locator");
        assertEquals(StoreLocatorActivity.class.getName(), nextScreen());
        tapRow("Refund & Return Policy");
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(SugarWebViewActivity.class.getName(), page.getComponent().getClassName());
        // This row is checked on its extra as well as its class: the Menu parcelable must carry
        // the returns page's URL.
        assertEquals("https://store.example/pages/returns-refunds", ((Menu) page.getParcelableExtra("menu")).getUrl());
    }

    /** Help & Support offers call, mail and chat; the call dials the customer-care number the server gives. */
    @Test
    public void helpAndSupportListsTheServersCustomerCare() throws Exception {
        TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
        openAccountTab();
        tapRow("Help & Support");
        // the sheet shows a second after the reply
        TestBackend.waitFor(() -> {
            // Each poll advances the main looper's clock by 100 ms, so the one-second delay passes
            // after about ten polls without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return account.getChildFragmentManager().findFragmentByTag(HelpBottomSheetDialogFragment.class.getName()) != null;
        });
        HelpBottomSheetDialogFragment sheet = (HelpBottomSheetDialogFragment) account.getChildFragmentManager()
                .findFragmentByTag(HelpBottomSheetDialogFragment.class.getName());
        assertNotNull(sheet);
        RecyclerView rows = sheet.requireView().findViewById(R.id.recycler_view_help);
        rows.measure(0, 0);
        // The sheet's recycler is measured and laid out by hand at 1000 by 2000 px, so its three
        // rows exist as children.
        rows.layout(0, 0, 1000, 2000);
        assertEquals(3, rows.getChildCount());
        assertEquals("Chat With Us", ((TextView) rows.getChildAt(2).findViewById(R.id.textview_help)).getText().toString());
        // Row 0 is the call option; row 2 is the chat option checked above.
        rows.getChildAt(0).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1800-000-000", dial.getDataString());
    }

    /** The app goes to the background just after Help & Support's reply, before its sheet shows. */
    @Test
    public void helpAndSupportLeftBeforeItsSheetShowsDoesNotStopTheApp() throws Exception {
        TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
        openAccountTab();
        tapRow("Help & Support");
        shadowOf(Looper.getMainLooper()).idle();
        // the progress sheet goes once the reply is in
        TestBackend.waitFor(() -> home.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof SugarProgressBarBottomSheetDialogFragment));
        // Pausing and stopping here sends the app to the background in the gap between the reply
        // and the sheet's delayed show.
        screen.pause().stop();
        // Two seconds of looper time is more than the one-second delay, so the delayed show has
        // had its turn; the sheet must not have been added to the stopped fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(account.getChildFragmentManager().findFragmentByTag(HelpBottomSheetDialogFragment.class.getName()));
    }

    /** Rate on App Store opens the store app's page of the app, or its web page on a phone without the store. */
    @Test
    public void rateTheAppOpensTheStoresPage() throws Exception {
        TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
        openAccountTab();
        tapRow("Rate on App Store");
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // By default the package manager does not check targets, so the first tap goes out with
        // the market link.
        assertEquals("market://details?id=com.app.sugarcosmetics", store.getDataString());

        // no store app: only a browser takes the link
        shadowOf(home.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // A browser that handles VIEW on https with the default category lets only the web URL
        // resolve, and the app falls back to it.
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);
        tapRow("Rate on App Store");
        assertEquals("https://play.google.com/store/apps/details?id=com.app.sugarcosmetics",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Signs a customer in with Facebook: the shop's session with the facebook login type, and the SDK's access token. */
    private static void signInWithFacebook(String phone) throws Exception {
        TestCustomer.signIn(phone, "Asha", "Rao", "asha@mail.example");
        // The customer first signs in normally; the saved user's login type is then rewritten to
        // facebook.
        UserObject user = SugarPreferences.getUserObject(RuntimeEnvironment.getApplication());
        user.setLoginType("facebook");
        SugarPreferences.saveUserObject(RuntimeEnvironment.getApplication(), user);
        // The Facebook token string is fb plus the phone and the user id is the phone, so each
        // customer gets a distinct current access token.
        AccessToken.setCurrentAccessToken(new AccessToken("fb" + phone, FacebookSdk.getApplicationId(), phone,
                null, null, null, null, null, null, null));
    }

    /** A Facebook customer logs out from the tab; a later Facebook logout on another tab is not done again by the first. */
    @Test
    public void aFacebookLogoutIsDoneOnlyOnTheTabItWasAskedOn() throws Exception {
        signInWithFacebook("9876543210");
        openAccountTab();
        // The first tab's activity is kept, so the test can later check that it started nothing
        // for the second logout.
        HomeScreenActivity first = home;
        tapRow("Logout");
        // The logout finishes after a server call, so the test polls until the first activity has
        // started something.
        TestBackend.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(RegistrationActivity.class.getName(), nextScreen());

        // A second customer signs in and a new home screen opens its own account tab, replacing
        // home and account.
        signInWithFacebook("9876543211");
        openAccountTab();
        tapRow("Logout");
        TestBackend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(RegistrationActivity.class.getName(), nextScreen());
        // The first activity must have started nothing more: its tab did not act on the logout
        // asked on the second.
        assertNull(shadowOf(first).peekNextStartedActivity());
    }
}

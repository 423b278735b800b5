/*
 * Exercises the bag from product to placed order under Robolectric, against a TestBackend that is
 * restarted for each test. It covers the standalone bag screen, the coupon screen, and the bag tab
 * inside the home screen with its sheets and dialogs. Helpers fill the bag and save addresses by
 * calling view models and requests directly, so each test starts from the state it needs. Replies
 * arrive on other threads, so every wait goes through waitFor, which advances the main looper's
 * clock 20 ms per poll. guestPaymentPage is public and static and returns the payment screen's
 * controller for further driving.
 */
package com.app.sugarcosmetics.cartscreen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.dortarix_Test.DortaRixPaymentActivity;
import com.app.sugarcosmetics.dortarix_Test.PaymentJobsTest;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts;
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit;
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct;
import com.app.sugarcosmetics.guest_checkout.GuestCheckoutActivity;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.app.sugarcosmetics.promotion.PromotionActivity;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.address2.CreateAddressRequest;
import app.repository.AddKitProductToCart;
import requests2.PaymentScreenViewModel;

import com.app.sugarcosmetics.customview.SugarLastPaymentCvvFragment;
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods;
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails;
import com.app.sugarcosmetics.dortarix_Test.DortaRixStatusActivity;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.homescreen.view.fragments.AppliedCouponDialogFragment;
import com.app.sugarcosmetics.homescreen.view.fragments.AppliedInstantCouponDialogFragment;
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment;
import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetDialogFragment;
import com.app.sugarcosmetics.homescreen.view.fragments.GwpBottomSheetFragment;
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.guest_checkout.OtpBottomSheetDialogFragment;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity;
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew;
import com.app.sugarcosmetics.OnScreen;
import com.app.sugarcosmetics.TestCustomer;
import com.google.gson.JsonObject;
import com.app.sugarcosmetics.homescreen.view.fragments.ProductWithSelectionDialogFragment;
import com.app.sugarcosmetics.loyalty.view.LoyaltyDialogFragment;
import com.app.sugarcosmetics.razorpay.RazorPayWebViewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;
import app.adapters.HomePagerAdapter;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.base.FeatureFlags;
import backend.BackendServer;
import session.UserSession;


/** The bag, its coupons, free gift, delivery pincode and guest checkout against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    @Before
    public void startBackend() throws Exception {
        // Error toasts are held back for a few seconds after one: the last test's is not this one's.
        FeatureFlags.markShown(false);
        TestBackend.start();
    }

    @After
    public void stopBackend() {
        // The gift sheet is one shared fragment: it is not left on this test's screen for the next one's.
        if (GwpBottomSheetFragment.Companion.getInstance().isAdded()) GwpBottomSheetFragment.Companion.getInstance().dismissAllowingStateLoss();
        // Runs the pending dismissal on the main looper before the backend stops.
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.stop();
    }

    /** Runs the main looper, its clock at the real clock's pace, until done holds (the backend's replies come on other threads). */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each poll moves the looper's clock 20 ms and runs whatever falls due, so delayed posts
        // progress along with the wait. For example, something posted 500 ms ahead runs after 25
        // polls.
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** The dialog or sheet of this type that the screen shows, else null. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T showing(FragmentActivity screen, Class<T> type) {
        // Only resumed fragments count, so a dialog being dismissed or one hidden behind another
        // screen is not returned. When several match, the first in the manager's order wins.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.isResumed()) return (T) f;
        return null;
    }

    /** Matte Attack Lipstick, 01 Red Velvet (799.00) goes into the bag the way a product page puts it there. */
    private void addLipstick() throws InterruptedException {
        addLipsticks(1);
    }

    private void addLipsticks(int quantity) throws InterruptedException {
        // These are the lipstick's product and variant ids; addToBag works from ids, not from a
        // page.
        addToBag(101L, 10101L, quantity);
    }

    private static void addToBag(long product, long shade, int quantity) throws InterruptedException {
        // A one-element array lets the observer lambda hand its value out, since a local variable
        // could not be assigned from inside the lambda.
        final Object[] added = new Object[1];
        // The LiveData first holds a plain LOADING SugarResponse, then the reply.
        ((LiveData<Object>) (LiveData<?>) new ProductScreenViewModel().addSingleProductToCart(new SingleProduct(product, shade, quantity, 1, null, 0, null)))
                .observeForever(r -> {
                    // Integer.valueOf(...).equals stops a null status from throwing; a null status
                    // is stored like any other non-loading reply and ends the wait.
                    if (!Integer.valueOf(Constants.ResponseStatus.INSTANCE.getLOADING()).equals(((SugarResponse) r).getStatusId())) added[0] = r;
                });
        waitFor(() -> added[0] != null);
    }

    private static String total(Activity activity) {
        // Callers parse this text with Double.parseDouble, so the view must hold a bare number.
        return ((TextView) activity.findViewById(R.id.value_text_view_Total)).getText().toString();
    }

    @Test
    public void theBagListsWhatWasAddedAndAQuantityChangeChangesTheTotal() throws Exception {
        addLipstick();
        // The bag screen is built after the add, so it loads the row as it starts.
        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        RecyclerView rows = bag.findViewById(R.id.recycler_view_variants);
        // The adapter can still be null before the bag loads, so the wait checks that it exists
        // and holds one row.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        // getCartProducts supplies the Product model that addToCart needs.
        Product lipstick = bag.getCartProducts().get(0);
        assertEquals("Matte Attack Lipstick", lipstick.getTitle());
        String before = total(bag);

        // Sets the row's quantity to 2 through the bag screen's own path.
        bag.addToCart(lipstick, "2");
        waitFor(() -> !total(bag).equals(before));
        // Doubling the quantity doubles the total, within 0.01; for example, a 799.00 total
        // becomes 1598.00.
        assertEquals(2 * Double.parseDouble(before), Double.parseDouble(total(bag)), 0.01);
    }

    @Test
    public void aValidCouponAppliesAndAnInvalidOneIsRefused() throws Exception {
        addLipstick();
        Intent intent = new Intent();
        // An empty bundle means the screen's extras exist rather than being null.
        intent.putExtras(new Bundle());
        ActivityController<PromotionActivity> controller = Robolectric.buildActivity(PromotionActivity.class, intent).setup();
        PromotionActivity coupons = controller.get();

        ((EditText) coupons.findViewById(R.id.edit_text_coupon_code)).setText("NOSUCHCODE");
        // The unknown code is sent first, and the screen must stay open after it is refused.
        coupons.findViewById(R.id.button_apply_coupon).performClick();
        // This condition never holds, so the looper keeps running for as long as
        // TestBackend.waitFor polls, which gives the refusal time to arrive.
        waitFor(() -> false);
        assertTrue("a refused code keeps the screen open", !coupons.isFinishing());

        ((EditText) coupons.findViewById(R.id.edit_text_coupon_code)).setText("SUGAR10");
        coupons.findViewById(R.id.button_apply_coupon).performClick();
        // A valid code closes the screen and returns a result.
        waitFor(coupons::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        Intent result = shadowOf(coupons).getResultIntent();
        // The updated cart comes back under the cart bundle key.
        assertNotNull(result.getParcelableExtra(Constants.Bundle.cart));
        // The discount is a tenth of the 799.00 lipstick and arrives as a string extra.
        assertEquals(79.9, Double.parseDouble(result.getStringExtra("discountPrice")), 0.01);
    }

    /** Two lipsticks (1598.00) pass the 999.00 threshold of the free lip balm. */
    @Test
    public void aFreeGiftIsChosenAndRemoved() throws Exception {
        addLipsticks(2);
        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        RecyclerView gifts = bag.findViewById(R.id.recycler_view_gwp);
        // The gift is applied only after the bag has loaded its products.
        waitFor(() -> bag.getCartProducts() != null && !bag.getCartProducts().isEmpty());

        // Applies the gift directly through the bag screen rather than through its sheet.
        bag.applyGiftWithProducts(new GiftWithProducts(108L, 10801L, 1, 1));
        waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 1);
        assertEquals(1, gifts.getAdapter().getItemCount());

        // Removes the gift by the same ids it was applied with, so its row goes.
        bag.removeGiftWithPurchase(null, new RemoveGWPProduct(108L, 10801L, 1, null, null, 1));
        waitFor(() -> gifts.getAdapter().getItemCount() == 0);
        assertEquals(0, gifts.getAdapter().getItemCount());
    }

    /** A row's delete takes it out of the bag, and the player of the delete sound is let go. */
    @Test
    public void aDeletedRowLeavesTheBagAndLetsGoOfItsSoundPlayer() throws Exception {
        // Robolectric's MediaPlayer needs media info for every data source; this gives each one a
        // 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every player created during the test, the delete sound's
        // included.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        addLipstick();
        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        RecyclerView rows = bag.findViewById(R.id.recycler_view_variants);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.image_view_delete).performClick();
        // Waits for two things at once: the row to be gone and at least one player to exist.
        waitFor(() -> bag.isCartEmpty() && !players.isEmpty());
        // END is the state a player reaches after release, so every player that was created was
        // let go.
        for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    private static Address addressAt(String zip) {
        // Only street, phone and pincode are set; callers add a name or city where a request needs
        // one.
        Address address = new Address();
        address.setAddress1("12 Hill Road");
        address.setPhone("9876543210");
        address.setZip(zip);
        return address;
    }

    /** 744101 is not served: the bag stays; 400001 is: the bag goes on to the payment page. */
    @Test
    public void anUnservedPincodeIsRefusedAndAServedOneGoesOnToPayment() throws Exception {
        addLipstick();
        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        waitFor(() -> bag.getCartProducts() != null && !bag.getCartProducts().isEmpty());

        // Checks out the current cart to an unserved pincode.
        bag.proceedToCheckout(addressAt("744101"), bag.getCart());
        waitFor(() -> false);
        // getNextStartedActivity consumes the intent, so null here means the refusal started
        // nothing.
        assertNull(shadowOf(bag).getNextStartedActivity());

        bag.proceedToCheckout(addressAt("400001"), bag.getCart());
        // peek leaves the intent in place for the get on the next line.
        waitFor(() -> shadowOf(bag).peekNextStartedActivity() != null);
        Intent payment = shadowOf(bag).getNextStartedActivity();
        assertEquals(DortaRixPaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The cart travels with the payment intent.
        assertNotNull(payment.getParcelableExtra(Constants.Bundle.cart));
    }

    /** A customer with a saved address taps checkout; the bag is checked and goes on to pay for that address. */
    @Test
    public void aSignedInCustomerChecksOutToTheirSavedAddress() throws Exception {
        // The account and its 400001 address exist before the bag opens, so the bag finds the
        // address.
        signUpWithAddress();
        addLipstick();
        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        // Checkout needs a selected address, so the wait covers isAddressSelected as well as the
        // loaded products.
        waitFor(() -> bag.getCartProducts() != null && !bag.getCartProducts().isEmpty() && bag.isAddressSelected());

        bag.findViewById(R.id.button_checkout).performClick();
        waitFor(() -> shadowOf(bag).peekNextStartedActivity() != null);
        Intent payment = shadowOf(bag).getNextStartedActivity();
        assertEquals(DortaRixPaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The payment page receives the saved address, recognised here by its pincode.
        assertEquals("400001", ((Address) payment.getParcelableExtra(Constants.Bundle.INSTANCE.getSelectAddress())).getZip());
    }

    /** The card last paid with is offered on the bag; tapping it asks for its CVV, then pays with it on the status screen. */
    @Test
    public void theLastCardPaidWithIsOfferedAndPaysWithItsCvv() throws Exception {
        signUpWithAddress();
        addLipstick();
        ChildrensForMethods card = new ChildrensForMethods();
        card.setToken("token_4242");
        card.setLast4("4242");
        card.setNetwork("Visa");
        // Saves the card as the last payment before the bag is built, so the bag offers it when it
        // loads.
        PaymentJobsTest.await(new PaymentScreenViewModel().addLastPayment(new LastPaymentDetails(null, "AVAILABLE", card)));

        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        TextView method = bag.findViewById(R.id.text_view_method);
        // contentEquals compares against the CharSequence the view holds; AVAILABLE is the state
        // given to the last payment above.
        waitFor(() -> "AVAILABLE".contentEquals(method.getText()) && bag.isAddressSelected()
                && bag.getCartProducts() != null && !bag.getCartProducts().isEmpty());
        bag.findViewById(R.id.ll_lastPayment).performClick();
        // The CVV sheet is found by using its class name as its tag.
        waitFor(() -> bag.getSupportFragmentManager().findFragmentByTag(SugarLastPaymentCvvFragment.class.getName()) != null);
        SugarLastPaymentCvvFragment cvv = (SugarLastPaymentCvvFragment) bag.getSupportFragmentManager()
                .findFragmentByTag(SugarLastPaymentCvvFragment.class.getName());
        ((EditText) cvv.requireView().findViewById(R.id.edit_text_cvv)).setText("123");
        cvv.requireView().findViewById(R.id.button_cvv_proceed).performClick();

        waitFor(() -> shadowOf(bag).peekNextStartedActivity() != null);
        Intent status = shadowOf(bag).getNextStartedActivity();
        assertEquals(DortaRixStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("AVAILABLE", status.getStringExtra(Constants.Bundle.INSTANCE.getPaymentProcedure()));
        // The bag keeps the entered CVV as its payment method.
        assertEquals("123", bag.getPaymentMethod());
    }

    /** A signed-in customer with a saved address and a lipstick in the bag opens the home screen's bag tab. */
    private CartFragment openBagTab(HomeScreenActivity home) throws Exception {
        // The default title is that of the lipstick that addLipstick puts in the bag.
        return openBagTab(home, "Matte Attack Lipstick");
    }

    /** The bag tab once it lists the one product of that title, for the customer with a saved address. */
    private CartFragment openBagTab(HomeScreenActivity home, String title) throws Exception {
        CartFragment tab = openBagTab(home, 1);
        // The saved address loads separately from the rows, so it is waited for as well.
        waitFor(() -> tab.getSavedAddress() != null);
        // buildCart gives the tab's cart model, and its first product must carry the expected
        // title.
        assertEquals(title, tab.buildCart().getProducts().get(0).getTitle());
        return tab;
    }

    /** The home screen's bag tab, once it lists this many products. */
    private static CartFragment openBagTab(HomeScreenActivity home, int products) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.nav_view_home_screen)).setSelectedItemId(R.id.navigation_cart);
        // Position 2 of the home pager is the bag tab.
        CartFragment tab = (CartFragment) ((HomePagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager_home_screen)).getAdapter()).getItem(2);
        // Choosing the tab makes its view again: the rows are looked up in the newest one.
        waitFor(() -> rows(tab).getAdapter() != null && rows(tab).getAdapter().getItemCount() == products && rows(tab).getChildCount() == products);
        assertEquals(products, rows(tab).getAdapter().getItemCount());
        return tab;
    }

    private static RecyclerView rows(CartFragment tab) {
        // requireView is called each time, so a view remade by selecting the tab is the one
        // searched.
        return tab.requireView().findViewById(R.id.recycler_view_variants);
    }

    private static <T extends View> T view(CartFragment tab, int id) {
        // Generic, so callers get the view type they assign to without a cast.
        return tab.requireView().findViewById(id);
    }

    /** The person scrolls to the view, sees it on screen and taps it. */
    private static void tap(View view) {
        OnScreen.scrolledTo(view).performClick();
    }

    /**
     * Saves one more address for the signed-in customer, with its own street and pincode.
     */
    private static void addAddress(String street, String zip) throws Exception {
        Address address = addressAt(zip);
        address.setAddress1(street);
        address.setFirst_name("Asha");
        PaymentJobsTest.await(new CreateAddressRequest().request(address));
    }

    private static void signUpWithAddress() throws Exception {
        // Signs up a customer, then saves a Mumbai address at 400001 for them.
        PaymentJobsTest.signUp();
        Address home = addressAt("400001");
        home.setFirst_name("Asha");
        home.setCity("Mumbai");
        PaymentJobsTest.await(new CreateAddressRequest().request(home));
    }

    /** The bag and its checkout through the bag tab: it lists the bag, checkout goes on to pay for the saved address, and cash costs what the order does. */
    @Test
    public void theBagTabListsTheBagAndChecksOut() throws Exception {
        signUpWithAddress();
        addLipstick();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CartFragment tab = openBagTab(home);

        // With a saved address, checkout goes straight on to the payment page.
        tap(view(tab, R.id.button_checkout));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent payment = shadowOf(home).getNextStartedActivity();
        assertEquals(DortaRixPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("400001", ((Address) payment.getParcelableExtra(Constants.Bundle.INSTANCE.getSelectAddress())).getZip());

        // Built from the captured intent, so the page gets the address and the cart.
        DortaRixPaymentActivity page = Robolectric.buildActivity(DortaRixPaymentActivity.class, payment).setup().get();
        // The draft order must exist before cash can be chosen.
        waitFor(() -> page.getDortarixViewModel().getDraftOrderLiveData().getValue() != null);
        TextView cash = page.findViewById(R.id.juspayments_codBtn);
        // Tapping the cash row reveals its pay button, whose text is read before the button is
        // tapped.
        tap(page.findViewById(R.id.juspayments_codLayout));
        waitFor(cash::isShown);
        String asked = cash.getText().toString();
        tap(cash);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The placed-order extra on the next screen carries the order whose total_price the cash
        // text had to quote.
        PlacedOrderDetailsResponse order = shadowOf(page).getNextStartedActivity().getParcelableExtra(Constants.Bundle.INSTANCE.getPlacedOrder());
        assertEquals("Pay ₹" + order.getResbody().getCartData().getTotal_price() + " By Cash", asked);
    }

    /** The bag on the bag tab: the invoice reads as labelled amounts, a row's quantity sheet changes its quantity, a row moves to the wishlist. */
    @Test
    public void theBagTabsRowsChangeTheirQuantityAndMoveToTheWishlist() throws Exception {
        signUpWithAddress();
        // Product 104 at quantity 1 is the row that shows a subtotal of 299.00 below.
        addToBag(104L, 10401L, 1);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CartFragment tab = openBagTab(home, 1);
        TextView subtotal = view(tab, R.id.value_text_view_sub_total);
        assertEquals("₹299.00", subtotal.getText().toString());
        // The label is the first child of the subtotal's parent row, so the pair reads as one
        // labelled amount.
        TextView label = (TextView) ((ViewGroup) subtotal.getParent()).getChildAt(0);
        assertEquals("Subtotal", label.getText().toString());
        // Each part of the pair must be reachable and shown on screen.
        OnScreen.scrolledTo(label);
        OnScreen.scrolledTo(subtotal);

        View quantity = rows(tab).getChildAt(0).findViewById(R.id.layout_textview_quantity);
        tap(quantity);
        // The quantity sheet counts as found only once it is resumed.
        waitFor(() -> showing(home, CartQuantityBottomSheetDialogFragment.class) != null);
        View sheet = showing(home, CartQuantityBottomSheetDialogFragment.class).requireView();
        RecyclerView choices = sheet.findViewById(R.id.recycler_view_quantity);
        // More than one choice must be laid out before the second can be tapped.
        waitFor(() -> choices.getChildCount() > 1);
        // The second choice doubles the quantity: 2 × 299.00 = 598.00, the subtotal the wait below
        // expects.
        tap(choices.getChildAt(1).findViewById(R.id.textview_qunatity));
        tap(sheet.findViewById(R.id.button_done));
        waitFor(() -> "₹598.00".contentEquals(((TextView) view(tab, R.id.value_text_view_sub_total)).getText()));
        assertEquals("₹598.00", ((TextView) view(tab, R.id.value_text_view_sub_total)).getText().toString());

        View wishlist = rows(tab).getChildAt(0).findViewById(R.id.button_move_to_wishlist);
        tap(wishlist);
        // Moving a row to the wishlist asks for confirmation first.
        waitFor(() -> showing(home, SugarDialogFragment.class) != null);
        tap(showing(home, SugarDialogFragment.class).requireView().findViewById(R.id.button_sugar_dialog_positive));
        waitFor(() -> rows(tab).getAdapter().getItemCount() == 0);
        assertEquals(0, rows(tab).getAdapter().getItemCount());
        // Reads the wishlist straight from the backend with the session token; it must hold
        // exactly one entry, the moved row.
        assertEquals(1, TestCustomer.post("wishlist/getWishlist", new JsonObject(), UserSession.getToken()).getAsJsonArray("resbody").size());
    }

    /** Coupons on the bag tab: a wrong code is refused; SUGAR10 shows its discount in the bag and is removed; "You save / Remove" only with a coupon. */
    @Test
    public void theBagTabAppliesACouponRefusesAWrongOneAndRemovesIt() throws Exception {
        signUpWithAddress();
        addLipstick();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CartFragment tab = openBagTab(home);
        // The applied-coupon panel starts hidden.
        assertEquals(View.GONE, view(tab, R.id.content_apply_coupon).getVisibility());

        ((EditText) OnScreen.scrolledTo(view(tab, R.id.editText_apply_offer))).setText("NOPE50");
        tap(view(tab, R.id.button_apply_offers));
        // The refusal appears only as a toast, so the test polls the latest toast's text.
        waitFor(() -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid coupon code", ShadowToast.getTextOfLatestToast());

        ((EditText) view(tab, R.id.editText_apply_offer)).setText("SUGAR10");
        tap(view(tab, R.id.button_apply_offers));
        TextView discount = view(tab, R.id.value_text_view_discount);
        // Both the discount and the confirmation dialog must appear; 79.90 is a tenth of 799.00.
        waitFor(() -> "₹79.90".contentEquals(discount.getText()) && showing(home, AppliedCouponDialogFragment.class) != null);
        AppliedCouponDialogFragment applied = showing(home, AppliedCouponDialogFragment.class);
        assertEquals("SUGAR10", ((TextView) applied.requireView().findViewById(R.id.offer_textview_coupon_code)).getText().toString());
        // Only the last two characters of the dialog's amount are checked.
        assertTrue(((TextView) applied.requireView().findViewById(R.id.textViewDiscountPrice)).getText().toString().endsWith("80"));
        // Closes the dialog, and idling runs the dismissal before the bag is read.
        tap(applied.requireView().findViewById(R.id.textViewLoveIt));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("₹79.90", discount.getText().toString());
        OnScreen.scrolledTo(discount);
        // The bag's customer detail line shows the applied code.
        assertEquals("SUGAR10", ((TextView) view(tab, R.id.textview_customer_deatil_two)).getText().toString());
        OnScreen.scrolledTo(view(tab, R.id.textview_customer_deatil_two));

        tap(view(tab, R.id.button_remove_offer_cart));
        // Removing the coupon resets the discount to zero and hides the panel again.
        waitFor(() -> "₹0.00".contentEquals(discount.getText()));
        assertEquals("₹0.00", discount.getText().toString());
        assertEquals(View.GONE, view(tab, R.id.content_apply_coupon).getVisibility());
    }

    /** A coupon that takes no money off shows the instant coupon dialog on the bag tab; the dialog comes back when the screen turns. */
    @Test
    public void theBagTabsInstantCouponDialogComesBackAfterARotation() throws Exception {
        signUpWithAddress();
        addLipstick();
        ActivityController<HomeScreenActivity> controller = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        CartFragment tab = openBagTab(controller.get());
        // what the coupon's reply does when its discount is zero
        tab.showAppliedInstantCouponDialog();
        // Idling lets the queued fragment transaction show the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AppliedInstantCouponDialogFragment shown = showing(controller.get(), AppliedInstantCouponDialogFragment.class);
        // The amount text is kept so it can be compared after the screen is remade.
        String amount = ((TextView) shown.requireView().findViewById(R.id.offer_amount_textview)).getText().toString();

        // recreate destroys and rebuilds the activity as a rotation would, and the fragment
        // manager restores its dialogs.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up on the new activity taken from the controller, not on the old one.
        AppliedInstantCouponDialogFragment again = showing(controller.get(), AppliedInstantCouponDialogFragment.class);
        assertNotNull(again);
        assertEquals(amount, ((TextView) again.requireView().findViewById(R.id.offer_amount_textview)).getText().toString());
    }

    /** The free gift on the bag tab: two lipsticks earn the free lip balm; it is picked, shown in the bag, removed, and the bonus offer's Add takes it again. */
    @Test
    public void theBagTabPicksShowsAndRemovesAFreeGift() throws Exception {
        signUpWithAddress();
        addLipsticks(2);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CartFragment tab = openBagTab(home, 1);
        // Two lipsticks pass the threshold, so the gift sheet opens by itself.
        waitFor(() -> showing(home, GwpBottomSheetFragment.class) != null);
        View sheet = showing(home, GwpBottomSheetFragment.class).requireView();
        assertEquals(1, ((RecyclerView) sheet.findViewById(R.id.recycler_view_gwp_bottom_sheet)).getAdapter().getItemCount());
        // Applying puts the single offered gift into the bag.
        tap(sheet.findViewById(R.id.button_gwp_apply_bottom_sheet));

        RecyclerView gifts = view(tab, R.id.recycler_view_gwp);
        waitFor(() -> gifts.getChildCount() == 1);
        TextView gift = gifts.getChildAt(0).findViewById(R.id.textview_product_title);
        assertEquals("Mini Lip Balm (Free Gift)", gift.getText().toString());
        OnScreen.scrolledTo(gift);
        // The gift row's delete opens a confirmation dialog.
        tap(gifts.getChildAt(0).findViewById(R.id.image_view_gwp_delete));
        waitFor(() -> showing(home, SugarDeleteProductDialogFragment.class) != null);
        // The OK button lives in the dialog's window, so it is found through getDialog rather than
        // through the fragment's view.
        tap(showing(home, SugarDeleteProductDialogFragment.class).getDialog().findViewById(R.id.btn_ok));
        waitFor(() -> gifts.getAdapter().getItemCount() == 0);
        assertEquals(0, gifts.getAdapter().getItemCount());

        // The bag earns the gift again: its bonus offer's Add takes it.
        waitFor(() -> showing(home, GwpBottomSheetFragment.class) != null);
        // The sheet is closed so the upsell row beneath it can be tapped.
        showing(home, GwpBottomSheetFragment.class).dismiss();
        // The first upsell row holds the gift's Add button.
        View add = ((RecyclerView) view(tab, R.id.recycler_view_upsell)).getChildAt(0).findViewById(R.id.buttonAdd_upsell);
        tap(add);
        waitFor(() -> gifts.getChildCount() == 1);
        assertEquals(1, gifts.getAdapter().getItemCount());
    }

    /** CHANGE on the bag tab opens the customer's three addresses; the one whose Deliver here is tapped is picked. */
    private static void pickAddress(HomeScreenActivity home, CartFragment tab, String street) throws InterruptedException {
        View change = view(tab, R.id.button_change);
        tap(change);
        waitFor(() -> showing(home, ChooseAddressFragment.class) != null);
        RecyclerView list = showing(home, ChooseAddressFragment.class).requireView().findViewById(R.id.address_list);
        // All three saved addresses must be listed before one is picked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        java.util.List<Address> addresses = ((ChooseAddressFragment.ChooseAddressAdapter) list.getAdapter()).getCurrentList();
        int row = 0;
        while (!street.equals(addresses.get(row).getAddress1())) row++;
        // An effectively final copy of the row for the lambdas below.
        int picked = row;
        // Scrolling binds the row's holder, so its button exists.
        list.scrollToPosition(picked);
        waitFor(() -> list.findViewHolderForAdapterPosition(picked) != null);
        View deliverHere = list.findViewHolderForAdapterPosition(picked).itemView.findViewById(R.id.select_button);
        tap(deliverHere);
        // The sheet closes once an address has been picked.
        waitFor(() -> showing(home, ChooseAddressFragment.class) == null);
    }

    /** The delivery pincode on the bag tab: CHANGE picks another of three addresses and the delivery date follows it; an undeliverable one is refused. */
    @Test
    public void changeOnTheBagTabPicksTheAddressThatDeliveryFollows() throws Exception {
        signUpWithAddress();
        // Two more addresses, making three with the one from sign-up; the bag refuses 744101 at
        // checkout.
        addAddress("22 Park Street", "110001");
        addAddress("5 Aberdeen Bazaar", "744101");
        addLipstick();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CartFragment tab = openBagTab(home);

        pickAddress(home, tab, "22 Park Street");
        TextView street = view(tab, R.id.textview_address);
        // The tab's address line follows the pick.
        assertTrue(street.getText().toString().startsWith("22 Park Street"));
        OnScreen.scrolledTo(street);
        tap(view(tab, R.id.button_checkout));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent payment = shadowOf(home).getNextStartedActivity();
        // The payment page receives the picked address's pincode.
        assertEquals("110001", ((Address) payment.getParcelableExtra(Constants.Bundle.INSTANCE.getSelectAddress())).getZip());
        DortaRixPaymentActivity page = Robolectric.buildActivity(DortaRixPaymentActivity.class, payment).setup().get();
        // The expected date is the store clock's UTC day plus three, written in English as "EEE, d
        // MMM"; a store day that falls on a Monday gives a Thursday. The backend's clock decides
        // the date, not the device's.
        String due = "Delivery by " + Instant.ofEpochMilli(BackendServer.store().now()).atZone(ZoneOffset.UTC).toLocalDate().plusDays(3)
                .format(DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH));
        TextView delivery = page.findViewById(R.id.address_estimated_delivery);
        waitFor(() -> due.contentEquals(delivery.getText()));
        assertEquals(due, delivery.getText().toString());

        // Picks the unserved address, so checkout should be refused with a toast and start
        // nothing.
        pickAddress(home, tab, "5 Aberdeen Bazaar");
        tap(view(tab, R.id.button_checkout));
        waitFor(() -> "We do not deliver to 744101 yet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("We do not deliver to 744101 yet", ShadowToast.getTextOfLatestToast());
        // Null confirms that the refusal started no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** A visitor puts two products in the bag, checks out from the bag tab and fills the guest form: the payment page that it opens, once it lists its methods. */
    public static ActivityController<RazorPayActivityNew> guestPaymentPage() throws Exception {
        // The visitor's device, whose bag becomes the guest's.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "guest-device-1");
        // No one is signed in, so these adds fill a visitor's bag.
        addToBag(101L, 10101L, 1);
        addToBag(104L, 10401L, 1);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CartFragment tab = openBagTab(home, 2);
        tap(view(tab, R.id.button_checkout));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent form = shadowOf(home).getNextStartedActivity();
        // A visitor's checkout opens the guest form instead of the payment page.
        assertEquals(GuestCheckoutActivity.class.getName(), form.getComponent().getClassName());

        GuestCheckoutActivity guest = Robolectric.buildActivity(GuestCheckoutActivity.class, form).setup().get();
        int[] ids = {R.id.edit_text_guest_name, R.id.edit_text_guest_phone, R.id.edit_text_guest_email,
                R.id.edit_text_guest_address, R.id.edit_text_guest_city, R.id.edit_text_guest_state, R.id.edit_text_guest_pincode};
        // ids and values run in parallel: each value goes into the field at the same index.
        String[] values = {"Asha Rao", "9876543210", "asha@example.com", "3 Lake Road", "Mumbai", "Maharashtra", "400001"};
        // Each field is scrolled to before it is filled, as a person would do.
        for (int i = 0; i < ids.length; i++) ((EditText) OnScreen.scrolledTo(guest.findViewById(ids[i]))).setText(values[i]);
        // Continue leads to the payment methods screen.
        tap(guest.findViewById(R.id.button_guest_continue));
        waitFor(() -> shadowOf(guest).peekNextStartedActivity() != null);
        Intent methods = shadowOf(guest).getNextStartedActivity();
        assertEquals(RazorPayActivityNew.class.getName(), methods.getComponent().getClassName());

        ActivityController<RazorPayActivityNew> screen = Robolectric.buildActivity(RazorPayActivityNew.class, methods).setup();
        RazorPayActivityNew pay = screen.get();
        RecyclerView list = pay.findViewById(R.id.expandble_listview_methods);
        // The methods can be used once the response body has loaded and at least one row is laid
        // out.
        waitFor(() -> pay.getDortaRixResBody() != null && list.getChildCount() > 0);
        // The controller is returned so the caller can drive the lifecycle, as the guest test does
        // with pause, stop and destroy.
        return screen;
    }

    /** Guest checkout from the bag tab: a visitor with two products checks out as a guest, verifies the OTP, gets a draft order and places a cash-on-delivery order. */
    @Test
    public void aGuestChecksOutFromTheBagTabWithAnOtpAndPaysCash() throws Exception {
        ActivityController<RazorPayActivityNew> screen = guestPaymentPage();
        RazorPayActivityNew pay = screen.get();
        RecyclerView list = pay.findViewById(R.id.expandble_listview_methods);
        // The draft order's receipt must exist before paying.
        assertNotNull(pay.getDortaRixResBody().getReceipt());
        int cod = 0;
        while (!"Cash On Delivery".equals(pay.getMethodsAdapter().getMethods().get(cod).getTitle())) cod++;
        // Tapping the cash row brings up the OTP sheet.
        tap(list.findViewHolderForAdapterPosition(cod).itemView);
        // The sheet sends the OTP to the guest's phone; submit waits for the server's transaction.
        waitFor(() -> showing(pay, OtpBottomSheetDialogFragment.class) != null
                && ReflectionHelpers.getField(showing(pay, OtpBottomSheetDialogFragment.class), "transactionId") != null);
        View sheet = showing(pay, OtpBottomSheetDialogFragment.class).requireView();
        ((EditText) OnScreen.scrolledTo(sheet.findViewById(R.id.edittext_otp))).setText(BackendServer.store().otpSentTo("9876543210"));
        tap(sheet.findViewById(R.id.btn_submit));

        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent placed = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderPlacedActivity.class.getName(), placed.getComponent().getClassName());
        PlacedOrderDetailsResponse order = placed.getParcelableExtra(Constants.Bundle.INSTANCE.getPlacedOrder());
        assertEquals("Placed", order.getResbody().getOrder_status().getStatus());
        assertEquals("Cash on Delivery", order.getResbody().getOrder_status().getPayment_method());
        // Both products from the bag are in the placed order.
        assertEquals(2, order.getResbody().getProducts().size());
        // The guest form has a single address field, so address2 stays empty.
        assertEquals("", order.getResbody().getCartData().getShipping_address().getAddress2());
        // Ends the payment screen's lifecycle so it does not outlive the test.
        screen.pause().stop().destroy();
    }

    /** Paying with the last card through the bag tab: checkout with the card last paid with asks its CVV and pays the card with it. */
    @Test
    public void theBagTabPaysTheLastCardWithItsCvv() throws Exception {
        signUpWithAddress();
        addLipstick();
        ChildrensForMethods card = new ChildrensForMethods();
        card.setToken("token_4242");
        card.setLast4("4242");
        PaymentJobsTest.await(new PaymentScreenViewModel().addLastPayment(new LastPaymentDetails(null, "AVAILABLE", card)));
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CartFragment tab = openBagTab(home);
        // Once loaded, the tab takes the last payment as its selected mode.
        waitFor(() -> "AVAILABLE".equals(tab.getSelectedPaymentMode()));

        // Checking out with the last card asks for the CVV before paying.
        tab.requireView().findViewById(R.id.button_checkout).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(SugarLastPaymentCvvFragment.class.getName()) != null);
        SugarLastPaymentCvvFragment cvv = (SugarLastPaymentCvvFragment) home.getSupportFragmentManager()
                .findFragmentByTag(SugarLastPaymentCvvFragment.class.getName());
        ((EditText) cvv.requireView().findViewById(R.id.edit_text_cvv)).setText("123");
        cvv.requireView().findViewById(R.id.button_cvv_proceed).performClick();

        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent payment = shadowOf(home).getNextStartedActivity();
        // The card payment goes on to the web view screen.
        assertEquals(RazorPayWebViewActivity.class.getName(), payment.getComponent().getClassName());
        String payload = payment.getStringExtra(Constants.Bundle.INSTANCE.getPayload());
        // The payload must carry the CVV under card[cvv] and the saved card's token; the payload
        // is the message if the check fails.
        assertTrue(payload, payload.contains("\"card[cvv]\":\"123\"") && payload.contains("token_4242"));
    }

    /** Coupons through the bag tab: the "view all offers" row opens the coupon list. */
    @Test
    public void theBagTabsOffersRowOpensTheCouponList() throws Exception {
        signUpWithAddress();
        addLipstick();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        View row = openBagTab(home).requireView().findViewById(R.id.cl_view_all_offers);
        OnScreen.scrolledTo(row);

        row.performClick();
        // The coupon list starts at once, with no wait on the backend.
        Intent coupons = shadowOf(home).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), coupons.getComponent().getClassName());
    }

    /** The bag tab's loyalty banner tells what the SUGAR Fam discount is. */
    @Test
    public void theBagTabsLoyaltyBannerOpensItsDialog() throws Exception {
        signUpWithAddress();
        addLipstick();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        View banner = openBagTab(home).requireView().findViewById(R.id.image_view_banner_loyalty);
        // The banner is shown only after its data loads.
        waitFor(banner::isShown);
        OnScreen.scrolledTo(banner);

        banner.performClick();
        // The dialog is found by its tag once it is shown.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("LoyaltyDialogFragment") != null);
        LoyaltyDialogFragment dialog = (LoyaltyDialogFragment) home.getSupportFragmentManager().findFragmentByTag("LoyaltyDialogFragment");
        assertTrue(dialog.requireView().findViewById(R.id.textview_know_more).isShown());
    }

    /** A bag row's picture opens that product's page. */
    @Test
    public void theBagTabsRowPictureOpensItsProductPage() throws Exception {
        signUpWithAddress();
        addLipstick();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        tap(rows(openBagTab(home)).getChildAt(0).findViewById(R.id.image_view_cart_product));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductScreenActivity.class.getName(), page.getComponent().getClassName());
        // The product page receives the product's handle as its share URL extra.
        assertEquals("matte-attack-lipstick", page.getStringExtra(Constants.INSTANCE.getPRODUCT_SHARE_URL()));
    }

    /** A kit in the bag: its row's "choose product" lists the products chosen for it. */
    @Test
    public void theBagTabsKitRowShowsItsChosenProducts() throws Exception {
        signUpWithAddress();
        ProductWithKit kit = new ProductWithKit();
        kit.setProduct_id(106L);
        kit.setVariant_id(10601L);
        kit.setQuantity(1);
        // Two chosen options, a lipstick and a kajal, each with its own ids.
        kit.setProduct_options_kit(new ArrayList<>(List.of(
                new ProductOptionsKit("Pick a lipstick", 101L, 10101L, null, "Matte Attack Lipstick", 25.0),
                new ProductOptionsKit("Pick a kajal", 104L, 10401L, null, "Kohl Of Honour Intense Kajal", 40.0))));
        // Adds the kit to the bag through the kit request rather than from a product page.
        PaymentJobsTest.await(new AddKitProductToCart().request(kit));
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // The kit appears as one row under the kit's own title.
        CartFragment tab = openBagTab(home, "Lip Care Kit");
        RecyclerView rows = tab.requireView().findViewById(R.id.recycler_view_variants);
        // Waits until the first row is bound before reading its choose-product text.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View choose = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_choose_product);
        OnScreen.scrolledTo(choose);

        choose.performClick();
        String tag = ProductWithSelectionDialogFragment.class.getName();
        // The selection dialog belongs to the tab's parent fragment manager and is found by its
        // class name.
        waitFor(() -> tab.getParentFragmentManager().findFragmentByTag(tag) != null);
        RecyclerView chosen = tab.getParentFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.recycler_view_product_with_selection);
        // One entry for each chosen option.
        waitFor(() -> chosen.getAdapter() != null && chosen.getAdapter().getItemCount() == 2);
        assertEquals(2, chosen.getAdapter().getItemCount());
    }
}

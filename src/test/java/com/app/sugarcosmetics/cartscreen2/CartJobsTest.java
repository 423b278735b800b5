package com.app.sugarcosmetics.cartscreen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.dortarix_Test.DortaRixPaymentActivity;
import com.app.sugarcosmetics.dortarix_Test.PaymentJobsTest;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.addtocart.Discount;
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts;
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit;
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct;
import com.app.sugarcosmetics.guest_checkout.GuestCheckoutActivity;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.app.sugarcosmetics.promotion.PromotionActivity;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.address2.CreateAddressRequest;
import app.cart3.DiscountViewModel;
import app.repository.AddKitProductToCart;
import requests2.PaymentScreenViewModel;

import com.app.sugarcosmetics.customview.SugarLastPaymentCvvFragment;
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods;
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails;
import com.app.sugarcosmetics.dortarix_Test.DortaRixStatusActivity;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment;
import com.app.sugarcosmetics.homescreen.view.fragments.ProductWithSelectionDialogFragment;
import com.app.sugarcosmetics.loyalty.view.LoyaltyDialogFragment;
import com.app.sugarcosmetics.razorpay.RazorPayWebViewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;
import app.adapters.HomePagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** The bag (C1), its coupons (C2), free gift (C3), delivery pincode (C4) and guest checkout (C7) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        TestBackend.waitFor(done);
    }

    /** Matte Attack Lipstick, 01 Red Velvet (799.00) goes into the bag the way a product page puts it there. */
    private void addLipstick() throws InterruptedException {
        addLipsticks(1);
    }

    private void addLipsticks(int quantity) throws InterruptedException {
        final Object[] added = new Object[1];
        // The LiveData first holds a plain LOADING SugarResponse, then the reply.
        ((LiveData<Object>) (LiveData<?>) new ProductScreenViewModel().addSingleProductToCart(new SingleProduct(101L, 10101L, quantity, 1, null, 0, null)))
                .observeForever(r -> {
                    if (!Integer.valueOf(Constants.ResponseStatus.INSTANCE.getLOADING()).equals(((SugarResponse) r).getStatusId())) added[0] = r;
                });
        waitFor(() -> added[0] != null);
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.value_text_view_Total)).getText().toString();
    }

    @Test
    public void theBagListsWhatWasAddedAndAQuantityChangeChangesTheTotal() throws Exception {
        addLipstick();
        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        RecyclerView rows = bag.findViewById(R.id.recycler_view_variants);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        Product lipstick = bag.getCartProducts().get(0);
        assertEquals("Matte Attack Lipstick", lipstick.getTitle());
        String before = total(bag);

        bag.addToCart(lipstick, "2");
        waitFor(() -> !total(bag).equals(before));
        assertEquals(2 * Double.parseDouble(before), Double.parseDouble(total(bag)), 0.01);
    }

    @Test
    public void aValidCouponAppliesAndAnInvalidOneIsRefused() throws Exception {
        addLipstick();
        Intent intent = new Intent();
        intent.putExtras(new Bundle());
        ActivityController<PromotionActivity> controller = Robolectric.buildActivity(PromotionActivity.class, intent).setup();
        PromotionActivity coupons = controller.get();

        ((EditText) coupons.findViewById(R.id.edit_text_coupon_code)).setText("NOSUCHCODE");
        coupons.findViewById(R.id.button_apply_coupon).performClick();
        waitFor(() -> false);
        assertTrue("a refused code keeps the screen open", !coupons.isFinishing());

        ((EditText) coupons.findViewById(R.id.edit_text_coupon_code)).setText("SUGAR10");
        coupons.findViewById(R.id.button_apply_coupon).performClick();
        waitFor(coupons::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        Intent result = shadowOf(coupons).getResultIntent();
        assertNotNull(result.getParcelableExtra(Constants.Bundle.cart));
        assertEquals(79.9, Double.parseDouble(result.getStringExtra("discountPrice")), 0.01);
    }

    /** Two lipsticks (1598.00) pass the 999.00 threshold of the free lip balm. */
    @Test
    public void aFreeGiftIsChosenAndRemoved() throws Exception {
        addLipsticks(2);
        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        RecyclerView gifts = bag.findViewById(R.id.recycler_view_gwp);
        waitFor(() -> bag.getCartProducts() != null && !bag.getCartProducts().isEmpty());

        bag.applyGiftWithProducts(new GiftWithProducts(108L, 10801L, 1, 1));
        waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 1);
        assertEquals(1, gifts.getAdapter().getItemCount());

        bag.removeGiftWithPurchase(null, new RemoveGWPProduct(108L, 10801L, 1, null, null, 1));
        waitFor(() -> gifts.getAdapter().getItemCount() == 0);
        assertEquals(0, gifts.getAdapter().getItemCount());
    }

    private static Address addressAt(String zip) {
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

        bag.proceedToCheckout(addressAt("744101"), bag.getCart());
        waitFor(() -> false);
        assertNull(shadowOf(bag).getNextStartedActivity());

        bag.proceedToCheckout(addressAt("400001"), bag.getCart());
        waitFor(() -> shadowOf(bag).peekNextStartedActivity() != null);
        Intent payment = shadowOf(bag).getNextStartedActivity();
        assertEquals(DortaRixPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertNotNull(payment.getParcelableExtra(Constants.Bundle.cart));
    }

    /** C5: a customer with a saved address taps checkout; the bag is checked and goes on to pay for that address. */
    @Test
    public void aSignedInCustomerChecksOutToTheirSavedAddress() throws Exception {
        signUpWithAddress();
        addLipstick();
        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        waitFor(() -> bag.getCartProducts() != null && !bag.getCartProducts().isEmpty() && bag.isAddressSelected());

        bag.findViewById(R.id.button_checkout).performClick();
        waitFor(() -> shadowOf(bag).peekNextStartedActivity() != null);
        Intent payment = shadowOf(bag).getNextStartedActivity();
        assertEquals(DortaRixPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("400001", ((Address) payment.getParcelableExtra(Constants.Bundle.INSTANCE.getSelectAddress())).getZip());
    }

    /** A guest fills the form; the guest is created and the bag goes on to payment with the guest's details. */
    @Test
    public void aGuestChecksOutWithoutAnAccount() throws Exception {
        addLipstick();
        GuestCheckoutActivity guest = Robolectric.buildActivity(GuestCheckoutActivity.class).setup().get();
        int[] ids = {R.id.edit_text_guest_name, R.id.edit_text_guest_phone, R.id.edit_text_guest_email,
                R.id.edit_text_guest_address, R.id.edit_text_guest_city, R.id.edit_text_guest_state, R.id.edit_text_guest_pincode};
        String[] values = {"Asha Rao", "9876543210", "asha@example.com", "12 Hill Road", "Mumbai", "Maharashtra", "400001"};
        for (int i = 0; i < ids.length; i++) ((EditText) guest.findViewById(ids[i])).setText(values[i]);

        guest.findViewById(R.id.button_guest_continue).performClick();
        waitFor(() -> shadowOf(guest).peekNextStartedActivity() != null);
        Intent payment = shadowOf(guest).getNextStartedActivity();
        assertEquals(DortaRixPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertNotNull(payment.getParcelableExtra(Constants.Bundle.INSTANCE.getGUEST_DETAILS()));
    }

    /** C6: the card last paid with is offered on the bag; tapping it asks for its CVV, then pays with it on the status screen. */
    @Test
    public void theLastCardPaidWithIsOfferedAndPaysWithItsCvv() throws Exception {
        signUpWithAddress();
        addLipstick();
        ChildrensForMethods card = new ChildrensForMethods();
        card.setToken("token_4242");
        card.setLast4("4242");
        card.setNetwork("Visa");
        PaymentJobsTest.await(new PaymentScreenViewModel().addLastPayment(new LastPaymentDetails(null, "AVAILABLE", card)));

        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        TextView method = bag.findViewById(R.id.text_view_method);
        waitFor(() -> "AVAILABLE".contentEquals(method.getText()) && bag.isAddressSelected()
                && bag.getCartProducts() != null && !bag.getCartProducts().isEmpty());
        bag.findViewById(R.id.ll_lastPayment).performClick();
        waitFor(() -> bag.getSupportFragmentManager().findFragmentByTag(SugarLastPaymentCvvFragment.class.getName()) != null);
        SugarLastPaymentCvvFragment cvv = (SugarLastPaymentCvvFragment) bag.getSupportFragmentManager()
                .findFragmentByTag(SugarLastPaymentCvvFragment.class.getName());
        ((EditText) cvv.requireView().findViewById(R.id.edit_text_cvv)).setText("123");
        cvv.requireView().findViewById(R.id.button_cvv_proceed).performClick();

        waitFor(() -> shadowOf(bag).peekNextStartedActivity() != null);
        Intent status = shadowOf(bag).getNextStartedActivity();
        assertEquals(DortaRixStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("AVAILABLE", status.getStringExtra(Constants.Bundle.INSTANCE.getPaymentProcedure()));
        assertEquals("123", bag.getPaymentMethod());
    }

    /** A signed-in customer with a saved address and a lipstick in the bag opens the home screen's bag tab. */
    private CartFragment openBagTab(HomeScreenActivity home) throws Exception {
        return openBagTab(home, "Matte Attack Lipstick");
    }

    /** The bag tab once it lists the one product of that title. */
    private CartFragment openBagTab(HomeScreenActivity home, String title) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.nav_view_home_screen)).setSelectedItemId(R.id.navigation_cart);
        CartFragment tab = (CartFragment) ((HomePagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager_home_screen)).getAdapter()).getItem(2);
        // Choosing the tab makes its view again: the rows are looked up in the newest one.
        java.util.function.Supplier<RecyclerView.Adapter<?>> rows = () -> ((RecyclerView) tab.requireView().findViewById(R.id.recycler_view_variants)).getAdapter();
        waitFor(() -> rows.get() != null && rows.get().getItemCount() == 1 && tab.getSavedAddress() != null);
        assertEquals(1, rows.get().getItemCount());
        assertEquals(title, tab.buildCart().getProducts().get(0).getTitle());
        return tab;
    }

    private static void signUpWithAddress() throws Exception {
        PaymentJobsTest.signUp();
        Address home = addressAt("400001");
        home.setFirst_name("Asha");
        home.setCity("Mumbai");
        PaymentJobsTest.await(new CreateAddressRequest().request(home));
    }

    /** C1/C5 through the bag tab: it lists the bag and checkout goes on to pay for the saved address. */
    @Test
    public void theBagTabListsTheBagAndChecksOut() throws Exception {
        signUpWithAddress();
        addLipstick();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CartFragment tab = openBagTab(home);

        tab.requireView().findViewById(R.id.button_checkout).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent payment = shadowOf(home).getNextStartedActivity();
        assertEquals(DortaRixPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("400001", ((Address) payment.getParcelableExtra(Constants.Bundle.INSTANCE.getSelectAddress())).getZip());
    }

    /** C6 through the bag tab: checkout with the card last paid with asks its CVV and pays the card with it. */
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
        waitFor(() -> "AVAILABLE".equals(tab.getSelectedPaymentMode()));

        tab.requireView().findViewById(R.id.button_checkout).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(SugarLastPaymentCvvFragment.class.getName()) != null);
        SugarLastPaymentCvvFragment cvv = (SugarLastPaymentCvvFragment) home.getSupportFragmentManager()
                .findFragmentByTag(SugarLastPaymentCvvFragment.class.getName());
        ((EditText) cvv.requireView().findViewById(R.id.edit_text_cvv)).setText("123");
        cvv.requireView().findViewById(R.id.button_cvv_proceed).performClick();

        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent payment = shadowOf(home).getNextStartedActivity();
        assertEquals(RazorPayWebViewActivity.class.getName(), payment.getComponent().getClassName());
        String payload = payment.getStringExtra(Constants.Bundle.INSTANCE.getPayload());
        assertTrue(payload, payload.contains("\"card[cvv]\":\"123\"") && payload.contains("token_4242"));
    }

    /** A view the screen draws: shown, with a size. */
    private static void assertShown(View view) {
        assertTrue("shown", view.isShown());
        assertTrue("sized", view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** C2 through the bag tab: the "view all offers" row opens the coupon list. */
    @Test
    public void theBagTabsOffersRowOpensTheCouponList() throws Exception {
        signUpWithAddress();
        addLipstick();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        View row = openBagTab(home).requireView().findViewById(R.id.cl_view_all_offers);
        assertShown(row);

        row.performClick();
        Intent coupons = shadowOf(home).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), coupons.getComponent().getClassName());
    }

    /** C2 through the bag tab: an applied coupon's Remove takes it off the bag. */
    @Test
    public void theBagTabRemovesTheAppliedCoupon() throws Exception {
        signUpWithAddress();
        addLipstick();
        PaymentJobsTest.await(new DiscountViewModel().applyCartDiscount(new Discount("SUGAR10", null)));
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CartFragment tab = openBagTab(home);
        View remove = tab.requireView().findViewById(R.id.button_remove_offer_cart);
        waitFor(remove::isShown);
        assertShown(remove);

        remove.performClick();
        View offers = tab.requireView().findViewById(R.id.content_view_all_offers);
        waitFor(offers::isShown);
        assertShown(offers);
        assertTrue(tab.buildCart().getInvoice().getDiscount_code().isEmpty());
    }

    /** The bag tab's loyalty banner tells what the SUGAR Fam discount is. */
    @Test
    public void theBagTabsLoyaltyBannerOpensItsDialog() throws Exception {
        signUpWithAddress();
        addLipstick();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        View banner = openBagTab(home).requireView().findViewById(R.id.image_view_banner_loyalty);
        waitFor(banner::isShown);
        assertShown(banner);

        banner.performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("LoyaltyDialogFragment") != null);
        LoyaltyDialogFragment dialog = (LoyaltyDialogFragment) home.getSupportFragmentManager().findFragmentByTag("LoyaltyDialogFragment");
        assertTrue(dialog.requireView().findViewById(R.id.textview_know_more).isShown());
    }

    /** A kit in the bag: its row's "choose product" lists the products chosen for it. */
    @Test
    public void theBagTabsKitRowShowsItsChosenProducts() throws Exception {
        signUpWithAddress();
        ProductWithKit kit = new ProductWithKit();
        kit.setProduct_id(106L);
        kit.setVariant_id(10601L);
        kit.setQuantity(1);
        kit.setProduct_options_kit(new ArrayList<>(List.of(
                new ProductOptionsKit("Pick a lipstick", 101L, 10101L, null, "Matte Attack Lipstick", 25.0),
                new ProductOptionsKit("Pick a kajal", 104L, 10401L, null, "Kohl Of Honour Intense Kajal", 40.0))));
        PaymentJobsTest.await(new AddKitProductToCart().request(kit));
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        CartFragment tab = openBagTab(home, "Lip Care Kit");
        RecyclerView rows = tab.requireView().findViewById(R.id.recycler_view_variants);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View choose = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_choose_product);
        assertShown(choose);

        choose.performClick();
        String tag = ProductWithSelectionDialogFragment.class.getName();
        waitFor(() -> tab.getParentFragmentManager().findFragmentByTag(tag) != null);
        RecyclerView chosen = tab.getParentFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.recycler_view_product_with_selection);
        waitFor(() -> chosen.getAdapter() != null && chosen.getAdapter().getItemCount() == 2);
        assertEquals(2, chosen.getAdapter().getItemCount());
    }
}

/*
 * Checks the product page's actions under Robolectric, with the backend rule applied around each
 * test. Each test opens a product link through ProductScreenActivityTest.open, which returns only
 * after the product has loaded. The test then taps a control and waits for what follows: the cart
 * badge count, a started activity or share intent, a toast, a delivery answer, or server data. In
 * tests that sign in, that server data is read back with the customer's token.
 */
package com.app.sugarcosmetics.productscreen.fragments;

import static com.app.sugarcosmetics.OnScreen.assertShown;
import static com.app.sugarcosmetics.OnScreen.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.productscreen.activity.ChooseProductActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivityTest;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.databinding.GiftRecipientFormBinding;
import app.databinding.ProductScreenBinding;

import com.google.gson.JsonObject;

/** What the product page does (bag, delivery, rails, notify me, share, its heart) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductFragmentTest {

    private static final String LIPSTICK = "https://in.shop.example/products/matte-attack-lipstick";

    /**
     * JUnit applies this rule around every test method in the class.
     */
    @Rule
    public final TestRule backend = TestBackend.running();

    /**
     * Gives the cart badge's digits, or "" while the badge is hidden, so "" means the bag is
     * empty.
     */
    private static String badge(ProductFragment page) {
        TextView count = page.requireActivity().findViewById(R.id.textview_notification_cart_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void theBagButtonPutsTheShownShadeInTheBag() throws Exception {
        ProductFragment page = ProductScreenActivityTest.open(LIPSTICK);
        // Each tap adds one more of the shown shade: the badge goes from 1 to 2, so taps add to
        // the quantity rather than set it.
        page.getFragmentProductBinding().buttonFourth.performClick();
        TestBackend.waitFor(() -> badge(page).equals("1"));
        assertEquals("1", badge(page));
        page.getFragmentProductBinding().buttonFourth.performClick();
        TestBackend.waitFor(() -> badge(page).equals("2"));
        assertEquals("2", badge(page));
    }

    @Test
    public void aKitIsBuiltOptionByOptionBeforeItGoesToTheBag() throws Exception {
        ProductFragment page = ProductScreenActivityTest.open("https://in.shop.example/products/lip-care-kit");
        // For a kit the same button opens the option chooser instead of adding anything.
        page.getFragmentProductBinding().buttonFourth.performClick();
        Intent next = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(ChooseProductActivity.class.getName(), next.getComponent().getClassName());
        // The badge stays hidden because nothing went into the bag.
        assertEquals("", badge(page));
    }

    @Test
    public void aPincodeIsAnsweredWithTheDeliveryDateOrTheRefusal() throws Exception {
        ProductFragment page = ProductScreenActivityTest.open(LIPSTICK);
        ProductScreenBinding binding = page.getFragmentProductBinding();
        TextView answer = binding.includedBinding.labelPrice;

        // Four digits are rejected on the spot: the error is checked with no wait, so this check
        // happens locally.
        binding.includedBinding.reviewInput.setText("4000");
        // titleText works as the pincode check button.
        binding.includedBinding.titleText.performClick();
        assertNotNull(binding.includedBinding.inputLayout.getError());

        binding.includedBinding.reviewInput.setText("400001");
        binding.includedBinding.titleText.performClick();
        TestBackend.waitFor(() -> answer.getText().length() > 0);
        // A valid pincode clears the error left by the short one.
        assertNull(binding.includedBinding.inputLayout.getError());
        assertTrue(answer.getText().toString(), answer.getText().toString().startsWith("Delivery by "));
        assertShown(answer);

        // The answer text is already non-empty from the last check, so this wait keys on the new
        // pincode appearing in it.
        binding.includedBinding.reviewInput.setText("744101");
        binding.includedBinding.titleText.performClick();
        TestBackend.waitFor(() -> answer.getText().toString().contains("744101"));
        assertShows("Delivery not available to 744101", answer);
    }

    @Test
    public void theRailsShowSimilarProductsAndWhatWasViewedBefore() throws Exception {
        // Opening the kajal first puts it among the products viewed before the lipstick.
        ProductScreenActivityTest.open("https://in.shop.example/products/kohl-of-honour-kajal");
        ProductFragment page = ProductScreenActivityTest.open(LIPSTICK);
        RecyclerView similar = page.getFragmentProductBinding().includedBinding.recyclerTags;
        RecyclerView viewed = page.getFragmentProductBinding().includedBinding.recyclerFeatures;
        TestBackend.waitFor(() -> similar.getAdapter() != null && viewed.getAdapter() != null);
        // The other lip products, and the kajal seen before this lipstick.
        assertEquals(2, similar.getAdapter().getItemCount());
        // A lower bound only: the kajal must be there, and the exact count is not checked.
        assertTrue(viewed.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void anOutOfStockShadeAsksToBeNotified() throws Exception {
        // The shade opened here is out of stock, as the "Notify me" label shows.
        ProductFragment page = ProductScreenActivityTest.open(LIPSTICK, 10103L);
        assertEquals("Notify me", page.getFragmentProductBinding().buttonFourth.getText().toString());
        page.getFragmentProductBinding().buttonFourth.performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A guest gives no way to be told.
        assertEquals("Please login or give an email", ShadowToast.getTextOfLatestToast());
        // Asking to be notified adds nothing to the bag.
        assertEquals("", badge(page));
    }

    @Test
    public void bothShareIconsShareTheProductsLink() throws Exception {
        ProductFragment page = ProductScreenActivityTest.open(LIPSTICK);
        for (ImageView icon : new ImageView[]{page.getFragmentProductBinding().imageFifth, page.getFragmentProductBinding().imageMain}) {
            assertShown(icon);
            icon.performClick();
            // Each intent is taken off the queue, so every pass of the loop sees its own icon's
            // share.
            Intent share = shadowOf(page.requireActivity()).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // endsWith allows text before the link in the shared message.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://store.example/products/matte-attack-lipstick"));
        }
    }

    /** The heart puts the shown shade in the customer's wishlist, takes it out, and puts it back; it shows which. */
    @Test
    public void theHeartTappedThreeTimesEndsWished() throws Exception {
        TestCustomer me = TestCustomer.signIn("9700000041", "Asha", "Rao", "asha.heart@example.com");
        ProductFragment page = ProductScreenActivityTest.open(LIPSTICK);
        ImageView heart = page.requireView().findViewById(R.id.image_view_wish_list);
        assertShown(heart);
        for (int tap = 1; tap <= 3; tap++) {
            // Odd taps wish and even taps unwish: tap 1 adds, tap 2 removes, tap 3 adds again.
            final boolean wished = tap % 2 == 1;
            heart.performClick();
            // Waits until the shown variant's wishlisted flag matches this tap's expected state.
            TestBackend.waitFor(() -> Boolean.valueOf(wished).equals(page.getSelectedVariant().getWishlisted()));
            assertEquals(wished ? "Added to wishlist" : "Removed from wishlist", ShadowToast.getTextOfLatestToast());
            // The server's wishlist size, 1 or 0, shows that the change reached the server and not
            // just the screen.
            assertEquals(wished ? 1 : 0, TestCustomer.post("wishlist/getWishlist", new JsonObject(), me.token()).getAsJsonArray("resbody").size());
            // The drawable's resource id tells the red heart from the outline one.
            assertEquals(wished ? R.drawable.ic_wish_list_vone_red : R.drawable.ic_wish_list_vone, shadowOf(heart.getDrawable()).getCreatedFromResId());
        }
    }

    /** A gift card goes to the bag with the recipient that the form names. */
    @Test
    public void aGiftCardGoesToTheBagWithItsRecipient() throws Exception {
        TestCustomer me = TestCustomer.signIn("9700000042", "Asha", "Rao", "asha.gift@example.com");
        ProductFragment page = ProductScreenActivityTest.open("https://in.shop.example/products/e-gift-card");
        // The gift card page shows a recipient form inside the included layout.
        GiftRecipientFormBinding form = page.getFragmentProductBinding().includedBinding.includedHeader;
        assertShown(form.nameInput);
        form.nameInput.setText("Meera");
        form.emailInput.setText("meera@example.com");
        page.getFragmentProductBinding().buttonFourth.performClick();
        TestBackend.waitFor(() -> badge(page).equals("1"));
        // The cart read back from the server holds the recipient under the first product's
        // product_options_giftcard.
        JsonObject recipient = TestCustomer.post("cart/v2/getCart", new JsonObject(), me.token()).getAsJsonObject("resbody")
                .getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonObject("product_options_giftcard");
        assertEquals("Meera", recipient.get("name").getAsString());
        assertEquals("meera@example.com", recipient.get("email").getAsString());
    }
}

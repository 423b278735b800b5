package com.app.sugarcosmetics.productscreen.activity;

import static com.app.sugarcosmetics.OnScreen.assertShown;
import static com.app.sugarcosmetics.OnScreen.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.ProductScreenBinding;

/** The product page and its shade screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreenActivityTest {

    private static final String LIPSTICK = "https://in.shop.example/products/matte-attack-lipstick";

    @Rule
    public final TestRule backend = TestBackend.running();

    /** Opens the product page of a link the way Navigator does and waits until the product is shown. */
    public static ProductFragment open(String link) throws InterruptedException {
        return open(link, null);
    }

    /** The same, with the shade (variant id) that the page is asked to show. */
    public static ProductFragment open(String link, Long variantId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductScreenActivity.class);
        intent.putExtra(Constants.INSTANCE.getPRODUCT_SHARE_URL(), link);
        intent.putExtra(Constants.INSTANCE.getVariant_ID(), variantId);
        intent.setData(Uri.parse(link));
        ProductScreenActivity page = Robolectric.buildActivity(ProductScreenActivity.class, intent).setup().get();
        Fragment fragment = page.getSupportFragmentManager().getFragments().get(0);
        ProductFragment product = (ProductFragment) fragment;
        TestBackend.waitFor(() -> product.getProduct() != null);
        // The bound texts are set on the next frame.
        product.getFragmentProductBinding().executePendingBindings();
        return product;
    }

    @Test
    public void aProductLinkShowsTheProductsPictureFirstShadePriceAndDescription() throws Exception {
        ProductFragment product = open(LIPSTICK);
        ProductScreenBinding page = product.getFragmentProductBinding();
        assertEquals("Matte Attack Lipstick", ((ProductScreenActivity) product.requireActivity()).getSupportActionBar().getTitle().toString());
        assertShows("Matte Attack Lipstick", page.textBrand);
        assertShows("01 Red Velvet", page.includedBinding.labelNote6);
        // The shade's price, with its price before the discount struck through.
        assertShows("₹799", page.textRating);
        assertShows("₹999", page.textOldPrice);
        assertNotEquals(0, page.textOldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertShows("20% Off", page.textDiscount);
        assertShows("Add to bag", page.buttonFourth);
        // The picture, and the product's video as the pager's second page once the carousel is in.
        TestBackend.waitFor(() -> page.viewPager.getAdapter() != null && page.viewPager.getAdapter().getCount() == 2);
        assertEquals(2, page.viewPager.getAdapter().getCount());
        assertShown(page.viewPager.findViewById(R.id.imageview_single_product));
        assertShows("A long-wear matte lipstick.", page.textDescription);
    }

    @Test
    public void aProductWithAVideoButNoPicturesShowsTheVideoInItsCarousel() throws Exception {
        // The foundation stick has no pictures; its first video is the carousel's only page.
        ProductScreenBinding page = open("https://in.shop.example/products/ace-of-face-foundation-stick").getFragmentProductBinding();
        TestBackend.waitFor(() -> page.viewPager.getAdapter() != null && page.viewPager.getAdapter().getCount() == 1
                && page.viewPager.getChildCount() == 1);
        assertEquals(1, page.viewPager.getAdapter().getCount());
        VideoView video = page.viewPager.findViewById(R.id.videoView);
        assertShown(video);
        assertEquals("https://video.example/v3.mp4", shadowOf(video).getVideoPath());
        assertNull(page.viewPager.findViewById(R.id.imageview_single_product));
    }

    @Test
    public void theShadesOffersShowAndTheirTermsOpenInASheet() throws Exception {
        ProductScreenBinding page = open(LIPSTICK).getFragmentProductBinding();
        RecyclerView offers = page.includedBinding.recyclerOptions;
        // Two of the lipstick's four offers (the coupons for everything, for lips, and the free gift) until expanded.
        assertEquals(2, offers.getAdapter().getItemCount());
        assertShown(offers);
        assertShows("10% off on everything with code SUGAR10", offers.getChildAt(0).findViewById(R.id.addToCartTextView));
        page.includedBinding.labelNote11.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.txt_view);
        assertTrue(terms.getText().toString(), terms.getText().toString().contains("LIPS15: 15% off on lips, on any bag."));
        assertShown(terms);
    }

    @Test
    public void theShadeButtonListsEveryShadeAndAPickedShadeGoesToTheBag() throws Exception {
        ProductFragment product = open(LIPSTICK);
        product.getFragmentProductBinding().buttonSecond.performClick();
        Intent next = shadowOf(product.requireActivity()).getNextStartedActivity();
        assertEquals(SwatchesShadeActivity.class.getName(), next.getComponent().getClassName());

        SwatchesShadeActivity shades = Robolectric.buildActivity(SwatchesShadeActivity.class, next).setup().get();
        RecyclerView grid = shades.findViewById(R.id.recyclerview_swatches);
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The second shade, 02 Nude Mood, is picked and put in the bag.
        grid.getChildAt(1).findViewById(R.id.constraintlayout_swatch).performClick();
        assertEquals("02 Nude Mood", shades.getSelectedVariant().getTitle());
        TextView bag = shades.findViewById(R.id.button_add_to_cart);
        assertEquals("Add to bag", bag.getText().toString());
        bag.performClick();
        TextView badge = shades.findViewById(R.id.cart_badge);
        TestBackend.waitFor(() -> "1".equals(badge.getText().toString()));
        assertEquals("1", badge.getText().toString());

        // Up in the toolbar goes back to the product page, whose shade is now the picked one.
        shadowOf(shades).clickMenuItem(android.R.id.home);
        shadowOf(product.requireActivity()).receiveResult(next, shadowOf(shades).getResultCode(), shadowOf(shades).getResultIntent());
        assertEquals("02 Nude Mood", product.getSelectedVariant().getTitle());
        product.getFragmentProductBinding().executePendingBindings();
        assertShows("02 Nude Mood", product.getFragmentProductBinding().includedBinding.labelNote6);
    }
}

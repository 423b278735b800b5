package com.app.sugarcosmetics.productscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.databinding.ProductScreenBinding;

/** The product page (P1) and its shade screen (P3) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreenActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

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
    public void aProductLinkShowsTheProductWithItsFirstShade() throws Exception {
        ProductFragment product = open("https://in.shop.example/products/matte-attack-lipstick");
        ProductScreenBinding page = product.getFragmentProductBinding();
        assertEquals("Matte Attack Lipstick", ((ProductScreenActivity) product.requireActivity()).getSupportActionBar().getTitle().toString());
        assertEquals("Matte Attack Lipstick", page.textBrand.getText().toString());
        assertEquals("01 Red Velvet", page.includedBinding.labelNote6.getText().toString());
        assertEquals("Add to bag", page.buttonFourth.getText().toString());
    }

    @Test
    public void theShadeButtonListsEveryShadeAndAPickedShadeGoesToTheBag() throws Exception {
        ProductFragment product = open("https://in.shop.example/products/matte-attack-lipstick");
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
    }
}

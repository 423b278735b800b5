package com.app.sugarcosmetics.cartscreen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.app.sugarcosmetics.promotion.PromotionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** The bag (C1) and its coupons (C2) against the backend stand-in, for a guest. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    @Before
    public void startBackend() throws Exception {
        System.setProperty("sugar.api.baseUrl", "http://127.0.0.1:" + BackendServer.start(0) + "/");
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
        System.clearProperty("sugar.api.baseUrl");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Matte Attack Lipstick, 01 Red Velvet (799.00) goes into the bag the way a product page puts it there. */
    private void addLipstick() throws InterruptedException {
        final Object[] added = new Object[1];
        new ProductScreenViewModel().addSingleProductToCart(new SingleProduct(101L, 10101L, 1, 1, null, 0, null))
                .observeForever(r -> added[0] = r);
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
}

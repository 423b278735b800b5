package com.app.sugarcosmetics.virtualTryOn_MakeupAR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.panel2.PerfectSdkApp;
import app.sdkinit.SdkHolders;

/**
 * T2, the live shade try-on, against the backend stand-in. The makeup library's init is refused by its licence
 * check (there is no key), so the screen builds no camera, no applier and no shade list; its bag and notify-me
 * calls still reach the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ShadeTryOnTest {

    @Before
    public void start() throws Exception {
        TestBackend.start();
        new PerfectSdkApp(RuntimeEnvironment.getApplication()).onCreate();
        SdkHolders.getInitHandler().resetInitState();
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void theTryOnStopsAtTheRefusedLicenceWhileTheBagAndNotifyMeReachTheShop() throws Exception {
        TestCustomer.signIn("9600000001", "Asha", "Rao", "asha@example.com");
        Product lipstick = ProductScreenActivityTest.open("https://in.shop.example/products/matte-attack-lipstick").getProduct();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VTOShadesMakeupARActivity.class)
                .putExtra("selectedVariant", "10102").putExtra("product", lipstick);
        VTOShadesMakeupARActivity tryOn = Robolectric.buildActivity(VTOShadesMakeupARActivity.class, intent).setup().get();

        TestBackend.waitFor(() -> !ShadowLog.getLogsForTag("VTOShadesMakeupAR").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("VTOShadesMakeupAR").get(0).msg.startsWith("SDK init failed"));
        assertEquals(0, ((ViewGroup) tryOn.findViewById(R.id.cameraContainer)).getChildCount());
        assertNull(tryOn.getVtoApplier());
        assertNull(((RecyclerView) tryOn.findViewById(R.id.vtoShadesRecycler)).getAdapter());

        // The screen's add to bag for a shade: the shop's cart and the bag badge.
        ProductWithSwatches shade = new ProductWithSwatches();
        shade.setProduct_id(101L);
        shade.setVariant_id(10102L);
        tryOn.addToCartSwatchesProductAPI(shade);
        TestBackend.waitFor(() -> tryOn.getBagBadge() != null && "1".equals(tryOn.getBagBadge().getText().toString()));
        assertEquals("1", tryOn.getBagBadge().getText().toString());

        // Notify me for the shade that is out of stock, with the signed-in customer's email.
        tryOn.notifyMeClick(1, lipstick, lipstick.getVariants().get(2));
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("We will notify you when it is back in stock", ShadowToast.getTextOfLatestToast());
    }
}

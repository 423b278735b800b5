package com.app.sugarcosmetics.virtualTryOn_MakeupAR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.wishlist.WishListActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.panel2.PerfectSdkApp;
import app.sdkinit.SdkHolders;

/**
 * The live shade try-on, against the backend stand-in. The makeup library's init is refused by its licence
 * check (there is no key), so the screen builds no camera and no applier; the product that it is opened on still
 * shows its shades, and its bag and notify-me calls reach the shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ShadeTryOnTest {

    @Before
    public void start() throws Exception {
        TestBackend.start();
        // The wishlist's add-to-bag sound (a raw resource) is playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        new PerfectSdkApp(RuntimeEnvironment.getApplication()).onCreate();
        SdkHolders.getInitHandler().resetInitState();
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void theTryOnOfAWishlistRowShowsItsShadesAndAddsTheChosenOneToTheBag() throws Exception {
        TestCustomer customer = TestCustomer.signIn("9600000001", "Asha", "Rao", "asha@example.com");
        JsonObject wish = new JsonObject();
        wish.addProperty("product_id", 101);
        wish.addProperty("variant_id", 10101);
        TestCustomer.post("wishlist/addWishlist", wish, customer.token());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // The try-on button of the lipstick's row in the wishlist.
        WishListActivity wishlist = Robolectric.buildActivity(WishListActivity.class).setup().get();
        RecyclerView rows = wishlist.findViewById(R.id.recycler_view_wish_list);
        TestBackend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wishlist_btn_vto).performClick();
        TestBackend.waitFor(() -> shadowOf(wishlist).peekNextStartedActivity() != null);
        Intent opened = shadowOf(wishlist).getNextStartedActivity();
        assertEquals(VTOShadesMakeupARActivity.class.getName(), opened.getComponent().getClassName());
        VTOShadesMakeupARActivity tryOn = Robolectric.buildActivity(VTOShadesMakeupARActivity.class, opened).setup().get();

        TestBackend.waitFor(() -> !ShadowLog.getLogsForTag("VTOShadesMakeupAR").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("VTOShadesMakeupAR").get(0).msg.startsWith("SDK init failed"));
        assertEquals(0, ((ViewGroup) tryOn.findViewById(R.id.cameraContainer)).getChildCount());
        assertNull(tryOn.getVtoApplier());

        // The lipstick's three shades; the second is chosen and goes into the bag.
        RecyclerView shades = tryOn.findViewById(R.id.vtoShadesRecycler);
        TestBackend.waitFor(() -> shades.getChildCount() == 3);
        for (int i = 0; i < 3; i++) assertTrue("shade " + i + " on screen", TestBackend.onScreen(shades.getChildAt(i)));
        shades.getChildAt(1).performClick();
        TextView add = tryOn.findViewById(R.id.vto_addToBag);
        assertEquals(tryOn.getString(R.string.title_add_to_cart), add.getText().toString());
        assertTrue(TestBackend.onScreen(add));
        add.performClick();
        TestBackend.waitFor(() -> tryOn.getBagBadge() != null && "1".equals(tryOn.getBagBadge().getText().toString()));
        assertEquals("1", tryOn.getBagBadge().getText().toString());
        JsonObject line = TestCustomer.post("cart/v2/getCart", new JsonObject(), customer.token())
                .getAsJsonObject("resbody").getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals(10102, line.getAsJsonArray("variants").get(0).getAsJsonObject().get("id").getAsLong());

        // Notify me for the shade that is out of stock, with the signed-in customer's email.
        tryOn.notifyMeClick(1, tryOn.getProduct(), tryOn.getProduct().getVariants().get(2));
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("We will notify you when it is back in stock", ShadowToast.getTextOfLatestToast());
    }
}

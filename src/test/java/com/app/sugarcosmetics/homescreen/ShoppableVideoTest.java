/*
 * Follows a shared video link from the video library into the shop's bag for a signed-in customer.
 * The test asks FwSDK for the player URL of video v2 on a background thread, then opens
 * HomeScreenActivity with that link as the product share extra and takes the PlaybackActivity
 * intent it starts. After pausing and stopping the home screen, it builds the player, opens the
 * product sheet from the product card and taps Add to cart. It then checks the toast, the server's
 * cart count, the sheet's button and cart icon, and the home screen's cart count.
 */
package com.app.sugarcosmetics.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.google.gson.JsonObject;
import com.velsalin.fireworklibrary.FwSDK;
import com.velsalin.fireworklibrary.PlaybackActivity;
import com.velsalin.fireworklibrary.R;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executors;

/** A shoppable video's product sheet adds to the shop's bag, which the app installs as the video library's cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ShoppableVideoTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    @Test
    public void aProductAddedInAVideosSheetGoesToTheBag() throws Exception {
        TestCustomer customer = TestCustomer.signIn("9876500061", "Asha", "Rao", "asha.video@example.com");
        Application app = RuntimeEnvironment.getApplication();
        FwSDK.INSTANCE.setBaseShareUrl("https://in.shop.example");
        // fetchPlayerUrl runs on its own executor thread while the test blocks on get until the
        // link is ready.
        String link = Executors.newSingleThreadExecutor()
                .submit(() -> FwSDK.INSTANCE.fetchPlayerUrl("v2", 61, "discover", null, null)).get();

        // A shared video link opens the home screen, which plays it; the player then covers the home screen.
        Intent shared = new Intent(app, HomeScreenActivity.class).putExtra(Constants.INSTANCE.getPRODUCT_SHARE_URL(), link);
        ActivityController<HomeScreenActivity> home = Robolectric.buildActivity(HomeScreenActivity.class, shared).setup();
        // The player's intent is read from the application's shadow, not the activity's, and the
        // test polls for it because the home screen starts it after building.
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        // Pausing and stopping the home screen puts it in the state it would be in under the
        // player, before the player is built.
        home.pause().stop();
        PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, play).setup().get();

        // The video's product card opens its product sheet on the kajal.
        TestBackend.waitFor(() -> TestBackend.onScreen(player.findViewById(R.id.product_image_container_view)));
        assertTrue(TestBackend.onScreen(player.findViewById(R.id.product_image_container_view)));
        player.findViewById(R.id.product_image_container_view).performClick();
        // The product sheet is a dialog, so it is found as ShadowDialog's latest dialog once its
        // add button is on screen.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && TestBackend.onScreen(ShadowDialog.getLatestDialog().findViewById(R.id.add_to_cart)));
        Dialog sheet = ShadowDialog.getLatestDialog();
        Button add = sheet.findViewById(R.id.add_to_cart);
        assertEquals("Add to cart", add.getText().toString());
        assertTrue(TestBackend.onScreen(add));
        add.performClick();

        // The bag has it; the sheet says so and its cart icon shows a full bag; the home screen's count follows.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Added to bag", ShadowToast.getTextOfLatestToast());
        // The server's own cart count confirms that the add reached the backend, not just the
        // sheet's state.
        assertEquals(1, TestCustomer.post("cart/v2/cartCount", new JsonObject(), customer.token()).get("cart_count").getAsInt());
        assertTrue(add.isEnabled());
        assertEquals("Add to cart", add.getText().toString());
        assertTrue(TestBackend.onScreen(sheet.findViewById(R.id.cart_icon)));
        assertTrue(sheet.findViewById(R.id.cart_icon).isSelected());
        // home.get() still returns the stopped home activity, whose cart count must follow the add
        // made in the player.
        assertEquals("1", home.get().getCartCountLiveData().getValue());
    }
}

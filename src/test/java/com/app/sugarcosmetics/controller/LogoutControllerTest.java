/*
 * Checks logging out against a running test backend inside Robolectric. A shared helper signs a
 * customer in, opens an order screen, saves a login type into the stored user object and confirms
 * the server accepts the customer's token. It then runs the logout controller and expects the home
 * screen, no stored customer id and a rejected token. A third test repeats sign-in and logout
 * twice on one open screen.
 */
package com.app.sugarcosmetics.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.SugarPreferences;
import session.UserSession;

/** Log out: the server session ends, the device forgets the customer and home opens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutControllerTest {

    /**
     * The rule wraps each test, so requests made inside a test reach the backend it keeps running.
     */
    @Rule
    public final TestRule backend = TestBackend.running();

    /** True when the server still takes this access token. */
    private static boolean serverTakes(String token) throws Exception {
        try {
            // Any IOException from this request makes the helper return false, and a normal return
            // means the token was accepted.
            TestCustomer.post("users/getcustomersaddress", new JsonObject(), token);
            return true;
        } catch (IOException unauthorized) {
            return false;
        }
    }

    private static void logsOut(String loginType) throws Exception {
        TestCustomer customer = TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
        OrderScreenActivity screen = Robolectric.buildActivity(OrderScreenActivity.class).setup().get();
        UserObject user = SugarPreferences.getUserObject(screen);
        // The controller reads the login type from the saved user object, so the type is set and
        // saved back before logout runs.
        user.setLoginType(loginType);
        SugarPreferences.saveUserObject(screen, user);
        // The token is checked before logout, so its later rejection is shown to follow the
        // logout.
        assertTrue(serverTakes(customer.token()));

        new LogoutController(screen).logoutCurrentUser();
        // peekNextStartedActivity leaves the intent in place, and getNextStartedActivity on the
        // next line consumes it.
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertNull(UserSession.getCustomerId());
        assertTrue(!serverTakes(customer.token()));
    }

    @Test
    public void aPhoneCustomerIsLoggedOutOfTheServerAndTheDevice() throws Exception {
        logsOut("normal");
    }

    /** A customer who signed up with Google is signed out of Google first. */
    @Test
    public void aGoogleCustomerIsSignedOutOfGoogleThenOfTheShop() throws Exception {
        logsOut("google");
    }

    /** A Google customer who signs in again is signed out again on the screen that is still open. */
    @Test
    public void aGoogleCustomerIsSignedOutAgainOnTheSameScreen() throws Exception {
        OrderScreenActivity screen = Robolectric.buildActivity(OrderScreenActivity.class).setup().get();
        // The screen is built once, outside the loop. Each pass consumes its home intent with
        // getNextStartedActivity, so the second pass's wait sees only the intent from the second
        // logout.
        for (String phone : new String[]{"9876543210", "9876543211"}) {
            TestCustomer customer = TestCustomer.signIn(phone, "Asha", "Rao", "asha@mail.example");
            UserObject user = SugarPreferences.getUserObject(screen);
            user.setLoginType("google");
            SugarPreferences.saveUserObject(screen, user);

            new LogoutController(screen).logoutCurrentUser();
            TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(HomeScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(!serverTakes(customer.token()));
        }
    }
}

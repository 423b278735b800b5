/*
 * Checks that the login button on the sign-in entry screen starts the OTP login screen, passes on
 * the extra the screen was opened with, and finishes the entry screen.
 */
package com.app.sugarcosmetics.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in entry a log out leads to: its login button goes on to the OTP login with the screen's extras. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Test
    public void loginOpensTheOtpLoginInItsPlace() {
        // The source screen extra is set on the opening intent so the test can see it copied onto
        // the intent for the next screen.
        Intent opened = new Intent().putExtra("source_screen_name", "my accounts");
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class, opened).setup().get();

        screen.findViewById(R.id.button_login).performClick();
        // getNextStartedActivity takes the started intent off the shadow's queue, so a second call
        // would not return it again.
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("my accounts", login.getStringExtra("source_screen_name"));
        // The screen finishing shows the OTP login takes its place instead of opening above it.
        assertTrue(screen.isFinishing());
    }
}

package com.app.sugarcosmetics.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: the reset link goes to the email of a known account. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    /**
     * Returns the first snackbar text that is non-empty and differs from before, so a message
     * still showing from an earlier submit is not read as the new reply.
     */
    private static String submit(ForgetPasswordActivity screen, String email, String before) throws InterruptedException {
        EditText field = ((TextInputLayout) screen.findViewById(R.id.textinput_email)).getEditText();
        field.setText(email);
        screen.findViewById(R.id.button_submit).performClick();
        // Comparing with before matters on a second submit: the previous snackbar may still be up,
        // and without this check the old text would be returned at once.
        TestBackend.waitFor(() -> !message(screen).isEmpty() && !before.equals(message(screen)));
        return message(screen);
    }

    private static String message(ForgetPasswordActivity screen) {
        // The snackbar text view is looked up by the Material library's id, since the snackbar is
        // not part of the screen's own layout.
        TextView shown = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        // No snackbar showing gives an empty string, which the wait in submit treats as no reply
        // yet.
        return shown == null ? "" : shown.getText().toString();
    }

    @Test
    public void aResetLinkGoesToTheAccountsEmailAndAnUnknownNumberIsTold() throws Exception {
        TestCustomer.signUp("9876543210", "Asha", "Rao", "asha@mail.example");
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();

        String sent = submit(screen, "asha@mail.example", "");
        assertEquals("A reset link has been sent to asha@mail.example", sent);

        // The message goes after a while; the person tries another email.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The first reply is passed as before, so the wait skips it and returns only the reply to
        // the unknown email.
        assertEquals("No account with this email", submit(screen, "nobody@mail.example", sent));
    }
}

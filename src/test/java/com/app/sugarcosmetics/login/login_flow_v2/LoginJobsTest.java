package com.app.sugarcosmetics.login.login_flow_v2;

import static com.app.sugarcosmetics.OnScreen.scrolledTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.base.FeatureFlags;
import backend.BackendServer;
import session.UserSession;

/** The login flow: OTP, Truecaller, picking an account and sign-up against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * One number is shared by every test, and each test sets up its own accounts for it through
     * the backend rule.
     */
    private static final String PHONE = "9876543210";

    @Rule
    public final TestRule backend = TestBackend.running();

    /**
     * Whichever fragment sits in the OTP container is the current step, so waits poll this until
     * the expected step shows.
     */
    private static Fragment shown(OTPActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_otp);
    }

    private static OTPActivity openLogin() {
        return Robolectric.buildActivity(OTPActivity.class).setup().get();
    }

    /** Types the number, asks for the OTP and types the code the SMS brought; the OTP screen is left showing. */
    private static OtpRecFragment enterOtp(OTPActivity login, String phone) throws InterruptedException {
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText(phone);
        login.findViewById(R.id.button_send_me_otp).performClick();
        // The wait needs a transaction id as well as the fragment, so the reply to the send
        // request has arrived and not only the OTP view.
        TestBackend.waitFor(() -> shown(login) instanceof OtpRecFragment && ((OtpRecFragment) shown(login)).getTransactionId() != null);
        OtpRecFragment otp = (OtpRecFragment) shown(login);
        String code = BackendServer.store().otpSentTo(phone);
        assertNotNull(code);
        otp.getBinding().textInputOtp.setText(code);
        return otp;
    }

    private static void verify(OTPActivity login, String phone) throws InterruptedException {
        // Presses validate without waiting; each caller waits for the step it expects, such as
        // finishing, sign-in or sign-up.
        enterOtp(login, phone).getBinding().buttonValidate.performClick();
    }

    @Test
    public void aKnownCustomerLogsInWithTheOtp() throws Exception {
        TestCustomer customer = TestCustomer.signUp(PHONE, "Asha", "Rao", "asha@mail.example");
        OTPActivity login = openLogin();

        verify(login, PHONE);
        // The result code is checked only after finishing, since it is set when the flow
        // completes.
        TestBackend.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(customer.id, UserSession.getCustomerId());
    }

    /** The SMS User Consent flow: the person lets the app read the OTP SMS, which fills the code and verifies it. */
    @Test
    public void theOtpSmsIsReadWithThePersonsConsentAndVerified() throws Exception {
        TestCustomer customer = TestCustomer.signUp(PHONE, "Asha", "Rao", "asha@mail.example");
        OTPActivity login = openLogin();
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText(PHONE);
        login.findViewById(R.id.button_send_me_otp).performClick();
        // Same wait as in enterOtp, but no code is typed: in this test the code has to come from
        // the SMS.
        TestBackend.waitFor(() -> shown(login) instanceof OtpRecFragment && ((OtpRecFragment) shown(login)).getTransactionId() != null);

        // Play services saw the SMS arrive and asks for consent to hand it over.
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT");
        // This mimics Play services reporting a received SMS: a success status plus the consent
        // intent the app must start to ask the person.
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
        RuntimeEnvironment.getApplication().sendBroadcast(retrieved);
        // Idling the main looper delivers the broadcast to the app's receiver, which starts the
        // consent intent for a result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(consent.getAction(), asked.getAction());

        // The person allows it: the SMS text comes back.
        Intent sms = new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your Sugar OTP is " + BackendServer.store().otpSentTo(PHONE) + ". Do not share it.");
        // Delivered as the consent screen's OK result, as if the person allowed reading the SMS.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, sms);
        TestBackend.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(customer.id, UserSession.getCustomerId());
    }

    @Test
    public void aWrongOtpIsRefusedAndTheOtpScreenStays() throws Exception {
        TestCustomer.signUp(PHONE, "Asha", "Rao", "asha@mail.example");
        OTPActivity login = openLogin();
        OtpRecFragment otp = enterOtp(login, PHONE);
        String right = otp.getBinding().textInputOtp.getText().toString();
        // Any code unlike the sent one will do: if the sent code is 000000 the test types 111111,
        // otherwise it types 000000.
        otp.getBinding().textInputOtp.setText(right.equals("000000") ? "111111" : "000000");

        otp.getBinding().buttonValidate.performClick();
        // The condition never holds, so this wait only lets the refused request play out before
        // the checks that nothing moved on.
        TestBackend.waitFor(() -> false);
        assertTrue(shown(login) instanceof OtpRecFragment);
        assertTrue(!login.isFinishing());
        assertNull(UserSession.getCustomerId());
    }

    /** Truecaller is never usable here (no Truecaller app): its button stays hidden and the number goes by OTP. */
    @Test
    public void withoutTruecallerTheNumberGoesByOtp() throws Exception {
        OTPActivity login = openLogin();
        // With no caller-ID app on the device, its login button is hidden, and the number still
        // goes through the OTP path below.
        assertEquals(View.GONE, login.findViewById(R.id.imageview_truecaller_login).getVisibility());

        enterOtp(login, PHONE);
        assertTrue(shown(login) instanceof OtpRecFragment);
    }

    private static void guestOrderRecord(String phone, String name, String email) throws Exception {
        JsonObject guest = new JsonObject();
        guest.addProperty("phone", phone);
        guest.addProperty("email", email);
        guest.addProperty("name", name);
        guest.addProperty("pincode", "400001");
        guest.addProperty("address1", "12 Hill Road");
        TestCustomer.post("users/createGuestUser", guest);
    }

    /** Two guest orders left two records under the number: done with none picked signs in no one; the person picks one and is signed in as it. */
    @Test
    public void aNumberWithSeveralAccountsSignsInAsThePickedOne() throws Exception {
        guestOrderRecord(PHONE, "Asha Rao", "asha@mail.example");
        guestOrderRecord(PHONE, "Asha R", "asha.work@mail.example");
        OTPActivity login = openLogin();

        verify(login, PHONE);
        // Two records under the number lead to the sign-in step, where the person picks an
        // account, instead of logging in straight away.
        TestBackend.waitFor(() -> shown(login) instanceof SignInFragment);
        RecyclerView emails = login.findViewById(R.id.rv_emails);
        assertEquals(2, emails.getAdapter().getItemCount());
        // No message has been shown lately (the app shows one at a time).
        FeatureFlags.markShown(false);
        // The button is scrolled into view before the click, since it can sit below the list of
        // emails.
        scrolledTo(login.findViewById(R.id.button_i_am_done)).performClick();
        String unknown = "No such customer, please pick your account";
        // The toast is the only sign that done with nothing picked was refused; the screen stays
        // open and no user object is stored.
        TestBackend.waitFor(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unknown, ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(app.session.SugarPreferences.getUserObject(login));

        // Position 1 is the second guest record, so after done the stored user must carry that
        // record's email.
        scrolledTo(emails.getLayoutManager().findViewByPosition(1)).performClick();
        scrolledTo(login.findViewById(R.id.button_i_am_done)).performClick();

        TestBackend.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("asha.work@mail.example", app.session.SugarPreferences.getUserObject(login).getEmail());
    }

    @Test
    public void aNewNumberSignsUpWithNameAndEmail() throws Exception {
        OTPActivity login = openLogin();
        verify(login, PHONE);
        // A number with no account goes from the OTP step to the sign-up form.
        TestBackend.waitFor(() -> shown(login) instanceof SignUpFragment);

        ((EditText) login.findViewById(R.id.et_first_name)).setText("Meera");
        ((EditText) login.findViewById(R.id.et_last_name)).setText("Shah");
        ((EditText) login.findViewById(R.id.et_email)).setText("meera@mail.example");
        login.findViewById(R.id.button_sign_me_up).performClick();

        TestBackend.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotNull(UserSession.getCustomerId());
        assertEquals("Meera", app.session.SugarPreferences.getUserObject(login).getFirstName());
    }

    @Test
    public void signUpNeedsBothNamesAndAValidEmail() throws Exception {
        OTPActivity login = openLogin();
        verify(login, PHONE);
        TestBackend.waitFor(() -> shown(login) instanceof SignUpFragment);

        ((EditText) login.findViewById(R.id.et_first_name)).setText("Meera");
        ((EditText) login.findViewById(R.id.et_email)).setText("meera@mail.example");
        login.findViewById(R.id.button_sign_me_up).performClick();
        // The condition never holds; the wait lets the refused sign-up settle before the error on
        // the missing last name is checked.
        TestBackend.waitFor(() -> false);
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) login.findViewById(R.id.til_last_name)).getError());

        ((EditText) login.findViewById(R.id.et_last_name)).setText("Shah");
        ((EditText) login.findViewById(R.id.et_email)).setText("meera-at-mail");
        login.findViewById(R.id.button_sign_me_up).performClick();
        TestBackend.waitFor(() -> false);
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) login.findViewById(R.id.til_email)).getError());
        // Neither refused try finishes the screen or sets a customer.
        assertTrue(!login.isFinishing());
        assertNull(UserSession.getCustomerId());
    }
}

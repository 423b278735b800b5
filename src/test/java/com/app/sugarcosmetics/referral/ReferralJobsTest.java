/*
 * Covers refer and earn through its screens and the test backend: the referral code and the shared
 * invite, the reward earned when a referred friend orders, and saving the UPI ID that rewards are
 * paid out to. Customers sign in through SignIn, whose returned id makes up the expected code,
 * SUGAR followed by that id. The friend's actions are posted to backend endpoints directly with
 * the friend's bearer token, while the screens are started and driven in Robolectric. typeUpi and
 * confirm split saving a UPI ID into typing it and then pressing the confirmation dialog's
 * positive button, so the malformed-ID test can stop between them.
 */
package com.app.sugarcosmetics.referral;

import static com.app.sugarcosmetics.OnScreen.scrolledTo;
import static com.app.sugarcosmetics.OnScreen.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import session.UserSession;

/** Refer & earn, the referral rewards and the payout UPI ID against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest {

    /**
     * Runs the test backend around each test.
     */
    @Rule
    public final TestRule backend = TestBackend.running();

    /** The code and the earnings show; the invite is shared, and a tap on the earnings opens the rewards. */
    @Test
    public void aCustomerSeesTheirCodeAndSharesTheInvite() throws Exception {
        // The returned id forms the code the screen must show.
        String id = SignIn.customer("9876500001", "Asha");
        ReferralActivity screen = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        TextView code = screen.findViewById(R.id.text_view_referral_code);
        // The code loads asynchronously; non-empty text means it has arrived.
        TestBackend.waitFor(() -> code.getText().length() > 0);
        assertEquals("SUGAR" + id, shownText(code));
        // A fresh customer has earned nothing yet.
        assertEquals("INR 0.00", shownText(screen.findViewById(R.id.text_view_amount)));

        scrolledTo(screen.findViewById(R.id.image_view_share)).performClick();
        // Share starts a chooser, and the invite intent sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The invite text must end with the code parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("code=SUGAR" + id));

        scrolledTo(screen.findViewById(R.id.content_referral_coupon)).performClick();
        // The earnings card opens the rewards screen for a result.
        assertEquals(RewardsActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A friend who signs up with the code and places a cash-on-delivery order earns the referrer the reward. */
    @Test
    public void aFriendsFirstOrderShowsAmongTheRewards() throws Exception {
        String referrer = SignIn.customer("9876500002", "Ravi");
        SignIn.customer("9876500003", "Meera");
        // Keeps the friend's token, because signing back in as the referrer below replaces the
        // session.
        String friend = "Bearer " + UserSession.getToken();
        // Maps the friend to the referrer's code, then gives the friend an address, one item in
        // the bag and a cash-on-delivery draft order.
        SignIn.post("referrals/referralMapping", "{\"referral_code\":\"SUGAR" + referrer + "\"}", friend);
        SignIn.post("users/createaddress", "{\"address1\":\"12 Hill Road\",\"phone\":\"9876500003\",\"zip\":\"400001\"}", friend);
        SignIn.post("cart/v2/addItemToCart", "{\"product_id\":101,\"variant_id\":10101,\"quantity\":1}", friend);
        SignIn.post("cart/v2/draftOrder", "{\"payment_type\":\"COD\"}", friend);
        // Signs the referrer in again, so the rewards screen loads the referrer's rewards.
        SignIn.customer("9876500002", "Ravi");

        // Built by hand with the referrer's code and a share link, as the extra the rewards screen
        // reads.
        ReferralCodeResponseBody code = new ReferralCodeResponseBody("SUGAR" + referrer, "https://in.shop.example/referral?code=SUGAR" + referrer, 1, null, null, null);
        Intent intent = new Intent().putExtra(Constants.Bundle.INSTANCE.getReferralCodeResponseBody(), code);
        RewardsActivity screen = Robolectric.buildActivity(RewardsActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view_credits_reward);
        // The rows load asynchronously.
        TestBackend.waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        // One referral worth 100.00 makes a total of 100.00.
        assertEquals("INR 100.00", shownText(screen.findViewById(R.id.text_view_credit_rewards)));
        // The row shows the friend's name as SignIn registered it.
        assertEquals("Meera Test", shownText(rows.getChildAt(0).findViewById(R.id.textview_user_name)));
        assertEquals("INR 100.00", shownText(rows.getChildAt(0).findViewById(R.id.text_view_price)));
        assertEquals("SUGAR" + referrer, shownText(screen.findViewById(R.id.text_view_referral_code)));
    }

    /**
     * Opens the UPI screen, types the ID and taps save; any dialog this raises is left open.
     */
    private static UPIReferralActivity typeUpi(String upi) {
        UPIReferralActivity screen = Robolectric.buildActivity(UPIReferralActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edittext_upi_id)).setText(upi);
        scrolledTo(screen.findViewById(R.id.button_save_upi)).performClick();
        return screen;
    }

    /**
     * Idles the main looper so the confirmation dialog is attached, then presses its positive
     * button.
     */
    private static void confirm(UPIReferralActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment");
        scrolledTo(dialog.requireView().findViewById(R.id.button_sugar_dialog_positive)).performClick();
    }

    /** The rewards' UPI row opens the UPI screen; the confirmed ID is saved and the rewards show it. */
    @Test
    public void aConfirmedUpiIdIsSavedAndHandedBack() throws Exception {
        String id = SignIn.customer("9876500004", "Kiran");
        ReferralCodeResponseBody code = new ReferralCodeResponseBody("SUGAR" + id, "https://in.shop.example/referral?code=SUGAR" + id, 1, null, null, null);
        RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class,
                new Intent().putExtra(Constants.Bundle.INSTANCE.getReferralCodeResponseBody(), code)).setup().get();
        TextView upiRow = rewards.findViewById(R.id.textview_customer_deatil_two);
        // The row's text arrives with the rewards data; before a UPI ID is saved, it shows the
        // label.
        TestBackend.waitFor(() -> upiRow.getText().length() > 0);
        assertEquals("UPI ID / VPA", shownText(upiRow));
        upiRow.performClick();
        // The UPI screen is started for a result.
        Intent upiScreen = shadowOf(rewards).getNextStartedActivityForResult().intent;
        assertEquals(UPIReferralActivity.class.getName(), upiScreen.getComponent().getClassName());

        // A separate UPI screen is built instead of running the started intent, and its result is
        // fed back by hand below.
        UPIReferralActivity screen = typeUpi("kiran@okbank");
        confirm(screen);
        // Saving finishes the screen once the server accepts the ID.
        TestBackend.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Delivers that result to the rewards screen as if the UPI screen had returned it.
        shadowOf(rewards).receiveResult(upiScreen, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("kiran@okbank", shownText(upiRow));
    }

    /** The form refuses what is no UPI ID; the server refuses a bank handle with digits, and the screen stays. */
    @Test
    public void aMalformedUpiIdIsNotSaved() throws Exception {
        SignIn.customer("9876500005", "Lata");
        // There is no @ sign, so the form rejects the ID before any dialog appears.
        UPIReferralActivity screen = typeUpi("lata.okbank");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment"));

        // Digits in the handle pass the form, so the dialog opens and the request is sent.
        screen = typeUpi("lata@ok1");
        confirm(screen);
        // The condition never holds; the wait only gives the server's refusal time to arrive
        // before the check.
        TestBackend.waitFor(() -> false);
        // The screen stays open when the server refuses.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aGuestSeesTheGetStartedBannerInsteadOfACode() throws Exception {
        // Nobody is signed in for this test.
        ReferralActivity screen = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        View getStarted = screen.findViewById(R.id.layoutGetStarted);
        // The guest layout appears once the screen settles.
        TestBackend.waitFor(() -> getStarted.getVisibility() == View.VISIBLE);
        scrolledTo(getStarted);
        scrolledTo(screen.findViewById(R.id.layoutNoLoginUser));
        // The referral code card stays hidden for a guest.
        assertEquals(View.GONE, screen.findViewById(R.id.content_referral_coupon).getVisibility());
    }
}

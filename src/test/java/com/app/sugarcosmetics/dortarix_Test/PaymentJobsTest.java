/*
 * Drives the payment flow end to end under Robolectric against a backend started before and
 * stopped after each test. Shared helpers build the path in order: signUp registers a customer by
 * OTP and saves the session, and checkout adds one product and turns the cart screen into the
 * payment page's intent. paymentPage opens that page and waits for its draft order, and payByUpi
 * or payByCash press a pay button and return the next started intent. Tests then assert on that
 * intent, on the screen it opens, or on the page itself, while await turns each view-model request
 * into its first non-loading reply.
 */
package com.app.sugarcosmetics.dortarix_Test;

import static com.app.sugarcosmetics.OnScreen.scrolledTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.cartscreen2.CartActivityV2;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.dortarix.JusVPA;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2;
import com.app.sugarcosmetics.entity.otp.CustomerData;
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody;
import com.app.sugarcosmetics.entity.otp.SendOtp;
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody;
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest;
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.app.sugarcosmetics.razorpay.HyperServiceHolder;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.auth.OtpViewModel;
import backend.BackendServer;
import session.UserSession;

/** Paying for the bag as a signed-in customer against the backend stand-in; the payment SDK stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Every sign-up and the delivery address use this one phone number, and the OTP lookup in
     * signUp is keyed by it.
     */
    private static final String PHONE = "9876500001";

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        // HyperServiceHolder.paid is a static flag. It is reset here and again after each test, so
        // no test sees a value another test left behind.
        HyperServiceHolder.paid = false;
    }

    @After
    public void stopBackend() {
        HyperServiceHolder.paid = false;
        TestBackend.stop();
    }

    /** The first reply a request's LiveData gets after its LOADING placeholder. */
    @SuppressWarnings("unchecked")
    public static <T> T await(LiveData<T> data) throws InterruptedException {
        // A one-element array lets the observer lambda, which may only capture effectively final
        // locals, hand its reply out.
        final Object[] reply = new Object[1];
        ((LiveData<Object>) (LiveData<?>) data).observeForever(r -> {
            // Replies whose status id equals LOADING are skipped. Any other reply is stored, and a
            // later one would overwrite it.
            if (!Integer.valueOf(Constants.ResponseStatus.INSTANCE.getLOADING()).equals(((SugarResponse) r).getStatusId())) reply[0] = r;
        });
        // Blocks until the observer has stored a reply, then returns it cast to the caller's type.
        TestBackend.waitFor(() -> reply[0] != null);
        return (T) reply[0];
    }

    /** Signs a new customer up by OTP the way the login screens do, and keeps the session. */
    public static void signUp() throws InterruptedException {
        OtpViewModel otp = new OtpViewModel();
        SendOtpResponseBody sent = await(otp.sendOtp(new SendOtp(PHONE, false, false, null, null)));
        // The transaction id from sending is reused for both verification and registration.
        String tx = sent.getResbody().getTransactionId();
        // The OTP is read from the backend's record of what it sent to this phone.
        String code = BackendServer.store().otpSentTo(PHONE);
        await(otp.verifyOtp(new VerifyOtpRequest(code, PHONE, tx, null)));
        // Registration returns the customer data whose token and refresh token become the session
        // below.
        MapUserWithPhoneNoResponseBody registered = await(otp.registerOtpUserV2(
                new OtpUserRegisterV2("asha@example.com", "Asha", "Rao", PHONE, tx, null, null, code)));
        CustomerData c = registered.getResbody();
        // The session records the NORMAL login type, the backend's customer id and the phone, so
        // later requests run as this customer.
        UserSession.saveSession(RuntimeEnvironment.getApplication(),
                new UserObject(c.getEmail(), null, null, c.getFirst_name(), c.getLast_name(), Constants.LoginType.INSTANCE.getNORMAL(), null, c.getId(), PHONE),
                new SecurityToken(c.getToken(), c.getRefresh_token()));
    }

    private static Address address() {
        Address address = new Address();
        address.setFirst_name("Asha");
        address.setAddress1("12 Hill Road");
        address.setCity("Mumbai");
        address.setPhone(PHONE);
        address.setZip("400001");
        return address;
    }

    /** A signed-in customer's bag with one lipstick, checked out to 400001: the payment page's intent. */
    public static Intent checkout() throws InterruptedException {
        signUp();
        // The add-to-cart reply is awaited, so the bag already holds the item when the cart screen
        // loads.
        await(new ProductScreenViewModel().addSingleProductToCart(new SingleProduct(101L, 10101L, 1, 1, null, 0, null)));
        CartActivityV2 bag = Robolectric.buildActivity(CartActivityV2.class).setup().get();
        // The cart screen loads its products asynchronously, so checkout starts only once that
        // list is non-empty.
        TestBackend.waitFor(() -> bag.getCartProducts() != null && !bag.getCartProducts().isEmpty());
        // Checking out with the fixed address starts the next activity, and its intent is returned
        // without being launched.
        bag.proceedToCheckout(address(), bag.getCart());
        TestBackend.waitFor(() -> shadowOf(bag).peekNextStartedActivity() != null);
        return shadowOf(bag).getNextStartedActivity();
    }

    /** The payment page for the checked-out bag, once its draft order is made. */
    private static DortaRixPaymentActivity paymentPage() throws InterruptedException {
        return paymentPage(checkout()).get();
    }

    private static ActivityController<DortaRixPaymentActivity> paymentPage(Intent intent) throws InterruptedException {
        ActivityController<DortaRixPaymentActivity> page = Robolectric.buildActivity(DortaRixPaymentActivity.class, intent).setup();
        // setup runs create, start and resume. The wait then holds until the view model's draft
        // order has a value, so callers act on a page whose draft order exists.
        TestBackend.waitFor(() -> page.get().getDortarixViewModel().getDraftOrderLiveData().getValue() != null);
        return page;
    }

    /** Pays with a UPI id on the payment page: the intent of the status screen it opens. */
    private static Intent payByUpi() throws InterruptedException {
        DortaRixPaymentActivity pay = paymentPage();
        ((EditText) pay.findViewById(R.id.juspayments_vpa_et)).setText("asha@okbank");
        // The pay button starts the next screen asynchronously, so the helper polls for the
        // started intent.
        pay.findViewById(R.id.juspayments_vpa_payBtn).performClick();
        TestBackend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return shadowOf(pay).getNextStartedActivity();
    }

    /** A UPI id is checked and the payment goes to the status screen with the SDK's payload. */
    @Test
    public void aUpiIdIsCheckedAndThePaymentGoesToTheStatusScreen() throws Exception {
        Intent status = payByUpi();
        assertNotNull(status);
        assertEquals(DortaRixStatusActivity.class.getName(), status.getComponent().getClassName());
        // The payload extra is a JSON string whose inner payload object names the action, and UPI
        // is expected as upiTxn.
        assertEquals("upiTxn", new JSONObject(status.getStringExtra(Constants.Bundle.INSTANCE.getPayload()))
                .getJSONObject("payload").getString("action"));
    }

    /** A UPI id saved while paying is offered on the next payment page, and removing it there takes it off. */
    @Test
    public void aSavedUpiIdIsOfferedNextTimeAndCanBeRemoved() throws Exception {
        // The checkout intent is kept, so a second payment page for the same bag can be opened
        // from it.
        Intent checkout = checkout();
        ActivityController<DortaRixPaymentActivity> page = paymentPage(checkout);
        DortaRixPaymentActivity pay = page.get();
        ((CheckBox) pay.findViewById(R.id.juspayments_checkbox_save_vpa)).setChecked(true);
        ((EditText) pay.findViewById(R.id.juspayments_vpa_et)).setText("asha@okbank");
        // The save checkbox was ticked above, so paying with this id also asks for it to be kept.
        pay.findViewById(R.id.juspayments_vpa_payBtn).performClick();
        TestBackend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);

        TestBackend.waitFor(() -> false);
        // The first page is taken through pause, stop and destroy before a second page is opened
        // from the same intent.
        page.pause().stop().destroy();
        DortaRixPaymentActivity next = paymentPage(checkout).get();
        RecyclerView saved = next.findViewById(R.id.juspayments_vpalistRV);
        // The saved list fills asynchronously, and the wait ends when exactly one entry is shown.
        TestBackend.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 1);
        JusVPA vpa = next.getDortarixViewModel().getVpaListLiveData().getValue().get(0);
        assertEquals("asha@okbank", vpa.getVpa());

        // Calling verifyJusVPA with the listed entry is expected to remove it, leaving the list
        // empty.
        next.verifyJusVPA(vpa);
        TestBackend.waitFor(() -> saved.getAdapter().getItemCount() == 0);
        assertEquals(0, saved.getAdapter().getItemCount());
    }

    /** The SDK declines; the server's status of the order says unpaid, and the screen says so. */
    @Test
    public void aDeclinedPaymentShowsPaymentFailed() throws Exception {
        // The status screen is opened from the intent that the UPI payment produced.
        DortaRixStatusActivity status = Robolectric.buildActivity(DortaRixStatusActivity.class, payByUpi()).setup().get();
        TextView title = status.findViewById(R.id.dortarix_status_title);
        // The loop runs at most three rounds. Each round moves the main looper clock on by four
        // seconds so delayed status work can run, then polls for the title. The loop ends early
        // once the title reads Payment Failed.
        for (int i = 0; i < 3 && !"Payment Failed".contentEquals(title.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            TestBackend.waitFor(() -> "Payment Failed".contentEquals(title.getText()));
        }
        assertEquals("Payment Failed", title.getText().toString());
    }

    /** The page's net banking row opens the SDK's banks on their own screen; a bank picked there goes to the status screen. */
    @Test
    public void netBankingListsTheBanksAndAPickedBankGoesToTheStatusScreen() throws Exception {
        DortaRixPaymentActivity pay = paymentPage();
        View netBanking = pay.findViewById(R.id.juspayments_netbanking);
        // The row is clicked only once a click listener is attached to it.
        TestBackend.waitFor(netBanking::hasOnClickListeners);
        netBanking.performClick();
        // The intent that the row started is used to build the bank list screen.
        DortaRixNetBankingActivity banks = Robolectric.buildActivity(DortaRixNetBankingActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        RecyclerView list = banks.findViewById(R.id.recycler_view_banks);
        // A RecyclerView creates no child views until it is measured and laid out, so it is given
        // 1000 by 2000 before a row is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Four banks are expected, and clicking the second row should pay with NB_ICICI.
        assertEquals(4, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();

        Intent status = shadowOf(banks).getNextStartedActivity();
        assertEquals(DortaRixStatusActivity.class.getName(), status.getComponent().getClassName());
        JSONObject payload = new JSONObject(status.getStringExtra(Constants.Bundle.INSTANCE.getPayload())).getJSONObject("payload");
        assertEquals("nbTxn", payload.getString("action"));
        assertEquals("NB_ICICI", payload.getString("paymentMethod"));
    }

    /** A card paid with no expiry typed does not go on: the expiry field asks for a valid expiry. */
    @Test
    public void aCardWithoutExpiryAsksForAValidExpiry() throws Exception {
        DortaRixPaymentActivity pay = paymentPage();
        View card = pay.findViewById(R.id.juspayments_card);
        // The card row is clicked only after it becomes enabled.
        TestBackend.waitFor(card::isEnabled);
        scrolledTo(card).performClick();
        // Advancing the main looper by one second lets the card form's delayed UI work run before
        // the fields are filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) scrolledTo(pay.findViewById(R.id.juspayments_editTextCardNumber))).setText("4111111111111111");
        ((EditText) scrolledTo(pay.findViewById(R.id.juspayments_editTextCvv))).setText("123");
        // Only the card number and CVV are typed, and the expiry stays empty.
        scrolledTo(pay.findViewById(R.id.juspayments_button_continue)).performClick();
        // Idling runs the queued work, so the expiry error is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextInputLayout expiry = pay.findViewById(R.id.juspayments_textinput_expiry);
        assertEquals("Please enter valid expiry", String.valueOf(expiry.getError()));
        // No started activity shows that the payment did not go on.
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    /** Cash on delivery places the order and opens the thank-you page with it. */
    @Test
    public void cashOnDeliveryPlacesTheOrder() throws Exception {
        Intent placed = payByCash();
        assertEquals(OrderPlacedActivity.class.getName(), placed.getComponent().getClassName());
        PlacedOrderDetailsResponse order = placed.getParcelableExtra(Constants.Bundle.INSTANCE.getPlacedOrder());
        // The payment procedure extra records cod for cash on delivery.
        assertEquals("cod", placed.getStringExtra(Constants.Bundle.INSTANCE.getPaymentProcedure()));
        // The placed order carries the one product added in checkout.
        assertEquals(1, order.getResbody().getProducts().size());
    }

    private static Intent payByCash() throws InterruptedException {
        DortaRixPaymentActivity pay = paymentPage();
        // Pressing cash on delivery starts the thank-you page, whose intent is returned.
        pay.findViewById(R.id.juspayments_codBtn).performClick();
        TestBackend.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return shadowOf(pay).getNextStartedActivity();
    }

    /** The thank-you page lists the order's products and its payment method. */
    @Test
    public void theThankYouPageShowsTheOrder() throws Exception {
        // The device plays the page's sound (Robolectric's player needs to be told what the resource holds).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + R.raw.order_confirmed_thank_you_page_sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The order comes from the cash-on-delivery intent, so one product and the cash label are
        // expected.
        OrderPlacedActivity thanks = Robolectric.buildActivity(OrderPlacedActivity.class, payByCash()).setup().get();
        RecyclerView products = thanks.findViewById(R.id.recycler_view_products_images);
        assertEquals(1, products.getAdapter().getItemCount());
        assertEquals("Payment Method : Cash On Delivery",
                ((TextView) thanks.findViewById(R.id.textview_payment_mode)).getText().toString());
    }

    /** An order with no shipping line and no loyalty discount (both lists empty) shows its invoice without them. */
    @Test
    public void theThankYouPageShowsAnInvoiceWithoutShippingOrLoyaltyLines() throws Exception {
        // Registers a 1000 ms duration and no preparation delay for the page's sound, as the
        // previous test does.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + R.raw.order_confirmed_thank_you_page_sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent placed = payByCash();
        PlacedOrderDetailsResponse order = placed.getParcelableExtra(Constants.Bundle.INSTANCE.getPlacedOrder());
        // Both lists are emptied on the order read from the intent.
        order.getResbody().getCartData().getShipping_lines().clear();
        order.getResbody().getCartData().getDivided_discount().clear();
        // The edited order is put back, so the activity is built from it.
        placed.putExtra(Constants.Bundle.INSTANCE.getPlacedOrder(), order);
        OrderPlacedActivity thanks = Robolectric.buildActivity(OrderPlacedActivity.class, placed).setup().get();
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.content_invoice).getVisibility());
        // The shipping value is expected to be empty text, while the loyalty row is expected to be
        // GONE.
        assertEquals("", ((TextView) thanks.findViewById(R.id.value_text_view_shipping)).getText().toString());
        assertEquals(View.GONE, thanks.findViewById(R.id.layout_text_view_loyalty_discount).getVisibility());
    }
}

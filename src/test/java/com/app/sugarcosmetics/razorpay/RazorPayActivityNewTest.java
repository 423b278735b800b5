/*
 * Drives the older payment methods screen in Robolectric against the test backend, where the web
 * view reports each payment as failed. Each test reaches the screen either from a checkout intent
 * built by PaymentJobsTest or from the guest payment page opened by CartJobsTest. It finds a
 * method row by its title, opens it, and picks a bank, card, UPI ID, pay-later or wallet tile.
 * paidAndFailed takes the intent started for the payment web view, runs that activity until its
 * status reads Payment Failed, and returns the JSON payload, so each test checks the field its
 * method fills. tile finds a tile by its shown name inside a method row.
 */
package com.app.sugarcosmetics.razorpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.OnScreen;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.cartscreen2.CartJobsTest;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.dortarix_Test.PaymentJobsTest;
import com.app.sugarcosmetics.entity.addtocart.Cart;
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods;
import com.app.sugarcosmetics.entity.razorpay.Method;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older payment methods screen against the backend stand-in; the payment SDK stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RazorPayActivityNewTest {

    /**
     * Runs the test backend around each test; checkout, draft orders and the payment status all go
     * through it.
     */
    @Rule
    public final TestRule backend = TestBackend.running();

    /** The screen lists the SDK's banks under net banking; a bank tapped there is paid in the web view, which ends unpaid. */
    @Test
    public void aListedBankIsPaidAndThePaymentFails() throws Exception {
        // The checkout intent is pointed at this screen with setClass and keeps its extras, such
        // as the cart.
        Intent checkout = PaymentJobsTest.checkout();
        RazorPayActivityNew screen = Robolectric.buildActivity(RazorPayActivityNew.class,
                checkout.setClass(RuntimeEnvironment.getApplication(), RazorPayActivityNew.class)).setup().get();
        // The draft order response arrives asynchronously, so the methods are read only once it is
        // set.
        TestBackend.waitFor(() -> screen.getDortaRixResBody() != null);
        List<Method> methods = screen.getMethodsAdapter().getMethods();
        int netBanking = -1;
        // There is no break, so the last row titled NET BANKING wins; if none matches, netBanking
        // stays -1 and get(-1) throws.
        for (int i = 0; i < methods.size(); i++) if ("NET BANKING".equals(methods.get(i).getTitle())) netBanking = i;
        List<String> banks = new ArrayList<>();
        for (ChildrensForMethods bank : methods.get(netBanking).getList()) banks.add(bank.getBankTitle());
        // The banks come in the order the payment SDK lists them.
        assertEquals(List.of("HDFC Bank", "ICICI Bank", "State Bank of India", "Axis Bank"), banks);

        RecyclerView list = screen.findViewById(R.id.expandble_listview_methods);
        // Measures the method list at exactly 1000 by 20000 pixels, so this tall layout binds
        // every row, net banking included, without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        // The net-banking row holds its own nested list of bank tiles.
        RecyclerView row = list.findViewHolderForAdapterPosition(netBanking).itemView.findViewById(R.id.recyclerview_netbanking);
        // Child 1 is the second listed bank, whose key the assertion below expects.
        row.getChildAt(1).performClick();

        assertEquals("NB_ICICI", paidAndFailed(screen).getString("paymentMethod"));
    }

    /** The guest's "View more" under net banking opens the bank list; a typed name narrows it, and the bank tapped there goes to the payment web view with its net-banking payload. */
    @Test
    public void viewMoreOpensTheBankListWhoseSearchedBankGoesToPayment() throws Exception {
        // The guest reaches this screen through the bag, so no checkout intent is built here.
        RazorPayActivityNew screen = CartJobsTest.guestPaymentPage().get();
        // Walks the rows up to the NET BANKING title; if that row is missing, getMethods().get
        // throws IndexOutOfBoundsException.
        int netBanking = 0;
        while (!"NET BANKING".equals(screen.getMethodsAdapter().getMethods().get(netBanking).getTitle())) netBanking++;
        RecyclerView methods = screen.findViewById(R.id.expandble_listview_methods);
        // Scrolling first lets the list create a holder for that position, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        methods.scrollToPosition(netBanking);
        // A final copy of the index, for use inside the lambdas below.
        int row = netBanking;
        TestBackend.waitFor(() -> methods.findViewHolderForAdapterPosition(row) != null);
        OnScreen.scrolledTo(methods.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.textview_view_more)).performClick();

        // Read at once, without waiting, because the View more tap starts the bank list directly.
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(NetBankingActivity.class.getName(), list.getComponent().getClassName());
        // The started intent is replayed as the bank list, so this checks exactly what the payment
        // screen hands over.
        NetBankingActivity banks = Robolectric.buildActivity(NetBankingActivity.class, list).setup().get();
        RecyclerView rows = banks.findViewById(R.id.recycler_view_banks);
        // All four banks must be shown before the search.
        TestBackend.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 4);
        assertEquals(4, rows.getChildCount());
        // The search action opens the search view, and its first child is then used as the text
        // field.
        OnScreen.scrolledTo(banks.findViewById(R.id.action_search)).performClick();
        ((EditText) OnScreen.scrolledTo(((ViewGroup) banks.findViewById(R.id.searchView)).getChildAt(0))).setText("state");
        // Typing "state" narrows the list to a single row.
        TestBackend.waitFor(() -> rows.getChildCount() == 1);
        TextView bank = rows.getChildAt(0).findViewById(R.id.textview_bank_title);
        assertEquals("State Bank of India", bank.getText().toString());
        OnScreen.scrolledTo(rows.getChildAt(0)).performClick();

        // The tap on that row starts the web view; the wait only peeks, so the intent is still
        // there for getNextStartedActivity.
        TestBackend.waitFor(() -> shadowOf(banks).peekNextStartedActivity() != null);
        Intent web = shadowOf(banks).getNextStartedActivity();
        assertEquals(RazorPayWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("NB_SBI", new JSONObject(web.getStringExtra(Constants.Bundle.INSTANCE.getPayload())).getString("paymentMethod"));
    }

    /** Cards: a visitor's "Pay with card" opens the card form; the card typed there is paid in the web view, which ends unpaid. */
    @Test
    public void aCardTypedInTheCardFormIsPaidAndThePaymentFails() throws Exception {
        // The guest payment page again, where the card row is found by its CARD title.
        RazorPayActivityNew pay = CartJobsTest.guestPaymentPage().get();
        RecyclerView list = pay.findViewById(R.id.expandble_listview_methods);
        int row = 0;
        while (!"CARD".equals(pay.getMethodsAdapter().getMethods().get(row).getTitle())) row++;
        // A final copy for the lambdas; the row's holder must exist before it can be tapped open.
        int card = row;
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(card) != null);
        // Tapping the card row expands it into the card form, and the next wait lasts until its
        // Continue button is shown.
        OnScreen.scrolledTo(list.findViewHolderForAdapterPosition(card).itemView).performClick();
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(card) != null
                && list.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.button_continue).isShown());
        // The holder's view now contains the form fields.
        View form = list.findViewHolderForAdapterPosition(card).itemView;
        ((EditText) OnScreen.scrolledTo(form.findViewById(R.id.editTextCardNumber))).setText("4111111111111111");
        ((EditText) OnScreen.scrolledTo(form.findViewById(R.id.edit_text_expiry))).setText("12/99");
        EditText cvv = OnScreen.scrolledTo(form.findViewById(R.id.edit_cvv));
        cvv.requestFocus(); // as a tap on the field does
        cvv.setText("123");
        // Continue submits the form, and the payload must carry the typed card number.
        OnScreen.scrolledTo(form.findViewById(R.id.button_continue)).performClick();

        assertEquals("4111111111111111", paidAndFailed(pay).getString("cardNumber"));
    }

    /** A UPI id paid on a bag with a card offer: once the offer is dropped it is paid on a new draft order, not the one made with the offer. */
    @Test
    public void aUpiIdPaidWithTheOfferDroppedGoesOnANewDraftOrder() throws Exception {
        // A checkout whose cart is changed before the screen starts.
        Intent checkout = PaymentJobsTest.checkout();
        Cart cart = checkout.getParcelableExtra(Constants.Bundle.cart);
        // Marks the card offer active and sets the amount without the coupon equal to the current
        // total.
        cart.getPayment_mode().setRazorpay_offers(true);
        cart.getPayment_mode().setRemoved_coupon_amt(cart.getInvoice().getTotal());
        RazorPayActivityNew screen = Robolectric.buildActivity(RazorPayActivityNew.class,
                checkout.putExtra(Constants.Bundle.cart, cart).setClass(RuntimeEnvironment.getApplication(), RazorPayActivityNew.class)).setup().get();
        TestBackend.waitFor(() -> screen.getDortaRixResBody() != null);
        // The receipt of the draft order made with the offer still on; the payment must use a
        // different one.
        String offerOrder = screen.getDortaRixResBody().getReceipt();
        RecyclerView list = screen.findViewById(R.id.expandble_listview_methods);
        int row = 0;
        while (!"UPI".equals(screen.getMethodsAdapter().getMethods().get(row).getTitle())) row++;
        int upi = row;
        // Scrolls to the row, waits for its holder, then taps it to open the UPI form, whose Pay
        // button must be shown before the form is used.
        list.scrollToPosition(upi);
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(upi) != null);
        OnScreen.scrolledTo(list.findViewHolderForAdapterPosition(upi).itemView).performClick();
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(upi) != null
                && list.findViewHolderForAdapterPosition(upi).itemView.findViewById(R.id.button_pay).isShown());
        View form = list.findViewHolderForAdapterPosition(upi).itemView;
        ((EditText) OnScreen.scrolledTo(form.findViewById(R.id.edtUpiId))).setText("asha@okbank");
        // With the offer active, Pay first brings up the SugarDialogFragment confirmation.
        OnScreen.scrolledTo(form.findViewById(R.id.button_pay)).performClick();
        // Waits for the dialog; its positive button then drops the offer.
        TestBackend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment") != null);
        OnScreen.scrolledTo(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment"))
                .requireView().findViewById(R.id.button_sugar_dialog_positive)).performClick();

        // The payment goes ahead with the typed UPI ID as custVpa.
        JSONObject paid = paidAndFailed(screen);
        assertEquals("asha@okbank", paid.getString("custVpa"));
        // Its orderId differs from the offer's receipt, because confirming made a new draft order.
        assertNotEquals(offerOrder, paid.getString("orderId"));
    }

    /** From the bag tab: a visitor on the guest payment page taps a pay-later provider; it is paid in the web view, which ends unpaid. */
    @Test
    public void aGuestPaysLaterWithAListedProviderAndThePaymentFails() throws Exception {
        RazorPayActivityNew screen = CartJobsTest.guestPaymentPage().get();
        // The pay-later tile is found by its shown name, and the payload carries that provider's
        // upper-case code as paymentMethod.
        OnScreen.scrolledTo(tile(screen, "PAY_LATER", R.id.recyclerview_pay_later, "LazyPay")).performClick();
        assertEquals("LAZYPAY", paidAndFailed(screen).getString("paymentMethod"));
    }

    /** From the bag tab: a wallet tile shows its wallet's name, and its tap pays with that wallet in the web view, which ends unpaid. */
    @Test
    public void aGuestPaysWithAListedWalletAndThePaymentFails() throws Exception {
        RazorPayActivityNew screen = CartJobsTest.guestPaymentPage().get();
        // Same lookup for a wallet: its tile's name is checked as shown, and its code goes into
        // paymentMethod.
        OnScreen.scrolledTo(tile(screen, "WALLET", R.id.recyclerview_wallet, "MobiKwik")).performClick();
        assertEquals("MOBIKWIK", paidAndFailed(screen).getString("paymentMethod"));
    }

    /** The tile of the method row of that title whose name, shown on screen, is this one. */
    private static View tile(RazorPayActivityNew screen, String method, int tiles, String name) {
        // Walks to the first row with that method title; a missing title throws
        // IndexOutOfBoundsException.
        int position = 0;
        while (!method.equals(screen.getMethodsAdapter().getMethods().get(position).getTitle())) position++;
        RecyclerView list = screen.findViewById(R.id.expandble_listview_methods);
        list.scrollToPosition(position);
        // Idling the main looper applies the scroll, so the row's holder exists for the next line.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // tiles is the id of the row's nested list of tiles.
        RecyclerView row = list.findViewHolderForAdapterPosition(position).itemView.findViewById(tiles);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView title = row.getChildAt(i).findViewById(R.id.textview_title);
            // contentEquals compares the name with the shown CharSequence, whatever its concrete
            // type.
            if (name.contentEquals(title.getText())) {
                // The matching title must also be shown on screen, not just present in the view
                // tree.
                OnScreen.assertShown(title);
                return row.getChildAt(i);
            }
        }
        // Reached only when no tile in the row carries that name.
        throw new AssertionError(name + " is not listed under " + method);
    }

    /** The payload that the screen hands to the payment web view, once that shows the payment failed. */
    private static JSONObject paidAndFailed(android.app.Activity screen) throws Exception {
        // Peeks first, so the started intent stays for getNextStartedActivity.
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        // The web view activity is built from the same intent, so it runs with the payload the
        // screen sent.
        RazorPayWebViewActivity payment = Robolectric.buildActivity(RazorPayWebViewActivity.class, web).setup().get();
        TextView title = payment.findViewById(R.id.dortarix_status_title);
        // The status arrives asynchronously; the assertion then checks that the title is actually
        // shown with that text.
        TestBackend.waitFor(() -> "Payment Failed".contentEquals(title.getText()));
        OnScreen.assertShows("Payment Failed", title);
        return new JSONObject(web.getStringExtra(Constants.Bundle.INSTANCE.getPayload()));
    }
}

/*
 * Tests the net-banking bank list screen in Robolectric against the test backend. Each test first
 * signs up, puts one product in the bag and creates a draft order through the payment view model.
 * It then starts the screen with an intent carrying three banks, the draft order's body and a
 * cart, and waits until all three rows are bound. One test narrows the list by a search and checks
 * the bank key and receipt in the payload sent to the payment web view. The other checks that a
 * card offer on the cart must be confirmed away before a bank is paid.
 */
package com.app.sugarcosmetics.razorpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.dortarix_Test.PaymentJobsTest;
import com.app.sugarcosmetics.entity.DraftOrder;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.addtocart.Cart;
import com.app.sugarcosmetics.entity.addtocart.Invoice;
import com.app.sugarcosmetics.entity.addtocart.PaymentMode;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse;
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import requests2.PaymentScreenViewModel;

/** Net banking: the bank list as the payment methods screen hands it over, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetBankingActivityTest {

    /**
     * Runs the test backend around each test; the sign-up, cart and draft-order calls below need
     * it.
     */
    @Rule
    public final TestRule backend = TestBackend.running();

    /**
     * Builds one bank row with only its key and shown title set; the key is what the payload later
     * carries as paymentMethod once the row is paid.
     */
    private static ChildrensForMethods bank(String key, String title) {
        ChildrensForMethods bank = new ChildrensForMethods();
        bank.setBankKey(key);
        bank.setBankTitle(title);
        return bank;
    }

    /** A draft order for the signed-in customer's bag with one lipstick, as the payment methods screen makes it. */
    private static JustpayDraftOrderResponse draftOrder() throws InterruptedException {
        // Signs up first, since the bag and the draft order belong to the signed-in customer.
        PaymentJobsTest.signUp();
        // await blocks until the add-to-cart call finishes, so the bag holds the item before the
        // draft order is made.
        PaymentJobsTest.await(new ProductScreenViewModel().addSingleProductToCart(new SingleProduct(101L, 10101L, 1, 1, null, 0, null)));
        DraftOrder order = new DraftOrder();
        // The amount and contact details are set by hand; one address serves as both shipping and
        // billing address.
        order.setTxn_amount("799.00");
        order.setMobile_no("9876500001");
        Address home = new Address();
        home.setAddress1("12 Hill Road");
        home.setPhone("9876500001");
        home.setZip("400001");
        order.setShipping_address(home);
        order.setBilling_address(home);
        // The body of this response is what the bank list receives, and its receipt is what the
        // payload must carry as orderId.
        return PaymentJobsTest.await(new PaymentScreenViewModel().createDraftOrder(order));
    }

    /** The bank list screen as net banking's View More opens it, once its rows are shown. */
    private static NetBankingActivity bankList(JustpayDraftOrderResponse draft, Cart cart) throws InterruptedException {
        // Three banks in this order: the search test picks the second, the offer test taps the
        // first.
        ArrayList<ChildrensForMethods> banks = new ArrayList<>();
        banks.add(bank("NB_HDFC", "HDFC Bank"));
        banks.add(bank("NB_ICICI", "ICICI Bank"));
        banks.add(bank("NB_SBI", "State Bank of India"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetBankingActivity.class);
        // The extras use the same Constants keys the screen reads: the bank list, the draft order
        // body and the cart.
        intent.putParcelableArrayListExtra(Constants.Bundle.INSTANCE.getBankList(), banks);
        intent.putExtra(Constants.Bundle.INSTANCE.getDRAFT_ORDER(), draft.getResbody());
        intent.putExtra(Constants.Bundle.cart, cart);
        // setup() takes the activity through create, start and resume, so its views exist when
        // get() returns.
        NetBankingActivity screen = Robolectric.buildActivity(NetBankingActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(com.app.sugarcosmetics.R.id.recycler_view_banks);
        // Waits until the adapter is attached and all three rows are laid out, because callers use
        // getChildAt right after this returns.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        return screen;
    }

    /** A bank found by name pays for the draft order in the payment web view. */
    @Test
    public void aSearchedBankPaysForTheDraftOrder() throws Exception {
        JustpayDraftOrderResponse draft = draftOrder();
        NetBankingActivity screen = bankList(draft, new Cart());
        RecyclerView list = screen.findViewById(com.app.sugarcosmetics.R.id.recycler_view_banks);

        // Calls the search listener directly instead of typing into the search view.
        screen.onQueryTextChange("icici");
        // Runs queued main-thread work so the narrowed list is applied before its count is read;
        // only one of the three banks should match.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // A fresh measure and layout make the list create the view for the single remaining row,
        // so getChildAt(0) is that bank.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();

        // peekNextStartedActivity leaves the intent in place, so the wait does not use it up
        // before getNextStartedActivity reads it.
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(RazorPayWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("NET BANKING", web.getStringExtra("method"));
        // The payload is a JSON string extra; its paymentMethod must be the tapped bank's key and
        // its orderId the draft order's receipt.
        JSONObject payload = new JSONObject(web.getStringExtra(Constants.Bundle.INSTANCE.getPayload()));
        assertEquals("NB_ICICI", payload.getString("paymentMethod"));
        assertEquals(draft.getResbody().getReceipt(), payload.getString("orderId"));
    }

    /** With a card offer on the bag a bank is paid only once the offer is dropped: then the bag costs its amount without the coupon. */
    @Test
    public void aBankPaymentDropsTheCardOfferOnceConfirmed() throws Exception {
        // The invoice shows the discounted total 719.10 under coupon CARD10, while the
        // removed-coupon amount 799.00 is what the bag costs without it.
        Cart cart = new Cart();
        Invoice invoice = new Invoice();
        invoice.setTotal("719.10");
        invoice.setDiscount_code("CARD10");
        cart.setInvoice(invoice);
        PaymentMode offer = new PaymentMode();
        // The offer flag marks the card offer as active, so a bank tap asks for confirmation
        // instead of paying.
        offer.setRazorpay_offers(true);
        offer.setRemoved_coupon_amt("799.00");
        cart.setPayment_mode(offer);
        NetBankingActivity screen = bankList(draftOrder(), cart);
        RecyclerView list = screen.findViewById(com.app.sugarcosmetics.R.id.recycler_view_banks);

        // Tapping the first bank with the offer on only opens the confirmation dialog.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is started yet; the dialog tagged SugarDialogFragment is showing, and its
        // positive button is pressed next.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment")).requireView()
                .findViewById(com.app.sugarcosmetics.R.id.button_sugar_dialog_positive).performClick();

        // After confirming, the web view is started with the cart rewritten.
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Cart paid = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Constants.Bundle.cart);
        // The total becomes the removed-coupon amount, 719.10 turning into 799.00, and the
        // discount code is cleared.
        assertEquals("799.00", paid.getInvoice().getTotal());
        assertNull(paid.getInvoice().getDiscount_code());
    }
}

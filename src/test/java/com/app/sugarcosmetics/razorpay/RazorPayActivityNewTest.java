package com.app.sugarcosmetics.razorpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.dortarix_Test.PaymentJobsTest;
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

/** The older payment methods screen (Y4) against the backend stand-in; the payment SDK stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RazorPayActivityNewTest {

    @Rule
    public final TestRule backend = TestBackend.running();

    /** Y4: the screen lists the SDK's banks under net banking; a bank tapped there is paid in the web view, which ends unpaid. */
    @Test
    public void aListedBankIsPaidAndThePaymentFails() throws Exception {
        Intent checkout = PaymentJobsTest.checkout();
        RazorPayActivityNew screen = Robolectric.buildActivity(RazorPayActivityNew.class,
                checkout.setClass(RuntimeEnvironment.getApplication(), RazorPayActivityNew.class)).setup().get();
        TestBackend.waitFor(() -> screen.getDortaRixResBody() != null);
        List<Method> methods = screen.getMethodsAdapter().getMethods();
        int netBanking = -1;
        for (int i = 0; i < methods.size(); i++) if ("NET BANKING".equals(methods.get(i).getTitle())) netBanking = i;
        List<String> banks = new ArrayList<>();
        for (ChildrensForMethods bank : methods.get(netBanking).getList()) banks.add(bank.getBankTitle());
        assertEquals(List.of("HDFC Bank", "ICICI Bank", "State Bank of India", "Axis Bank"), banks);

        RecyclerView list = screen.findViewById(R.id.expandble_listview_methods);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        RecyclerView row = list.findViewHolderForAdapterPosition(netBanking).itemView.findViewById(R.id.recyclerview_netbanking);
        row.getChildAt(1).performClick();

        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals("NB_ICICI", new JSONObject(web.getStringExtra(Constants.Bundle.INSTANCE.getPayload())).getString("paymentMethod"));
        RazorPayWebViewActivity payment = Robolectric.buildActivity(RazorPayWebViewActivity.class, web).setup().get();
        TextView title = payment.findViewById(R.id.dortarix_status_title);
        TestBackend.waitFor(() -> "Payment Failed".contentEquals(title.getText()));
        assertEquals("Payment Failed", title.getText().toString());
    }

    /** Y4 from the bag tab: a visitor on the guest payment page taps a pay-later provider; it is paid in the web view, which ends unpaid. */
    @Test
    public void aGuestPaysLaterWithAListedProviderAndThePaymentFails() throws Exception {
        RazorPayActivityNew screen = com.app.sugarcosmetics.cartscreen2.CartJobsTest.guestPaymentPage().get();
        int payLater = 0;
        while (!"PAY_LATER".equals(screen.getMethodsAdapter().getMethods().get(payLater).getTitle())) payLater++;
        RecyclerView list = screen.findViewById(R.id.expandble_listview_methods);
        list.scrollToPosition(payLater);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView providers = list.findViewHolderForAdapterPosition(payLater).itemView.findViewById(R.id.recyclerview_pay_later);
        View lazyPay = providers.getChildAt(0);
        com.app.sugarcosmetics.OnScreen.assertShows("LazyPay", lazyPay.findViewById(R.id.textview_title));
        com.app.sugarcosmetics.OnScreen.scrolledTo(lazyPay).performClick();

        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals("LAZYPAY", new JSONObject(web.getStringExtra(Constants.Bundle.INSTANCE.getPayload())).getString("paymentMethod"));
        RazorPayWebViewActivity payment = Robolectric.buildActivity(RazorPayWebViewActivity.class, web).setup().get();
        TextView title = payment.findViewById(R.id.dortarix_status_title);
        TestBackend.waitFor(() -> "Payment Failed".contentEquals(title.getText()));
        com.app.sugarcosmetics.OnScreen.assertShows("Payment Failed", title);
    }
}

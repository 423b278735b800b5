/*
 * Tests that tapping "get support" on an order's detail screen opens exactly one Freshchat
 * conversation, set up from what the server knows about the customer. Before each test the backend
 * starts and a customer signs in. getSupport places a cash-on-delivery order, reads it back
 * through orders/getCustomerOrders and hands it to OrderDetailActivity as the order_detail extra.
 * It then counts the conversations shown before and after the tap. One test registers a restore id
 * with the server first and expects Freshchat and the saved token pair to carry it, with the
 * customer id as the external id. The other expects no restore id and the customer's name and
 * email on the Freshchat user.
 */
package com.app.sugarcosmetics.freshchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.orderscreen.OrderDetailActivity;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.SugarPreferences;

/** Chat support from an order's "get support": the chat stand-in counts the conversations opened. */
@RunWith(RobolectricTestRunner.class)
public class ChatSupportTest {

    private TestCustomer customer;
    private OrderDetailActivity detail;

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        customer = TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** Opens the order's detail as my orders does and taps "get support"; returns how many chats were opened. */
    private int getSupport() throws Exception {
        String orderId = customer.placeCodOrder(10101L, 1, "400001").get("id").getAsString();
        JsonObject query = new JsonObject();
        query.addProperty("customer_id", customer.id);
        JsonObject order = TestCustomer.post("orders/getCustomerOrders", query, customer.token()).getAsJsonArray("resbody").get(0).getAsJsonObject();
        // Makes sure element 0 of the reply is the order just placed, because the detail screen is
        // built from that element.
        assertEquals(orderId, order.get("id").getAsString());
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        // Gson maps the reply's JSON onto the app's Resbody entity, so the order can travel as a
        // Parcelable extra.
        extras.putParcelable("order_detail", new com.google.gson.Gson().fromJson(order, com.app.sugarcosmetics.entity.orders.Resbody.class));
        intent.putExtras(extras);
        detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        int before = Freshchat.getConversationsShown();
        detail.findViewById(R.id.textview_get_support).performClick();
        // waitFor polls until the count rises. Returning the difference rather than a flag lets a
        // caller assert that exactly one chat was opened and no second one.
        TestBackend.waitFor(() -> Freshchat.getConversationsShown() > before);
        return Freshchat.getConversationsShown() - before;
    }

    @Test
    public void aCustomersChatIsRestoredWithTheRestoreIdTheServerKeeps() throws Exception {
        JsonObject register = new JsonObject();
        register.addProperty("restore_id", "restore-1234");
        // The restore id is registered with the server before the tap, so the later asserts show
        // it came back through the server into Freshchat and the saved preferences.
        TestCustomer.post("users/registerRestoreId", register, customer.token());

        assertEquals(1, getSupport());
        assertEquals("restore-1234", Freshchat.getInstance(detail).getRestoreId());
        assertEquals(customer.id, Freshchat.getInstance(detail).getExternalId());
        assertEquals("restore-1234", SugarPreferences.getFreshChatTokenPair(RuntimeEnvironment.getApplication()).getRestoreId());
    }

    /** No chat yet: the server has no restore id, so the chat opens as a new one with the customer's profile. */
    @Test
    public void aFirstChatOpensWithTheCustomersProfile() throws Exception {
        assertEquals(1, getSupport());
        assertEquals(null, Freshchat.getInstance(detail).getRestoreId());
        assertEquals("Asha", Freshchat.getInstance(detail).getUser().getFirstName());
        assertEquals("asha@mail.example", Freshchat.getInstance(detail).getUser().getEmail());
    }
}

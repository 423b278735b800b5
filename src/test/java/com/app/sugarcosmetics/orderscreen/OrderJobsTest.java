/*
 * Exercises the order screens under Robolectric against a backend started before each test and
 * stopped after it. Each test begins with a signed-in customer who has just placed one
 * cash-on-delivery order for one lipstick, so the orders list has a single row. Tests that need a
 * later order state move the server clock forward by whole days, and the order shows as shipped
 * after one day and is treated as delivered after two. Helpers open my orders, wait for the first
 * row and tap it to reach the detail screen. The tests then check the web page, dialog, permission
 * request or file that each button leads to.
 */
package com.app.sugarcosmetics.orderscreen;

import static com.app.sugarcosmetics.OnScreen.scrolledTo;
import static com.app.sugarcosmetics.OnScreen.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.common.CommonWebViewActivity;
import com.app.sugarcosmetics.entity.Menu;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import backend.BackendServer;

/** My orders, an order's detail and tracking, cancelling, its invoice and returns against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 = 86,400 as an int, and multiplying by 1000L widens the
     * product to a long, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /** Matte Attack Lipstick, 01 Red Velvet; 400001 is delivered in two days. */
    private static final long LIPSTICK = 10101L;

    /**
     * Signed in anew before each test, and its session is renewed by daysLater after the clock
     * moves.
     */
    private TestCustomer customer;
    /**
     * The server's JSON for the order placed in setup; tests build their expected texts from its
     * order_number, id, total_price and created_at.
     */
    private JsonObject order;

    /**
     * The order is placed right after sign-in, so every test starts with exactly one confirmed
     * order for this customer.
     */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        customer = TestCustomer.signIn("9876543210", "Asha", "Rao", "asha@mail.example");
        order = customer.placeCodOrder(LIPSTICK, 1, "400001");
    }

    /**
     * JUnit runs this after each test even when the test fails, so the backend started in
     * startBackend is always stopped.
     */
    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** The orders list once the screen has drawn its first row. */
    private static RecyclerView orders(OrderScreenActivity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler_view_orders);
        // The first row appears only after the orders arrive, so this waits until the layout
        // manager exists and has laid out position 0.
        TestBackend.waitFor(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(0) != null);
        // waitFor can return with its condition still false (the shipped-order test waits on a
        // constant false), so this assertion is what fails the test when no row ever arrives.
        assertNotNull(list.getLayoutManager().findViewByPosition(0));
        return list;
    }

    /** Days pass on the server's clock; the app has renewed its session meanwhile. */
    private void daysLater(long millis) throws Exception {
        // Only the server's clock moves. For example, DAY + 60_000 is one day and one minute, just
        // past the point where the order ships.
        BackendServer.store().advanceClock(millis);
        customer.renewSession();
    }

    /** Opens my orders and taps the first order: the detail screen it starts. */
    private static OrderDetailActivity openFirstOrder() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the screen begins
        // loading its orders here.
        OrderScreenActivity screen = Robolectric.buildActivity(OrderScreenActivity.class).setup().get();
        RecyclerView list = orders(screen);
        // The list ignores a tap within a second of the last one (the first counts from the device's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scrolledTo(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.main_for_line_items)).performClick();
        // The list starts the detail for a result, so the intent is read from the for-result queue
        // rather than with getNextStartedActivity.
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is built from the very intent the list produced, so it gets the same extras
        // the tap would give it.
        return Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
    }

    private static Menu webPageOpened(OrderDetailActivity detail) {
        // getNextStartedActivity takes the queued intent off, so a later call sees only pages
        // opened after this one.
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page to show travels as the parcelable "menu" extra, and callers compare its URL.
        return page.getParcelableExtra("menu");
    }

    /** The order's total as the order screens show it (after the rupee sign). */
    private String total() {
        // total_price arrives as a string. Parsing to double and back gives Java's double text, so
        // "799" and "799.00" both become "799.0", which is the form the screens' assertions
        // expect.
        return String.valueOf(Double.parseDouble(order.get("total_price").getAsString()));
    }

    @Test
    public void myOrdersListsThePlacedOrder() throws Exception {
        OrderScreenActivity screen = Robolectric.buildActivity(OrderScreenActivity.class).setup().get();
        View row = orders(screen).getLayoutManager().findViewByPosition(0);

        // One row, because setup placed one order for this customer.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view_orders)).getAdapter().getItemCount());
        assertEquals(order.get("order_number").getAsString(), shownText(row.findViewById(R.id.tv_order_id)));
        assertEquals("CONFIRMED", shownText(row.findViewById(R.id.tv_order_status)));
        // SimpleDateFormat.parse reads only the leading yyyy-MM-dd and ignores any time part after
        // it. The date is then reprinted as short weekday, day, short month and year, both in the
        // default locale.
        String placed = new SimpleDateFormat("E dd MMM yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(order.get("created_at").getAsString()));
        assertEquals(placed, shownText(row.findViewById(R.id.textview_order_date)));
        // The expected text is the screen's literal "items" even for a count of one.
        assertEquals("1 items", shownText(row.findViewById(R.id.textview_order_quantity)));
        assertEquals("₹" + total(), shownText(row.findViewById(R.id.textview_order_amount)));
        assertEquals("Cash on delivery", shownText(row.findViewById(R.id.textview_payment_mode)));
    }

    /** The detail shows the order's number, its item, amounts and address; a shipped order is tracked on the carrier's page. */
    @Test
    public void aShippedOrderIsTrackedOnTheCarriersPage() throws Exception {
        // A minute past one day, so the order reads as shipped.
        daysLater(DAY + 60_000);
        OrderDetailActivity detail = openFirstOrder();
        // Draining the looper lets the detail bind its texts before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ORDER NUMBER #" + order.get("order_number").getAsString(), shownText(detail.findViewById(R.id.textview_order_number)));
        scrolledTo(detail.findViewById(R.id.image_view_product));
        assertEquals("Shipped", shownText(detail.findViewById(R.id.textview_delivery_status)));
        assertEquals("₹" + total(), shownText(detail.findViewById(R.id.value_text_view_Total)));
        assertEquals("Cash on delivery", shownText(detail.findViewById(R.id.textview_payment_mode)));
        // Only the first two address lines are fixed here; the text after them is not compared.
        assertTrue(shownText(detail.findViewById(R.id.text_view_address_for_delivery_address)).startsWith("12 Hill Road\nFort\n"));
        // The support label is a plain text view, not an input, so it reports false here.
        assertFalse(scrolledTo(detail.findViewById(R.id.textview_get_support)).onCheckIsTextEditor());
        scrolledTo(detail.findViewById(R.id.textview_order_track)).performClick();
        // The tracking link is built from the order's id, not from its order_number as the other
        // texts are.
        assertEquals("https://track.shop.example/AWB" + order.get("id").getAsString(), webPageOpened(detail).getUrl());
    }

    @Test
    public void aConfirmedOrderIsCancelledWithAReason() throws Exception {
        OrderDetailActivity detail = openFirstOrder();
        // A confirmed order that has not shipped has no tracking link, so that view is GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.textview_order_track).getVisibility());

        // Cancelling takes two steps: a confirmation dialog tagged SugarDialogFragment, then a
        // dialog listing reasons.
        scrolledTo(detail.findViewById(R.id.textview_cancel_order)).performClick();
        // The dialog is added through a fragment transaction, so its button exists only once that
        // has run.
        TestBackend.waitFor(() -> detail.findViewById(R.id.button_sugar_dialog_positive) != null);
        scrolledTo(((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment")).requireView()
                .findViewById(R.id.button_sugar_dialog_positive)).performClick();
        // The reasons dialog appears only after the confirmation, which is why there is a second
        // wait.
        TestBackend.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OrderCancelDialogFragment));
        DialogFragment reasons = (DialogFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderCancelDialogFragment).findFirst().get();
        RecyclerView list = reasons.getDialog().findViewById(R.id.recycler_view_reason);
        // Waits until all four reason rows are laid out, so position 1 has a view to tap.
        TestBackend.waitFor(() -> list.getChildCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        scrolledTo(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.radioButton)).performClick();
        scrolledTo(reasons.getDialog().findViewById(R.id.btn_ok)).performClick();

        // The cancel link goes away once the cancellation has gone through, and the wait ends on
        // that.
        TestBackend.waitFor(() -> detail.findViewById(R.id.textview_cancel_order).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.textview_cancel_order).getVisibility());
        // A new orders screen lists the order as it now stands, so CANCELLED is checked beyond the
        // detail screen's own state.
        OrderScreenActivity again = Robolectric.buildActivity(OrderScreenActivity.class).setup().get();
        assertEquals("CANCELLED", ((TextView) orders(again).getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_order_status)).getText().toString());
    }

    /** The invoice is saved and opened: after the person allows storage when asked, and at the first tap once storage is allowed. */
    @Test
    public void aDeliveredOrdersInvoiceIsSavedAsAPdfAndOpened() throws Exception {
        // Two days and a minute: the order is delivered, and the invoice card is tapped.
        daysLater(2 * DAY + 60_000);
        OrderDetailActivity detail = openFirstOrder();
        // Invoice_ followed by the order number and .pdf, in the public Downloads folder.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Invoice_" + order.get("order_number").getAsString() + ".pdf");

        // The phone's Downloads folder is in its external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Storage is not granted yet, so the tap requests permission instead of saving.
        scrolledTo(detail.findViewById(R.id.card_download_invoice)).performClick();
        TestBackend.waitFor(() -> shadowOf(detail).getLastRequestedPermission() != null);
        // The person allows storage when asked.
        assertNotNull(shadowOf(detail).getLastRequestedPermission());
        // Nothing is written before the permission answer.
        assertFalse(pdf.exists());
        // Granting on the application makes later permission checks pass. The direct callback then
        // plays the answer to the request with request code 200.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        detail.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // ISO-8859-1 maps each byte to one char, so binary PDF bytes decode without error and the
        // %PDF header and plain product text can be searched.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("Matte Attack Lipstick"));
        // Once saved, the file is offered through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());

        // Another time, with storage allowed: the first tap saves and opens it.
        assertTrue(pdf.delete());
        OrderDetailActivity again = openFirstOrder();
        // Storage is still granted from above, so no request comes first.
        scrolledTo(again.findViewById(R.id.card_download_invoice)).performClick();
        // Saving runs off the tap, so the test waits for the file to appear.
        TestBackend.waitFor(pdf::exists);
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(again).getNextStartedActivity().getAction());
    }

    @Test
    public void aReturnOpensTheReturnsPortalForTheOrder() throws Exception {
        OrderDetailActivity detail = openFirstOrder();

        scrolledTo(detail.findViewById(R.id.textview_return_replace)).performClick();
        // The email is URL-encoded, so '@' appears as %40.
        assertEquals("https://orders.returns.example/returns?order_id=" + order.get("order_number").getAsString() + "&email=asha%40mail.example",
                webPageOpened(detail).getUrl());
    }

    @Test
    public void aCustomerWithoutOrdersSeesTheEmptyState() throws Exception {
        // Signing in a second customer, who has placed nothing, makes the screen load an empty
        // list.
        TestCustomer.signIn("9123456789", "Meera", "Shah", "meera@mail.example");
        OrderScreenActivity screen = Robolectric.buildActivity(OrderScreenActivity.class).setup().get();

        TestBackend.waitFor(() -> screen.findViewById(R.id.layout_empty_state).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty_state).getVisibility());
        // The adapter holds no rows when the empty state is shown.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view_orders)).getAdapter().getItemCount());
    }

    /** Once shipped an order is not cancellable: the cancel tap asks the server nothing and the order ships on. */
    @Test
    public void aShippedOrderIsNotCancelled() throws Exception {
        daysLater(DAY + 60_000);
        OrderDetailActivity detail = openFirstOrder();

        detail.findViewById(R.id.textview_cancel_order).performClick();
        // A condition that is never true makes waitFor use its full wait, giving any server call
        // or dialog time to show before the checks.
        TestBackend.waitFor(() -> false);
        // No confirmation dialog was added for a shipped order.
        assertEquals(null, detail.getSupportFragmentManager().findFragmentByTag("SugarDialogFragment"));
        OrderScreenActivity again = Robolectric.buildActivity(OrderScreenActivity.class).setup().get();
        // The order is still listed as SHIPPED, so nothing cancelled it.
        assertEquals("SHIPPED", ((TextView) orders(again).getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_order_status)).getText().toString());
    }
}

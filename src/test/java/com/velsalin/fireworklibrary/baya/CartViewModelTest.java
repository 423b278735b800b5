/*
 * A recording cart is put on the shared Baya object. The test clicks the view model's add-to-cart
 * listener with a button that carries a PurchasedProduct and checks both the recorded call and the
 * view model's state. Cart statuses are then pushed through Baya.setUpdateCartStatus, and the view
 * model acts only on the one whose unit id matches the tagged unit.
 */
package com.velsalin.fireworklibrary.baya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.widget.Button;

import com.velsalin.fireworklibrary.models.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The product sheet's add-to-cart button hands the product to the host's cart and follows
 * the status the host reports back.
 */
@RunWith(RobolectricTestRunner.class)
public class CartViewModelTest {

    @Test
    public void addToCartGoesToHostCartAndFollowsItsStatus() {
        List<Object[]> added = new ArrayList<>();
        // The cart interface is set on the process-wide Baya before the click, so the listener can
        // reach it. addProduct keeps its four arguments in order, which is why the asserts read
        // them at indexes 0 to 3.
        Baya.INSTANCE.setCartInterface(new Baya.CartInterface() {
            @Override
            public void addProduct(Activity activity, String productId, String unitId, int quantity) {
                added.add(new Object[]{activity, productId, unitId, quantity});
            }

            @Override
            public void openCart(Activity context) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CartViewModel viewModel = new CartViewModel(RuntimeEnvironment.getApplication());
        List<UpdateCartStatus> statuses = new ArrayList<>();
        // The observer is attached before the click so that the Loading status the click emits is
        // recorded; the asserts read only the last entry.
        viewModel.getAddingToCartStatus().observeForever((Event<UpdateCartStatus> event) -> statuses.add(event.peekContent()));

        // The button's context wraps the activity, and the assertSame below shows the listener
        // passes that same activity instance on to addProduct.
        Button button = new Button(new ContextThemeWrapper(activity, 0));
        button.setTag(new PurchasedProduct("product-1", "unit-7", 2, null));
        viewModel.getAddToCartActionListener().onClick(button);

        assertEquals(1, added.size());
        assertSame(activity, added.get(0)[0]);
        assertEquals("product-1", added.get(0)[1]);
        assertEquals("unit-7", added.get(0)[2]);
        assertEquals(2, added.get(0)[3]);
        // While the add is loading, the button is disabled and its label is empty.
        assertFalse(viewModel.isActionButtonEnabled());
        assertEquals("", viewModel.getCartActionLabel().getValue());
        assertSame(UpdateCartStatus.Loading.INSTANCE, statuses.get(statuses.size() - 1));

        // a status for another unit is not this button's
        Baya.INSTANCE.setUpdateCartStatus(new UpdateCartStatus.Success("added", "unit-8"));
        assertFalse(viewModel.isActionButtonEnabled());

        // The matching unit-7 status ends loading: the last status is Success, the button is
        // enabled again and the label returns to its text.
        Baya.INSTANCE.setUpdateCartStatus(new UpdateCartStatus.Success("added", "unit-7"));
        assertTrue(statuses.get(statuses.size() - 1) instanceof UpdateCartStatus.Success);
        assertTrue(viewModel.isActionButtonEnabled());
        assertEquals("Add to cart", viewModel.getCartActionLabel().getValue());
    }
}

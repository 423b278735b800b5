/*
 * Writes a placed-order body holding a cart, a product list with one variant and a shipping
 * address to a Parcel. It reads the body back through CREATOR and compares the result with the
 * original and with two deeply nested values.
 */
package com.app.sugarcosmetics.entity.placedorder;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.app.sugarcosmetics.entity.addtocart.Cart;
import com.app.sugarcosmetics.entity.addtocart.Invoice;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The thank-you page gets the placed order as a Parcelable extra: every nested entity must read
 * back exactly what it wrote, or the fields after it are misread.
 */
@RunWith(RobolectricTestRunner.class)
public class ThankyouResbodyParcelTest {

    @Test
    public void placedOrderSurvivesTheBundle() {
        Variants variant = new Variants();
        variant.setId(22L);
        variant.setPrice("499.00");
        ArrayList<Variants> variants = new ArrayList<>();
        variants.add(variant);
        Product product = new Product();
        product.setId(11L);
        product.setTitle("Matte lipstick");
        product.setVariants(variants);
        ArrayList<Product> products = new ArrayList<>();
        products.add(product);
        Invoice invoice = new Invoice();
        invoice.setTotal("548.00");
        invoice.setConvenienceFee("49");
        Cart cart = new Cart();
        cart.setInvoice(invoice);
        cart.setProducts(products);
        ThankyouAddress shipping = new ThankyouAddress();
        shipping.setName("Asha");
        shipping.setZip("400001");
        // The fifth argument is null, so the write and read paths for that absent value run too.
        ThankyouResbody order = new ThankyouResbody(7L, cart, products, shipping, null);

        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Rewinding to position zero is required, because reading from the write position would
        // find no data.
        parcel.setDataPosition(0);
        ThankyouResbody read = ThankyouResbody.CREATOR.createFromParcel(parcel);
        // The parcel is not used after this, so it goes back to the pool.
        parcel.recycle();

        assertEquals(order, read);
        // These check one value inside the cart's invoice and one inside the first product's first
        // variant, each read back through nested parcelables.
        assertEquals("49", read.getCart_json().getInvoice().getConvenienceFee());
        assertEquals("499.00", read.getProducts().get(0).getVariants().get(0).getPrice());
    }
}

/*
 * Holds the cart: products, gwp_products, invoice, payment mode and options, amount threshold,
 * message, loyalty, offers, quantity limits, DortaRix data, order identifiers and shipping. It is
 * parceled by hand. The Parcel constructor reads nineteen values in exactly the order
 * writeToParcel writes them, so reordering either side misaligns every later field.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.dortarix.DortaRixBody
import com.app.sugarcosmetics.entity.product.Product

data class Cart(
    var bulkBuyTotal: Double? = null,
    var bag_quantity: Int? = null,
    var products: ArrayList<Product>? = null,
    var gwp_products: ArrayList<Product>? = null,
    var invoice: Invoice? = null,
    var payment_mode: PaymentMode? = null,
    var paymentOption: PaymentOptions? = null,
    var cartAmountThreshold: CartAmountThreshold? = null,
    var cartMessageText: String? = null,
    var giftCardPrice: Double? = null,
    var loyalty_details: Loyalty_details? = null,
    var offers: CartOffers? = null,
    var cartMaxQty: CartMaxQty? = null,
    var dortarix: DortaRixBody? = null,
    var dortarix_customer_id: String? = null,
    var dortarix_order_id: String? = null,
    var receipt: String? = null,
    var payment_gateway: String? = null,
    var shipping: CartShipping? = null
) : Parcelable {
    /**
     * Nested objects such as Invoice and PaymentMode go through writeValue's Parcelable branch and
     * are rebuilt with Cart's class loader. Lists are written element by element and come back as
     * ArrayList, which the unchecked casts rely on.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Cart::class.java.classLoader) as Double?,
        parcel.readValue(Cart::class.java.classLoader) as Int?,
        parcel.readValue(Cart::class.java.classLoader) as ArrayList<Product>?,
        parcel.readValue(Cart::class.java.classLoader) as ArrayList<Product>?,
        parcel.readValue(Cart::class.java.classLoader) as Invoice?,
        parcel.readValue(Cart::class.java.classLoader) as PaymentMode?,
        parcel.readValue(Cart::class.java.classLoader) as PaymentOptions?,
        parcel.readValue(Cart::class.java.classLoader) as CartAmountThreshold?,
        parcel.readValue(Cart::class.java.classLoader) as String?,
        parcel.readValue(Cart::class.java.classLoader) as Double?,
        parcel.readValue(Cart::class.java.classLoader) as Loyalty_details?,
        parcel.readValue(Cart::class.java.classLoader) as CartOffers?,
        parcel.readValue(Cart::class.java.classLoader) as CartMaxQty?,
        parcel.readValue(Cart::class.java.classLoader) as DortaRixBody?,
        parcel.readValue(Cart::class.java.classLoader) as String?,
        parcel.readValue(Cart::class.java.classLoader) as String?,
        parcel.readValue(Cart::class.java.classLoader) as String?,
        parcel.readValue(Cart::class.java.classLoader) as String?,
        parcel.readValue(Cart::class.java.classLoader) as CartShipping?
    )

    /**
     * This order is the wire layout: bulkBuyTotal comes first and shipping nineteenth, matching
     * the reader.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(bulkBuyTotal)
        parcel.writeValue(bag_quantity)
        parcel.writeValue(products)
        parcel.writeValue(gwp_products)
        parcel.writeValue(invoice)
        parcel.writeValue(payment_mode)
        parcel.writeValue(paymentOption)
        parcel.writeValue(cartAmountThreshold)
        parcel.writeValue(cartMessageText)
        parcel.writeValue(giftCardPrice)
        parcel.writeValue(loyalty_details)
        parcel.writeValue(offers)
        parcel.writeValue(cartMaxQty)
        parcel.writeValue(dortarix)
        parcel.writeValue(dortarix_customer_id)
        parcel.writeValue(dortarix_order_id)
        parcel.writeValue(receipt)
        parcel.writeValue(payment_gateway)
        parcel.writeValue(shipping)
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the framework can find it when unparceling a Cart, including one nested in
     * another parcel.
     */
    companion object CREATOR : Parcelable.Creator<Cart> {
        override fun createFromParcel(parcel: Parcel): Cart = Cart(parcel)

        override fun newArray(size: Int): Array<Cart?> = arrayOfNulls(size)
    }
}

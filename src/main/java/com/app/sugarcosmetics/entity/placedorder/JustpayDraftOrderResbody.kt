/*
 * Holds a draft order: bag size, checksum and transaction id, the dortarix body with its customer
 * and order ids, invoice, offers, gateway number, payment mode, product list and receipt. It is
 * parcelled by hand with writeValue and readValue. Nested objects such as Invoice, CartOffers,
 * PaymentMode and DortaRixBody therefore go through writeValue's general path, which throws for
 * types it cannot write. When reading, this class's class loader must be able to find those nested
 * types.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.CartOffers
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.dortarix.DortaRixBody
import com.app.sugarcosmetics.entity.product.Product

data class JustpayDraftOrderResbody(
    var bag_quantity: Int? = null,
    var checksum: String? = null,
    var transaction_id: String? = null,
    var dortarix: DortaRixBody? = null,
    var dortarix_customer_id: String? = null,
    var dortarix_order_id: String? = null,
    var invoice: Invoice? = null,
    var offers: CartOffers? = null,
    var payment_gateway: Int? = null,
    var payment_mode: PaymentMode? = null,
    var products: ArrayList<Product>? = null,
    var receipt: String? = null
) : Parcelable {
    /**
     * Twelve reads in the same order as the twelve writes. The cast to ArrayList<Product> is
     * unchecked, so element types are not verified until the list is used.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as Int?,
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as String?,
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as String?,
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as DortaRixBody?,
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as String?,
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as String?,
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as Invoice?,
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as CartOffers?,
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as Int?,
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as PaymentMode?,
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as ArrayList<Product>?,
        parcel.readValue(JustpayDraftOrderResbody::class.java.classLoader) as String?
    )

    /**
     * To add a field, append a write here and a matching read at the same position in the Parcel
     * constructor. Inserting a field in the middle shifts every later value into the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(bag_quantity)
        parcel.writeValue(checksum)
        parcel.writeValue(transaction_id)
        parcel.writeValue(dortarix)
        parcel.writeValue(dortarix_customer_id)
        parcel.writeValue(dortarix_order_id)
        parcel.writeValue(invoice)
        parcel.writeValue(offers)
        parcel.writeValue(payment_gateway)
        parcel.writeValue(payment_mode)
        parcel.writeValue(products)
        parcel.writeValue(receipt)
    }

    override fun describeContents(): Int = 0

    /**
     * This named companion is exposed as the static CREATOR field that Android looks up when
     * unparcelling. newArray returns a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<JustpayDraftOrderResbody> {
        override fun createFromParcel(parcel: Parcel): JustpayDraftOrderResbody = JustpayDraftOrderResbody(parcel)

        override fun newArray(size: Int): Array<JustpayDraftOrderResbody?> = arrayOfNulls(size)
    }
}

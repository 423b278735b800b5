/*
 * Describes a cart, with prices as strings and lists of Product, Transaction, ShippingLine and
 * DividedDiscount plus a ShippingAddress. It parcels the nine fields by hand, using writeValue in
 * field order and reading back through readValue with this class loader.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class CartData(
    var subtotal_price: String? = null,
    var line_items: ArrayList<Product>? = null,
    var shipping_address: ShippingAddress? = null,
    var transactions: ArrayList<Transaction>? = null,
    var total_tax: String? = null,
    var total_price: String? = null,
    var total_discounts: String? = null,
    var shipping_lines: ArrayList<ShippingLine>? = null,
    var divided_discount: ArrayList<DividedDiscount>? = null
) : Parcelable {
    /**
     * Reads the nine slots in writeToParcel's order: slot 1 is subtotal_price, slots 5 to 7 are
     * the tax, total and discount strings. The list casts check only ArrayList, not the element
     * type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(CartData::class.java.classLoader) as String?,
        parcel.readValue(CartData::class.java.classLoader) as ArrayList<Product>?,
        parcel.readValue(CartData::class.java.classLoader) as ShippingAddress?,
        parcel.readValue(CartData::class.java.classLoader) as ArrayList<Transaction>?,
        parcel.readValue(CartData::class.java.classLoader) as String?,
        parcel.readValue(CartData::class.java.classLoader) as String?,
        parcel.readValue(CartData::class.java.classLoader) as String?,
        parcel.readValue(CartData::class.java.classLoader) as ArrayList<ShippingLine>?,
        parcel.readValue(CartData::class.java.classLoader) as ArrayList<DividedDiscount>?
    )

    /**
     * Each nested object and list element must be a type Parcel can write, such as a Parcelable,
     * or writeValue throws a RuntimeException. Keep this order in step with the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(subtotal_price)
        parcel.writeValue(line_items)
        parcel.writeValue(shipping_address)
        parcel.writeValue(transactions)
        parcel.writeValue(total_tax)
        parcel.writeValue(total_price)
        parcel.writeValue(total_discounts)
        parcel.writeValue(shipping_lines)
        parcel.writeValue(divided_discount)
    }

    override fun describeContents(): Int = 0

    /**
     * Supplies the static CREATOR that Android uses to rebuild CartData; newArray returns an array
     * of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<CartData> {
        override fun createFromParcel(parcel: Parcel): CartData = CartData(parcel)

        override fun newArray(size: Int): Array<CartData?> = arrayOfNulls(size)
    }
}

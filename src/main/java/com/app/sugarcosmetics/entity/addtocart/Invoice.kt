/*
 * Carries the price breakdown as strings, such as taxes, subtotal, shipping, discounts, total,
 * codTotal and convenienceFee, plus two Boolean flags, and parcels them by hand. The Parcel
 * constructor reads thirteen values in the same order writeToParcel writes them. Amounts stay
 * strings, so any arithmetic needs parsing first.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class Invoice(
    var taxes: String? = null,
    var subtotal: String? = null,
    var amountForFreeShipping: String? = null,
    var discount_price: String? = null,
    var total: String? = null,
    var shipping: String? = null,
    var discount_code: String? = null,
    var loyalty_discount: String? = null,
    var free_shipping_limit: String? = null,
    var isFreeShipping: Boolean? = null,
    var codTotal: String? = null,
    var convenienceFee: String? = null,
    var isConvenienceFee: Boolean? = null
) : Parcelable {
    /**
     * The Booleans sit at positions ten and thirteen; a shifted read would cast a String to
     * Boolean? and throw ClassCastException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Invoice::class.java.classLoader) as String?,
        parcel.readValue(Invoice::class.java.classLoader) as String?,
        parcel.readValue(Invoice::class.java.classLoader) as String?,
        parcel.readValue(Invoice::class.java.classLoader) as String?,
        parcel.readValue(Invoice::class.java.classLoader) as String?,
        parcel.readValue(Invoice::class.java.classLoader) as String?,
        parcel.readValue(Invoice::class.java.classLoader) as String?,
        parcel.readValue(Invoice::class.java.classLoader) as String?,
        parcel.readValue(Invoice::class.java.classLoader) as String?,
        parcel.readValue(Invoice::class.java.classLoader) as Boolean?,
        parcel.readValue(Invoice::class.java.classLoader) as String?,
        parcel.readValue(Invoice::class.java.classLoader) as String?,
        parcel.readValue(Invoice::class.java.classLoader) as Boolean?
    )

    /**
     * writeValue tags each value's type, so null amounts and flags come back as null rather than
     * as empty or false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(taxes)
        parcel.writeValue(subtotal)
        parcel.writeValue(amountForFreeShipping)
        parcel.writeValue(discount_price)
        parcel.writeValue(total)
        parcel.writeValue(shipping)
        parcel.writeValue(discount_code)
        parcel.writeValue(loyalty_discount)
        parcel.writeValue(free_shipping_limit)
        parcel.writeValue(isFreeShipping)
        parcel.writeValue(codTotal)
        parcel.writeValue(convenienceFee)
        parcel.writeValue(isConvenienceFee)
    }

    override fun describeContents(): Int = 0

    /**
     * createFromParcel goes through the secondary constructor; newArray returns an array of nulls
     * for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<Invoice> {
        override fun createFromParcel(parcel: Parcel): Invoice = Invoice(parcel)

        override fun newArray(size: Int): Array<Invoice?> = arrayOfNulls(size)
    }
}

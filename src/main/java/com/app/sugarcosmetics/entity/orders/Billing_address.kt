/*
 * Holds a billing address as seven nullable strings and implements Parcelable by hand:
 * writeToParcel writes each field with writeValue, and the Parcel constructor reads the fields
 * back in the same order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Billing_address(
    var name: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var province: String? = null,
    var zip: String? = null,
    var phone: String? = null
) : Parcelable {
    /**
     * Reads fields in declaration order, matching writeToParcel; writeValue tags every value, so a
     * null field reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Billing_address::class.java.classLoader) as String?,
        parcel.readValue(Billing_address::class.java.classLoader) as String?,
        parcel.readValue(Billing_address::class.java.classLoader) as String?,
        parcel.readValue(Billing_address::class.java.classLoader) as String?,
        parcel.readValue(Billing_address::class.java.classLoader) as String?,
        parcel.readValue(Billing_address::class.java.classLoader) as String?,
        parcel.readValue(Billing_address::class.java.classLoader) as String?
    )

    /**
     * Adding or moving a field here needs the same change in the Parcel constructor, or every
     * later value lands in the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(name)
        parcel.writeValue(address1)
        parcel.writeValue(address2)
        parcel.writeValue(city)
        parcel.writeValue(province)
        parcel.writeValue(zip)
        parcel.writeValue(phone)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android uses to
     * rebuild it; newArray returns an array of nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<Billing_address> {
        override fun createFromParcel(parcel: Parcel): Billing_address = Billing_address(parcel)

        override fun newArray(size: Int): Array<Billing_address?> = arrayOfNulls(size)
    }
}

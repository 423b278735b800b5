/*
 * Holds a delivery address as seven nullable strings: name, two address lines, city, province, zip
 * and phone. It is parcelled by hand. ThankyouAddress has the same fields in the same order but is
 * a separate type with its own CREATOR, so changing one leaves the other as it is.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class ShippingAddress(
    var name: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var province: String? = null,
    var zip: String? = null,
    var phone: String? = null
) : Parcelable {
    /**
     * All seven values are strings, so a misordered read throws nothing. The fields simply shift;
     * for example, swapping the city and address2 reads would put the city into address2.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?,
        parcel.readValue(ShippingAddress::class.java.classLoader) as String?
    )

    /**
     * zip and phone are kept as strings, so leading zeros or a plus sign pass through the parcel
     * unchanged.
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

    companion object CREATOR : Parcelable.Creator<ShippingAddress> {
        override fun createFromParcel(parcel: Parcel): ShippingAddress = ShippingAddress(parcel)

        override fun newArray(size: Int): Array<ShippingAddress?> = arrayOfNulls(size)
    }
}

/*
 * Holds a postal address with names, phone, company, province and country codes, an id and a
 * selected flag, and parcels it by hand instead of through @Parcelize. The Parcel constructor
 * reads the seventeen fields with readValue in the exact order writeToParcel writes them. Any
 * property that is added, removed or reordered must therefore change in both places. CREATOR is
 * the companion object, which the Parcelable contract looks up by that name.
 */
package com.app.sugarcosmetics.entity.address

import android.os.Parcel
import android.os.Parcelable

data class Address(
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var country: String? = null,
    var default: Boolean? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var phone: String? = null,
    var province: String? = null,
    var zip: String? = null,
    var company: String? = null,
    var country_code: String? = null,
    var country_name: String? = null,
    var id: Long? = null,
    var name: String? = null,
    var province_code: String? = null,
    var selected: Boolean? = false
) : Parcelable {
    /**
     * Each readValue returns a boxed value or null, and the cast restores its type. A misaligned
     * order makes a cast fail, for example reading a Long into a String? slot throws
     * ClassCastException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as Boolean?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as Long?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as String?,
        parcel.readValue(Address::class.java.classLoader) as Boolean?
    )

    /**
     * writeValue stores a type tag with each value, so nulls survive the round trip and default or
     * selected stay null instead of turning into false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(address1)
        parcel.writeValue(address2)
        parcel.writeValue(city)
        parcel.writeValue(country)
        parcel.writeValue(default)
        parcel.writeValue(first_name)
        parcel.writeValue(last_name)
        parcel.writeValue(phone)
        parcel.writeValue(province)
        parcel.writeValue(zip)
        parcel.writeValue(company)
        parcel.writeValue(country_code)
        parcel.writeValue(country_name)
        parcel.writeValue(id)
        parcel.writeValue(name)
        parcel.writeValue(province_code)
        parcel.writeValue(selected)
    }

    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address = Address(parcel)

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}

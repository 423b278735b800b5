/*
 * Parcelable record of a package name, an app name and a pay type, parcelled by hand.
 * writeToParcel writes the three strings with writeValue and the Parcel constructor reads them
 * back in the same order. Because all three slots are strings, a swap between the two lists would
 * compile and mix the values silently.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class JusUPI(
    var packageName: String? = null,
    var appName: String? = null,
    var payType: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(JusUPI::class.java.classLoader) as String?,
        parcel.readValue(JusUPI::class.java.classLoader) as String?,
        parcel.readValue(JusUPI::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(packageName)
        parcel.writeValue(appName)
        parcel.writeValue(payType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JusUPI> {
        override fun createFromParcel(parcel: Parcel): JusUPI = JusUPI(parcel)

        /**
         * newArray returns slots filled with null for the framework to populate.
         */
        override fun newArray(size: Int): Array<JusUPI?> = arrayOfNulls(size)
    }
}

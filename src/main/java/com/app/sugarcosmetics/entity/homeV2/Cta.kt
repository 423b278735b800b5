/*
 * Parcelable call-to-action with text, a text colour and a gradient list of strings, parcelled by
 * hand; writeToParcel and the Parcel constructor must both keep the order text, text_color,
 * gradient, and the first two slots are both strings.
 */
package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcel
import android.os.Parcelable

data class Cta(
    var text: String? = null,
    var text_color: String? = null,
    var gradient: ArrayList<String>? = null
) : Parcelable {
    /**
     * gradient comes back through readValue as an ArrayList, and the cast does not check that its
     * elements are strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Cta::class.java.classLoader) as String?,
        parcel.readValue(Cta::class.java.classLoader) as String?,
        parcel.readValue(Cta::class.java.classLoader) as ArrayList<String>?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(text)
        parcel.writeValue(text_color)
        parcel.writeValue(gradient)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Cta> {
        override fun createFromParcel(parcel: Parcel): Cta = Cta(parcel)

        override fun newArray(size: Int): Array<Cta?> = arrayOfNulls(size)
    }
}

/*
 * Holds a name and value string pair and parcels it by hand: writeToParcel writes name then value
 * with writeValue, and the Parcel constructor reads them back in that order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class NoteAttribute(
    var name: String? = null,
    var value: String? = null
) : Parcelable {
    /**
     * Both reads use the tagged readValue, so null names or values survive the round trip;
     * reversing the order would swap name and value without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(NoteAttribute::class.java.classLoader) as String?,
        parcel.readValue(NoteAttribute::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(name)
        parcel.writeValue(value)
    }

    override fun describeContents(): Int = 0

    /**
     * Supplies the static CREATOR through which Resbody's note_attributes list rebuilds each
     * entry.
     */
    companion object CREATOR : Parcelable.Creator<NoteAttribute> {
        override fun createFromParcel(parcel: Parcel): NoteAttribute = NoteAttribute(parcel)

        override fun newArray(size: Int): Array<NoteAttribute?> = arrayOfNulls(size)
    }
}

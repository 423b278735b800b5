/*
 * Parcelable record of a numeric id, a vpa string, a pay type and a nullable selection flag,
 * parcelled by hand. The Parcel constructor reads the four values in the same order that
 * writeToParcel writes them. writeValue stores a type tag with each value, so a null id or
 * isSelected comes back as null.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class JusVPA(
    var id: Long? = null,
    var vpa: String? = null,
    var payType: String? = null,
    var isSelected: Boolean? = null
) : Parcelable {
    /**
     * The Long? and Boolean? casts throw immediately if the stored tags do not match; the two
     * String slots do not check against each other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(JusVPA::class.java.classLoader) as Long?,
        parcel.readValue(JusVPA::class.java.classLoader) as String?,
        parcel.readValue(JusVPA::class.java.classLoader) as String?,
        parcel.readValue(JusVPA::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(vpa)
        parcel.writeValue(payType)
        parcel.writeValue(isSelected)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JusVPA> {
        override fun createFromParcel(parcel: Parcel): JusVPA = JusVPA(parcel)

        override fun newArray(size: Int): Array<JusVPA?> = arrayOfNulls(size)
    }
}

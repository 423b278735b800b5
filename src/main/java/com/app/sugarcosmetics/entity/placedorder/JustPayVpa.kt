/*
 * Describes one saved VPA with its session, user, customer and payment-method ids, and parcels all
 * eight fields by hand. The Parcel constructor and writeToParcel must list the fields in the same
 * order. Android rebuilds instances through the CREATOR companion.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class JustPayVpa(
    var sessionId: String? = null,
    var userId: String? = null,
    var customerId: String? = null,
    var paymentMethod: String? = null,
    var vpa: String? = null,
    var id: Long? = null,
    var customer_id: String? = null,
    var vpa_id: String? = null
) : Parcelable {
    /**
     * Reads the eight values in exactly the order writeToParcel wrote them. Swapping two
     * same-typed fields, such as customerId and customer_id, would silently exchange their values.
     * A type mismatch, such as a String landing in id, throws ClassCastException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(JustPayVpa::class.java.classLoader) as String?,
        parcel.readValue(JustPayVpa::class.java.classLoader) as String?,
        parcel.readValue(JustPayVpa::class.java.classLoader) as String?,
        parcel.readValue(JustPayVpa::class.java.classLoader) as String?,
        parcel.readValue(JustPayVpa::class.java.classLoader) as String?,
        parcel.readValue(JustPayVpa::class.java.classLoader) as Long?,
        parcel.readValue(JustPayVpa::class.java.classLoader) as String?,
        parcel.readValue(JustPayVpa::class.java.classLoader) as String?
    )

    /**
     * writeValue puts a type tag before each value, so id is stored as a boxed Long and a null
     * field is stored as the null tag alone.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(sessionId)
        parcel.writeValue(userId)
        parcel.writeValue(customerId)
        parcel.writeValue(paymentMethod)
        parcel.writeValue(vpa)
        parcel.writeValue(id)
        parcel.writeValue(customer_id)
        parcel.writeValue(vpa_id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JustPayVpa> {
        override fun createFromParcel(parcel: Parcel): JustPayVpa = JustPayVpa(parcel)

        override fun newArray(size: Int): Array<JustPayVpa?> = arrayOfNulls(size)
    }
}

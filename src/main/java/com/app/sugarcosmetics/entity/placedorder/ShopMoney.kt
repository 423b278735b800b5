/*
 * A nullable amount and currency code, parcelled by hand through CREATOR, which rebuilds a
 * ShopMoney from a Parcel with the reading constructor.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class ShopMoney(
    var amount: Double? = null,
    var currency_code: String? = null
) : Parcelable {
    /**
     * Reads amount then currency_code, the order writeToParcel writes them; writeValue keeps
     * nulls, so either may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(ShopMoney::class.java.classLoader) as Double?,
        parcel.readValue(ShopMoney::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(amount)
        parcel.writeValue(currency_code)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShopMoney> {
        override fun createFromParcel(parcel: Parcel): ShopMoney = ShopMoney(parcel)

        override fun newArray(size: Int): Array<ShopMoney?> = arrayOfNulls(size)
    }
}

/*
 * Holds an amount with its currency code and flattens both into a Parcel. The layout is an int
 * flag, then the double only if the flag is 1, then the string.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class PresentmentMoney(
    val amount: Double?,
    val currency_code: String?
) : Parcelable
{
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString())
    {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        // For example, an amount of 12.5 writes 1 and then 12.5. A null amount writes only 0, so
        // the reader skips readDouble.
        if (amount == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        // writeString accepts null directly, so the currency needs no flag.
        parcel.writeString(currency_code)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresentmentMoney>
    {
        override fun createFromParcel(parcel: Parcel): PresentmentMoney
        {
            return PresentmentMoney(parcel)
        }

        override fun newArray(size: Int): Array<PresentmentMoney?>
        {
            return arrayOfNulls(size)
        }
    }
}

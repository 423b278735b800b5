/*
 * Carries an optional Resbody as a parcelable SugarResponse, and its parcel layout matches the
 * single-detail response. The int flag is 0 when there is no body. When the flag is 1, the body's
 * fields follow, and the parcel constructor reads them back in that same order.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class PlacedOrderDetailsResponse(
    val resbody: Resbody? = null
) : SugarResponse(), Parcelable
{
    // A leading int flag marks whether the nullable body follows
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Resbody.CREATOR.createFromParcel(parcel))
    {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        if (resbody == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            // Resbody writes its own fields here. Resbody.CREATOR must read them back in the same
            // order for the outer constructor to line up.
            resbody.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlacedOrderDetailsResponse>
    {
        override fun createFromParcel(parcel: Parcel): PlacedOrderDetailsResponse
        {
            return PlacedOrderDetailsResponse(parcel)
        }

        override fun newArray(size: Int): Array<PlacedOrderDetailsResponse?>
        {
            return arrayOfNulls(size)
        }
    }

}

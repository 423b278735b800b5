/*
 * Holds a status string, a status id and an optional DortaRixTxnObj, and parcels them in that
 * order. The two strings are written directly. The transaction detail is preceded by a 0/1 flag,
 * so the reader can tell whether to call DortaRixTxnObj.CREATOR or leave the field null.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class DortaRixStatusObj(
    val status:String?,
    val status_id:String?,
    val txn_detail:DortaRixTxnObj?
):Parcelable{
    /**
     * Reads status and status_id first, then the flag. The nested transaction is parsed only when
     * the flag is not 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else DortaRixTxnObj.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(status_id)
        // A smart cast works here because txn_detail is a val. A null detail writes only a 0, so
        // the reader stops after the flag.
        if (txn_detail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            txn_detail.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DortaRixStatusObj> {
        override fun createFromParcel(parcel: Parcel): DortaRixStatusObj {
            return DortaRixStatusObj(parcel)
        }

        override fun newArray(size: Int): Array<DortaRixStatusObj?> {
            return arrayOfNulls(size)
        }
    }

}

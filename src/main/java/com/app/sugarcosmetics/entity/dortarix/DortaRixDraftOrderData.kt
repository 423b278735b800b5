/*
 * Wraps one optional DortaRixDraftDataResBody so it can be passed as a SugarResponse or parcelled.
 * Writing puts a 0/1 presence flag first and, when the flag is 1, lets the body write its own
 * fields. Reading checks the flag and rebuilds the body only when the flag is not 0.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class DortaRixDraftOrderData(val resbody: DortaRixDraftDataResBody?): SugarResponse(), Parcelable{
    /**
     * Reads the flag first. A 0 yields a null resbody, and no further bytes are consumed.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else DortaRixDraftDataResBody.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Must stay in step with the reading constructor above: flag first, then the body's own
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (resbody == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resbody.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel needs this companion, as the Parcelable contract requires, to rebuild instances of
     * this wrapper.
     */
    companion object CREATOR : Parcelable.Creator<DortaRixDraftOrderData> {
        override fun createFromParcel(parcel: Parcel): DortaRixDraftOrderData {
            return DortaRixDraftOrderData(parcel)
        }

        override fun newArray(size: Int): Array<DortaRixDraftOrderData?> {
            return arrayOfNulls(size)
        }
    }
}

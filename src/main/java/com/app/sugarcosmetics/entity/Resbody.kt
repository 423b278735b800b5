/*
 * Holds the cart item count from a response. Gson maps the JSON key cart_count onto it, and it is
 * parcelled as a presence flag plus the value.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Resbody(
    @SerializedName("cart_count")
    val cartCount: Int? = null
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val count = cartCount
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Resbody> {
        override fun createFromParcel(parcel: Parcel): Resbody {
            // A count of 3 was written as 1, 3 and reads back as 3. A null count was written as 0
            // alone and reads back as null.
            return Resbody(if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Resbody?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * A menu entry with an optional numeric id, a title and a url. It is written to a Parcel and read
 * back in the same field order.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

data class Menu(var id: Int?, var title: String?, var url: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = id
        // A null id is written as a single 0 flag, and a present id as 1 followed by the value.
        // For example, id 7 writes the ints 1, 7.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Menu> {
        override fun createFromParcel(parcel: Parcel): Menu {
            // Kotlin evaluates these arguments left to right, so the flag is read before the id,
            // then title and then url, matching the write order.
            return Menu(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Menu?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a collection's HTML body, title and numeric id, and passes through a Parcel.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable

data class CollectionTitle(
    var body_html: String? = null,
    var title: String? = null,
    var collection_id: Long? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(body_html)
        parcel.writeString(title)
        // Parcel stores null strings itself, so only the nullable Long needs a presence flag; a
        // null id writes just 0.
        if (collection_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(collection_id!!)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectionTitle> {
        override fun createFromParcel(parcel: Parcel): CollectionTitle {
            return CollectionTitle(parcel)
        }

        override fun newArray(size: Int): Array<CollectionTitle?> {
            return arrayOfNulls(size)
        }
    }
}

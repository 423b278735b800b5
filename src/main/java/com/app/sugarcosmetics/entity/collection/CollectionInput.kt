/*
 * Carries a collection listing request: a handle, page size and offset, sort key and a filter map
 * from key to chosen values. Request fields come from SugarRequest. The Parcel constructor reads
 * back fields in exactly the order writeToParcel writes them.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import session.UserSession

data class CollectionInput(
     var collection_handle: String? = null,
     var count: Int? = null,
     var skip: Int? = null,
     var sort: String? = null,
     var filter: HashMap<String, ArrayList<String>>? = null
) : SugarRequest(), Parcelable {

    /**
     * Runs for the Parcel constructor too, so customer_id is fetched from the session again rather
     * than carried in the parcel, and device_id is cleared every time.
     */
    init {
        this.customer_id = UserSession.getCustomerId()?.toLong()
        this.device_id = null
    }

    /**
     * Each nullable Int or map is preceded by a 0/1 presence flag that must be read before its
     * value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else
            HashMap<String, ArrayList<String>>().apply {
                val listSize = parcel.readInt()
                repeat(listSize) {
                    put(parcel.readString()!!, parcel.createStringArrayList()!!)
                }
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(collection_handle)
        if (count == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(count!!)
        }

        if (skip == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(skip!!)
        }

        parcel.writeString(sort)

        // The map is written as flag, entry count, then key and list per entry; two keys become 1,
        // 2, key, list, key, list.
        if (filter == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(filter!!.size)
            filter!!.forEach {
                parcel.writeString(it.key)
                parcel.writeStringList(it.value)
            }
        }
 }

    companion object CREATOR : Parcelable.Creator<CollectionInput> {
        override fun createFromParcel(parcel: Parcel): CollectionInput {
            return CollectionInput(parcel)
        }

        override fun newArray(size: Int): Array<CollectionInput?> {
            return arrayOfNulls(size)
        }
    }
}

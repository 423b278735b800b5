/*
 * Wraps a list of Categories for parceling. The list is written as a count followed by each entry
 * inline, and Creator reads the count, then rebuilds that many entries with Categories.CREATOR.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class CategoryResbody(
    val categories: ArrayList<Categories>
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes only the count 0, and it reads back as an empty list.
        parcel.writeInt(categories.size)
        for(categories in categories){
            // Entries are written inline with no type marker, so they must be read with
            // Categories.CREATOR, not a generic readParcelable.
            categories.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CategoryResbody> {
        override fun createFromParcel(src: Parcel): CategoryResbody {
            val size: Int = src.readInt()
            val categories: ArrayList<Categories> = ArrayList(size)
            for (i in 0 until size){
                // Each call consumes exactly what one Categories.writeToParcel wrote, leaving the
                // parcel at the next entry.
                categories.add(Categories.CREATOR.createFromParcel(src))
            }
            return CategoryResbody(
                categories
            )

        }

        override fun newArray(size: Int): Array<CategoryResbody?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}

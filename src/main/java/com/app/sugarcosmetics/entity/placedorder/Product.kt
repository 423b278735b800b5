/*
 * Describes an ordered product (handle, image, quantity, title and variant list, all nullable) and
 * serialises it into a Parcel. The two strings are written bare. The image, the quantity and the
 * variant list each get an int presence flag, and the list also gets a count before its elements.
 * The parcel constructor reads fields in exactly the write order, so a new field must be added at
 * the same position in both.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class Product(
    val handle: String? = null,
    val image: Image? = null,
    val quantity: Int? = null,
    val title: String? = null,
    val variants: ArrayList<Variant>? = null
) : Parcelable
{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // The size is the count that writeToParcel wrote, and the loop then reads that many
            // Variant records. An empty list is written as 1 then 0 and reads back as an empty
            // list rather than null.
            val size = parcel.readInt()
            val list = ArrayList<Variant>(size)
            var index = 0
            while (index != size)
            {
                list.add(Variant.CREATOR.createFromParcel(parcel))
                index++
            }
            list
        })
    {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(handle)
        if (image == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        // For example, a quantity of 3 writes 1 then 3. A null quantity writes 0 only.
        if (quantity == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeString(title)
        if (variants == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            // The count goes first so that the reader knows how many records to consume. For two
            // variants the stream is 1, 2, then the first variant's fields, then the second's.
            parcel.writeInt(variants.size)
            for (variant in variants)
            {
                variant.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product>
    {
        override fun createFromParcel(parcel: Parcel): Product
        {
            return Product(parcel)
        }

        override fun newArray(size: Int): Array<Product?>
        {
            return arrayOfNulls(size)
        }
    }
}

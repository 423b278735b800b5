/*
 * Flattens a product record, with its images, string options and units, into an Android Parcel and
 * rebuilds it from one. Each class's writeToParcel writes its fields in a fixed order, and its
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must always change
 * together. A nullable nested object, list or Int is preceded by an int flag: 0 means null, 1
 * means present. Nested objects are written inline by calling the child's writeToParcel and read
 * by calling the child's CREATOR directly, so the parcel carries no type tags.
 */
package com.velsalin.fireworklibrary.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field defaults to null, so ProductBuilder() writes four null strings, a 0 flag, a null
 * string list and another 0 flag.
 */
data class ProductBuilder (
    val description: String? = null,
    val externalId: String? = null,
    val id: String? = null,
    val name: String? = null,
    val images: List<ProductBuilderImage>? = null,
    val options: List<String>? = null,
    val units: List<ProductBuilderUnit>? = null
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order written: description, externalId, id, name, images, options, units; createFromParcel
     * below reads in this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(externalId)
        out.writeString(id)
        out.writeString(name)
        // For example, two images write 1, then 2, then each image's fields in turn; null writes a
        // single 0 and nothing else.
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images.size)
            for (item in images) {
                // Written without a class name, so the reader must already know each element is a
                // ProductBuilderImage.
                item.writeToParcel(out, flags)
            }
        }
        // Parcel's own string-list encoding carries null here, and createStringArrayList reads
        // that back as null rather than an empty list.
        out.writeStringList(options)
        if (units == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(units.size)
            for (item in units) {
                item.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Position is the only field that needs a flag; the three strings rely on writeString's own
     * null encoding.
     */
    data class ProductBuilderImage(
        val externalId: String? = null,
        val id: String? = null,
        val position: Int? = null,
        val url: String? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(externalId)
            out.writeString(id)
            // Position 3 writes 1 then 3; null writes only 0, so the reader must check the flag
            // before reading a value.
            if (position == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(position)
            }
            out.writeString(url)
        }

        companion object CREATOR : Parcelable.Creator<ProductBuilderImage> {
            override fun createFromParcel(parcel: Parcel): ProductBuilderImage {
                val externalId = parcel.readString()
                val id = parcel.readString()
                val hasPosition = parcel.readInt()
                // Any nonzero flag is treated as present, although the writer only emits 1.
                val position = if (hasPosition == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val url = parcel.readString()
                return ProductBuilderImage(externalId, id, position, url)
            }

            override fun newArray(size: Int): Array<ProductBuilderImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Order written: externalId, id, image, name, options, position, price, url; the unit CREATOR
     * reads them back in that order.
     */
    data class ProductBuilderUnit(
        val externalId: String? = null,
        val id: String? = null,
        val image: ProductBuilderUnitImage? = null,
        val name: String? = null,
        val options: List<ProductBuilderUnitOption>? = null,
        val position: Int? = null,
        val price: ProductBuilderUnitPrice? = null,
        val url: String? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(externalId)
            out.writeString(id)
            // A present image adds its three strings inline right after the flag.
            if (image == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                image.writeToParcel(out, flags)
            }
            out.writeString(name)
            // Options use the same flag, count and elements layout as the top-level images list.
            if (options == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(options.size)
                for (item in options) {
                    item.writeToParcel(out, flags)
                }
            }
            if (position == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(position)
            }
            // A present price adds its amount and currency code as two strings.
            if (price == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                price.writeToParcel(out, flags)
            }
            out.writeString(url)
        }

        /**
         * Needs no flags because all three fields are strings.
         */
        data class ProductBuilderUnitImage(
            val externalId: String? = null,
            val id: String? = null,
            val url: String? = null
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(externalId)
                out.writeString(id)
                out.writeString(url)
            }

            companion object CREATOR : Parcelable.Creator<ProductBuilderUnitImage> {
                override fun createFromParcel(parcel: Parcel): ProductBuilderUnitImage {
                    val externalId = parcel.readString()
                    val id = parcel.readString()
                    val url = parcel.readString()
                    return ProductBuilderUnitImage(externalId, id, url)
                }

                override fun newArray(size: Int): Array<ProductBuilderUnitImage?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * A name and value pair, written as two strings in that order.
         */
        data class ProductBuilderUnitOption(
            val name: String? = null,
            val value: String? = null
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(name)
                out.writeString(value)
            }

            companion object CREATOR : Parcelable.Creator<ProductBuilderUnitOption> {
                override fun createFromParcel(parcel: Parcel): ProductBuilderUnitOption {
                    val name = parcel.readString()
                    val value = parcel.readString()
                    return ProductBuilderUnitOption(name, value)
                }

                override fun newArray(size: Int): Array<ProductBuilderUnitOption?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Amount is kept as a String, so no numeric conversion happens on either side of the
         * parcel.
         */
        data class ProductBuilderUnitPrice(
            val amount: String? = null,
            val currencyCode: String? = null
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(amount)
                out.writeString(currencyCode)
            }

            companion object CREATOR : Parcelable.Creator<ProductBuilderUnitPrice> {
                override fun createFromParcel(parcel: Parcel): ProductBuilderUnitPrice {
                    val amount = parcel.readString()
                    val currencyCode = parcel.readString()
                    return ProductBuilderUnitPrice(amount, currencyCode)
                }

                override fun newArray(size: Int): Array<ProductBuilderUnitPrice?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<ProductBuilderUnit> {
            override fun createFromParcel(parcel: Parcel): ProductBuilderUnit {
                val externalId = parcel.readString()
                val id = parcel.readString()
                val hasImage = parcel.readInt()
                val image = if (hasImage == 0) {
                    null
                } else {
                    // Called directly rather than through readParcelable, because the writer emits
                    // no class name for the image.
                    ProductBuilderUnitImage.CREATOR.createFromParcel(parcel)
                }
                val name = parcel.readString()
                // A presence flag precedes the element count
                val hasOptions = parcel.readInt()
                val options = if (hasOptions == 0) {
                    null
                } else {
                    // The count serves as the list's initial capacity, and exactly that many
                    // option records are consumed, keeping the read position aligned for position,
                    // price and url.
                    val size = parcel.readInt()
                    val arrayList = ArrayList<ProductBuilderUnitOption>(size)
                    for (i in 0 until size) {
                        arrayList.add(ProductBuilderUnitOption.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                }
                val hasPosition = parcel.readInt()
                val position = if (hasPosition == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val hasPrice = parcel.readInt()
                val price = if (hasPrice == 0) {
                    null
                } else {
                    ProductBuilderUnitPrice.CREATOR.createFromParcel(parcel)
                }
                val url = parcel.readString()
                return ProductBuilderUnit(externalId, id, image, name, options, position, price, url)
            }

            override fun newArray(size: Int): Array<ProductBuilderUnit?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductBuilder> {
        /**
         * Reads each field, including each nested list, in the order that writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel): ProductBuilder {
            val description = parcel.readString()
            val externalId = parcel.readString()
            val id = parcel.readString()
            val name = parcel.readString()
            // A presence flag precedes the element count
            val hasImages = parcel.readInt()
            val images = if (hasImages == 0) {
                null
            } else {
                val size = parcel.readInt()
                val arrayList = ArrayList<ProductBuilderImage>(size)
                for (i in 0 until size) {
                    arrayList.add(ProductBuilderImage.CREATOR.createFromParcel(parcel))
                }
                arrayList
            }
            // Returns null when the options list was written as null.
            val options = parcel.createStringArrayList()
            val hasUnits = parcel.readInt()
            val units = if (hasUnits == 0) {
                null
            } else {
                // Each unit read consumes its own flags, so an error in any unit shifts every
                // later field.
                val size = parcel.readInt()
                val arrayList = ArrayList<ProductBuilderUnit>(size)
                for (i in 0 until size) {
                    arrayList.add(ProductBuilderUnit.CREATOR.createFromParcel(parcel))
                }
                arrayList
            }
            return ProductBuilder(description, externalId, id, name, images, options, units)
        }

        /**
         * Builds the typed array of null slots that Parcel uses when it reads arrays of this type.
         */
        override fun newArray(size: Int): Array<ProductBuilder?> {
            return arrayOfNulls(size)
        }
    }
}

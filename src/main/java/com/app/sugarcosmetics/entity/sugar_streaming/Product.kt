/*
 * Product entry of the streaming feed: ids, titles, handle, tags, image URLs, price strings, stock
 * and variant counts, category, sugar_type and a SugarOption list. It is parcelled by hand:
 * writeToParcel writes all fifteen fields with Parcel.writeValue, and the Parcel constructor reads
 * them back with readValue in the same order, so the two lists must change together.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class Product(
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var title: String? = null,
    var variant_title: String? = null,
    var handle: String? = null,
    var tags: String? = null,
    var image: String? = null,
    var images: ArrayList<String>? = null,
    var product_price: String? = null,
    var compare_at_price: String? = null,
    var inventory_quantity: Int? = null,
    var no_of_variants: Int? = null,
    var productCategory: String? = null,
    var sugar_type: Int? = null,
    var sugar_options: ArrayList<SugarOption>? = null
) : Parcelable {
    /**
     * Each readValue returns the next tagged value, so every cast holds only while its position
     * matches writeToParcel, and a field written as null reads back as null. The two ArrayList
     * casts are unchecked and assume that images held strings and sugar_options held SugarOption
     * values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Product::class.java.classLoader) as Long?,
        parcel.readValue(Product::class.java.classLoader) as Long?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as ArrayList<String>?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as Int?,
        parcel.readValue(Product::class.java.classLoader) as Int?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as Int?,
        parcel.readValue(Product::class.java.classLoader) as ArrayList<SugarOption>?
    )

    /**
     * To add a field, append it here and at the same position in the Parcel constructor; the price
     * fields stay strings as declared.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(product_id)
        parcel.writeValue(variant_id)
        parcel.writeValue(title)
        parcel.writeValue(variant_title)
        parcel.writeValue(handle)
        parcel.writeValue(tags)
        parcel.writeValue(image)
        parcel.writeValue(images)
        parcel.writeValue(product_price)
        parcel.writeValue(compare_at_price)
        parcel.writeValue(inventory_quantity)
        parcel.writeValue(no_of_variants)
        parcel.writeValue(productCategory)
        parcel.writeValue(sugar_type)
        parcel.writeValue(sugar_options)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so it compiles to the static field that the Android framework looks up to
     * rebuild a Product and arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product = Product(parcel)

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }
}

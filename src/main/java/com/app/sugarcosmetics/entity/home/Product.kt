/*
 * Parcelable product with ids, titles, tags, types, a quantity, images, variants, a rating and
 * gift-card options, parcelled by hand. writeToParcel writes all twelve fields with writeValue,
 * and the Parcel constructor reads them back in the same order. Nested Image, Variants and
 * ProductOptionsGiftcard values go through each type's own Parcelable code, and readValue finds
 * those classes through Product's class loader.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftcard
import com.app.sugarcosmetics.entity.product.Rating

data class Product(
    var id: Long? = null,
    var title: String? = null,
    var handle: String? = null,
    var tags: String? = null,
    var product_type: String? = null,
    var sugar_type: Int? = null,
    var quantity: Int? = null,
    var image: Image? = null,
    var images: ArrayList<Image>? = null,
    var variants: ArrayList<Variants>? = null,
    var rating: Rating? = null,
    var product_options_giftcard: ProductOptionsGiftcard? = null
) : Parcelable {
    /**
     * The slot order is id, title, handle, tags, product_type, sugar_type, quantity, image,
     * images, variants, rating, product_options_giftcard. Because sugar_type and quantity are both
     * Int?, swapping them would still compile and would silently exchange their values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Product::class.java.classLoader) as Long?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as Int?,
        parcel.readValue(Product::class.java.classLoader) as Int?,
        parcel.readValue(Product::class.java.classLoader) as Image?,
        parcel.readValue(Product::class.java.classLoader) as ArrayList<Image>?,
        parcel.readValue(Product::class.java.classLoader) as ArrayList<Variants>?,
        parcel.readValue(Product::class.java.classLoader) as Rating?,
        parcel.readValue(Product::class.java.classLoader) as ProductOptionsGiftcard?
    )

    /**
     * Lists go through writeValue as generic lists, so each element carries its own type tag and
     * the list comes back as an ArrayList.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(handle)
        parcel.writeValue(tags)
        parcel.writeValue(product_type)
        parcel.writeValue(sugar_type)
        parcel.writeValue(quantity)
        parcel.writeValue(image)
        parcel.writeValue(images)
        parcel.writeValue(variants)
        parcel.writeValue(rating)
        parcel.writeValue(product_options_giftcard)
    }

    override fun describeContents(): Int = 0

    /**
     * Parcel looks up this CREATOR when a Result, ContentData or LootBanner contains a Product.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product = Product(parcel)

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }
}

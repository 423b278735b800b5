/*
 * Models a product: ids, title, handle, tags, type codes, images, variants, quantity, an is_gwp
 * integer, price strings, rating, FAQs, HTML sections, sugar options and gift-card or kit options.
 * It is parcelled by hand across 21 fields, all through writeValue and readValue. Each nested type
 * (Image, Variants, Rating, Faqs, HtmlBody, SugarOptions and the addtocart option types) must
 * therefore be one that writeValue accepts, and Product's class loader must reach them when
 * reading.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftcard
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.home.Variants

data class Product(
    var id: Long? = null,
    var title: String? = null,
    var handle: String? = null,
    var tags: String? = null,
    var product_type: String? = null,
    var sugar_type: Int? = null,
    var image: Image? = null,
    var images: ArrayList<Image>? = null,
    var variants: ArrayList<Variants>? = null,
    var quantity: Int? = null,
    var is_gwp: Int? = null,
    var price: String? = null,
    var compare_at_price: String? = null,
    var product_id: Long? = null,
    var rating: Rating? = null,
    var faqs: ArrayList<Faqs>? = null,
    var html_body: ArrayList<HtmlBody>? = null,
    var sugar_options: ArrayList<SugarOptions>? = null,
    var product_options_giftcard: ProductOptionsGiftcard? = null,
    var product_options_kit: ArrayList<ProductOptionsKit>? = null,
    var productFeature: String? = null
) : Parcelable {
    /**
     * Reads the 21 values in writeToParcel's order. Nested lists come back as ArrayLists with
     * unchecked element types, and their Parcelable elements are rebuilt with Product's class
     * loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Product::class.java.classLoader) as Long?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as Int?,
        parcel.readValue(Product::class.java.classLoader) as Image?,
        parcel.readValue(Product::class.java.classLoader) as ArrayList<Image>?,
        parcel.readValue(Product::class.java.classLoader) as ArrayList<Variants>?,
        parcel.readValue(Product::class.java.classLoader) as Int?,
        parcel.readValue(Product::class.java.classLoader) as Int?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as String?,
        parcel.readValue(Product::class.java.classLoader) as Long?,
        parcel.readValue(Product::class.java.classLoader) as Rating?,
        parcel.readValue(Product::class.java.classLoader) as ArrayList<Faqs>?,
        parcel.readValue(Product::class.java.classLoader) as ArrayList<HtmlBody>?,
        parcel.readValue(Product::class.java.classLoader) as ArrayList<SugarOptions>?,
        parcel.readValue(Product::class.java.classLoader) as ProductOptionsGiftcard?,
        parcel.readValue(Product::class.java.classLoader) as ArrayList<ProductOptionsKit>?,
        parcel.readValue(Product::class.java.classLoader) as String?
    )

    /**
     * Append new fields at the end here and at the end of the Parcel constructor. For example,
     * writing a new String right after title without a matching read would put its value into
     * handle, handle's into tags and tags' into product_type. product_type's String would then
     * land in the Int sugar_type slot, and the cast would throw ClassCastException.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(handle)
        parcel.writeValue(tags)
        parcel.writeValue(product_type)
        parcel.writeValue(sugar_type)
        parcel.writeValue(image)
        parcel.writeValue(images)
        parcel.writeValue(variants)
        parcel.writeValue(quantity)
        parcel.writeValue(is_gwp)
        parcel.writeValue(price)
        parcel.writeValue(compare_at_price)
        parcel.writeValue(product_id)
        parcel.writeValue(rating)
        parcel.writeValue(faqs)
        parcel.writeValue(html_body)
        parcel.writeValue(sugar_options)
        parcel.writeValue(product_options_giftcard)
        parcel.writeValue(product_options_kit)
        parcel.writeValue(productFeature)
    }

    override fun describeContents(): Int = 0

    /**
     * The named companion becomes the static CREATOR field. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of size nulls.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product = Product(parcel)

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }
}

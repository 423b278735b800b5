/*
 * Holds one add-to-cart item as a SugarRequest and moves it through a Parcel. writeToParcel and
 * the private Parcel constructor must agree field by field. Each nullable number is written as a
 * 0/1 presence flag followed by its value, and is_gwp and deviceId come last.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

import mapper.ProductTypeMapper

data class SingleProduct(var product_id:Long?,
                         var variant_id: Long?,
                         var quantity: Int?,
                         var sugar_product_type:Int?,
                         var collection_id:Long?=null,
                         var is_gwp: Int = 0,
                         var deviceId: String?=null
) :
    SugarRequest() {
    /**
     * Runs on every construction, including rebuilding from a Parcel. A missing quantity becomes
     * 1, and sugar_product_type is always replaced by the mapper's current value, whatever was
     * passed or parceled.
     */
    init {
        if(quantity==null)
            quantity = 1
        sugar_product_type = ProductTypeMapper.currentProductType()
    }

    /**
     * Reads in exactly the order writeToParcel writes. For example, the ints 1, 42 give product_id
     * 42, while a lone 0 gives null and the next read moves on to variant_id.
     */
    private constructor(parcel: Parcel) : this(
        product_id = if (parcel.readInt() == 0) null else parcel.readLong(),
        variant_id  = if (parcel.readInt() == 0) null else parcel.readLong(),
        quantity  = if (parcel.readInt() == 0) null else parcel.readInt(),
        sugar_product_type  = if (parcel.readInt() == 0) null else parcel.readInt(),
        collection_id  = if (parcel.readInt() == 0) null else parcel.readLong(),
        is_gwp  = parcel.readInt(),
        deviceId = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (product_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(product_id!!)
        }
        if (variant_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(variant_id!!)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity!!)
        }
        if (sugar_product_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sugar_product_type!!)
        }
        if (collection_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(collection_id!!)
        }
        // is_gwp is non-null, so it needs no flag; writeString carries a null deviceId itself.
        parcel.writeInt(is_gwp)
        parcel.writeString(deviceId)
    }

    companion object CREATOR : Parcelable.Creator<SingleProduct> {
        override fun createFromParcel(parcel: Parcel): SingleProduct {
            return SingleProduct(parcel)
        }

        override fun newArray(size: Int): Array<SingleProduct?> {
            return arrayOfNulls(size)
        }
    }

}

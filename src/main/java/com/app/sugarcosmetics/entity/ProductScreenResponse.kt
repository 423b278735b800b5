/*
 * Response carrying an optional Product for the product screen. It is parcelled as a presence flag
 * followed by the product's own inline bytes.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class ProductScreenResponse(var resbody:Product?=null): SugarResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val body = resbody
        if (body == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The product is written inline with no class name, so the reader must call
            // Product.CREATOR itself rather than readParcelable.
            body.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductScreenResponse> {
        override fun createFromParcel(parcel: Parcel): ProductScreenResponse {
            return ProductScreenResponse(
                if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ProductScreenResponse?> {
            return arrayOfNulls(size)
        }
    }

}

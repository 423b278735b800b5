/*
 * Holds the home-screen sections (banners, showcase, promotion, categories and cart) and can be
 * sent through a Parcel. Parcelling writes and reads one int and nothing else, so an instance
 * rebuilt from a Parcel has every field at its null default.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.home.Banner
import com.app.sugarcosmetics.entity.home.Cart
import com.app.sugarcosmetics.entity.home.Category
import com.app.sugarcosmetics.entity.home.Promote
import com.app.sugarcosmetics.entity.home.Showcase

class HomeScreenResponse() :
    Parcelable {
    var banner: ArrayList<Banner>? = null
    var showcase: Showcase? = null
    var promote: Promote? = null
    /**
     * Private with no accessor in this class, so outside code sees categories only through
     * toString.
     */
    private var categories: ArrayList<Category>? = null
    var cart:Cart?=null
    override fun toString(): String {
        // The cart field is printed under the label cartObject.
        return "HomeScreenResponse(banner=$banner, showcase=$showcase, promote=$promote, categories=$categories, cartObject=$cart)"
    }

    // Only a marker is written; the fields themselves are not parcelled.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeScreenResponse> {
        override fun createFromParcel(parcel: Parcel): HomeScreenResponse {
            // The marker is read and discarded so the parcel position moves past the int that
            // writeToParcel wrote.
            parcel.readInt()
            return HomeScreenResponse()
        }

        override fun newArray(size: Int): Array<HomeScreenResponse?> {
            return arrayOfNulls(size)
        }
    }

}

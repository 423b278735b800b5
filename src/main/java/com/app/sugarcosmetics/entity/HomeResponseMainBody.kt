/*
 * Wraps a HomeScreenResponse as a SugarResponse that can travel in a Parcel. Writing and reading
 * both hand off entirely to HomeScreenResponse, so the wrapper adds no bytes of its own.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class HomeResponseMainBody(var resbody: HomeScreenResponse):
    SugarResponse(),Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        resbody.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeResponseMainBody> {
        override fun createFromParcel(parcel: Parcel): HomeResponseMainBody {
            // The body is read through HomeScreenResponse's creator directly because writeToParcel
            // wrote it inline with no class name.
            return HomeResponseMainBody(HomeScreenResponse.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<HomeResponseMainBody?> {
            return arrayOfNulls(size)
        }
    }
}

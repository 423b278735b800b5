/*
 * Parcelable holder for the card item list; items stays null when no list is given.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FetchCardResbody(
    var items: ArrayList<Items>? = null
) : Parcelable

/*
 * A titled group of ChildrensForMethods entries with an integer id, parcelled by Parcelize.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Method(
    var title: String? = null,
    var list: ArrayList<ChildrensForMethods>? = null,
    var id: Int? = null
) : Parcelable

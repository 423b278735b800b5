/*
 * Parcelable response carrying the cart as a Cart in resbody, null by default.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class CartDetailResponse(
    var resbody: Cart? = null
) : SugarResponse(), Parcelable

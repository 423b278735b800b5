/*
 * Response whose resbody is a nullable list of Address; parceled by @Parcelize.
 */
package com.app.sugarcosmetics.entity.address

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetAddresses(
    var resbody: ArrayList<Address>? = null
) : SugarResponse(), Parcelable

/*
 * Response extending SugarResponse that wraps a nullable GuestUserDetails in resbody; Parcelize
 * uses that class's own CREATOR.
 */
package com.app.sugarcosmetics.entity.guest_checkout

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class GuestDetailsResponse(
    var resbody: GuestUserDetails? = null
) : SugarResponse(), Parcelable

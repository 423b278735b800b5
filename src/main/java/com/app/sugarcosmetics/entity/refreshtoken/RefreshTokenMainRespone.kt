/*
 * Response type for the refresh token call; its resbody holds a token and a refresh_token pair.
 */
package com.app.sugarcosmetics.entity.refreshtoken

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class RefreshTokenMainRespone(
    var resbody: RefreshTokenResbody? = null
) : SugarResponse(), Parcelable

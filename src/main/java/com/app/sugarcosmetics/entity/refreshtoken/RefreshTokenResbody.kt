/*
 * Parcelable pair of a token and a refresh_token, both nullable strings.
 */
package com.app.sugarcosmetics.entity.refreshtoken

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RefreshTokenResbody(
    var token: String? = null,
    var refresh_token: String? = null
) : Parcelable

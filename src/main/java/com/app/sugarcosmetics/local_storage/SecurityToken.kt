/*
 * Parcelable, mutable pair of nullable access and refresh token strings.
 */
package com.app.sugarcosmetics.local_storage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SecurityToken(var token:String?, var refresh_token:String?):Parcelable

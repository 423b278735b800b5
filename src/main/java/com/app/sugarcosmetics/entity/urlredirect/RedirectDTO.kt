/*
 * Parcelable response wrapping one RedirectResbody, with its type and handle, or null.
 */
package com.app.sugarcosmetics.entity.urlredirect

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class RedirectDTO(
    var resbody: RedirectResbody? = null
) : SugarResponse(), Parcelable

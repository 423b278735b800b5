/*
 * Parcelable pair of a type and a handle; either may be null.
 */
package com.app.sugarcosmetics.entity.urlredirect

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RedirectResbody(
    var type: String? = null,
    var handle: String? = null
) : Parcelable

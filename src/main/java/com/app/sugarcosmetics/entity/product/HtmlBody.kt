/*
 * A titled body string parcelled by @Parcelize. Nothing here parses the body.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HtmlBody(
    var title: String? = null,
    var body: String? = null
) : Parcelable

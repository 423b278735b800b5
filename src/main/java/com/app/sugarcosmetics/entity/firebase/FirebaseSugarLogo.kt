/*
 * Parcelable holder of one nullable string, sugarLogo, parcelled by Parcelize.
 */
package com.app.sugarcosmetics.entity.firebase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirebaseSugarLogo(
    var sugarLogo: String? = null
) : Parcelable

/*
 * Parcelable wrapper around a single nullable GetPaymentMethodPayload value.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JusPaymentMethodData(
    var payload: GetPaymentMethodPayload? = null
) : Parcelable

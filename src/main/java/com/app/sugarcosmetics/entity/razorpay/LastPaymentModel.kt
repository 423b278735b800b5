/*
 * Response type whose resbody is the user's LastPaymentDetails, parcelled by Parcelize.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class LastPaymentModel(
    var resbody: LastPaymentDetails? = null
) : SugarResponse(), Parcelable

package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaytmResponse(
    var resbody: JustpayDraftOrderResbody? = null
) : SugarResponse(), Parcelable

package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaytmResponse(
    var resbody: JustpayDraftOrderResbody? = null,
    // The gateway's reply (its keys as sent) and the ids the shop records with it.
    var ORDERID: String? = null,
    var STATUS: String? = null,
    var RESPCODE: String? = null,
    var RESPMSG: String? = null,
    var aa_id: String? = null,
    var appInstanceId: String? = null
) : SugarResponse(), Parcelable

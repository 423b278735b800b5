/*
 * Unlike most responses here, it carries its payload as a plain data string, not under resbody.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderDownloadInvoiceResponse(
    var data: String? = null
) : SugarResponse(), Parcelable

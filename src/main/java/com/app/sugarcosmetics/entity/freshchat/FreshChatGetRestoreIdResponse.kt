/*
 * A parcelable SugarResponse whose resbody wraps a FreshChatRestoreId and stays null unless set.
 */
package com.app.sugarcosmetics.entity.freshchat

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class FreshChatGetRestoreIdResponse(
    var resbody: FreshChatRestoreId? = null
) : SugarResponse(), Parcelable

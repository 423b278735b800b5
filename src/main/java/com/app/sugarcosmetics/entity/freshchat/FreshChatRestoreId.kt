/*
 * Parcelable wrapper of one nullable restore_id string, parcelled by Parcelize.
 */
package com.app.sugarcosmetics.entity.freshchat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FreshChatRestoreId(
    var restore_id: String? = null
) : Parcelable

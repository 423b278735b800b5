/*
 * Parcelable bundle of five payment-method lists; each starts as a new empty ArrayList, so a fresh
 * instance can be appended to directly, though null can still be assigned.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JusPaymentsMethodListsData(
    var netBankingList: ArrayList<JusNetBank>? = ArrayList(),
    var walletsList: ArrayList<JusWallet>? = ArrayList(),
    var upiAppsList: ArrayList<JusUPI>? = ArrayList(),
    var payLaterList: ArrayList<DortaRixLater>? = ArrayList(),
    var vpaList: ArrayList<JusVPA>? = ArrayList()
) : Parcelable

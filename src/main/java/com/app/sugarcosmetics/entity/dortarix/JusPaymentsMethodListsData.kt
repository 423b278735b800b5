package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JusPaymentsMethodListsData(
    var netBankingList: ArrayList<JusNetBank>? = null,
    var walletsList: ArrayList<JusWallet>? = null,
    var upiAppsList: ArrayList<JusUPI>? = null,
    var payLaterList: ArrayList<DortaRixLater>? = null,
    var vpaList: ArrayList<JusVPA>? = null
) : Parcelable

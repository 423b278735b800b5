package com.app.sugarcosmetics.sugar_customs

import androidx.lifecycle.d0_2

/**
 * Typed only for SugarResponse subclasses and adds no members of its own.
 */
class SugarPagingNetworkLiveData<T : SugarResponse> : d0_2<T>()

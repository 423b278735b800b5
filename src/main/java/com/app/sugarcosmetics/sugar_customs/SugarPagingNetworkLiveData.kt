/*
 * A MutableLiveData limited to SugarResponse types, adding no behaviour of its own.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.lifecycle.MutableLiveData

class SugarPagingNetworkLiveData<T : SugarResponse> : MutableLiveData<T>()

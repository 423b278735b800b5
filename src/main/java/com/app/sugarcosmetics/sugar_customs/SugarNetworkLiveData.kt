/*
 * A MutableLiveData that starts out holding a SugarResponse with statusId LOADING, so observers
 * see a loading state before any reply arrives.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.lifecycle.MutableLiveData

import com.app.sugarcosmetics.constants.Constants.ResponseStatus

class SugarNetworkLiveData<T : SugarResponse> :
    MutableLiveData<T>() {
    init {
        value = SugarResponse().apply {
            statusId = ResponseStatus.LOADING
        } as T
    }

}

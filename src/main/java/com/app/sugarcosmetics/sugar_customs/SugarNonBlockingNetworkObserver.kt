/*
 * Observes SugarResponse LiveData and routes each value to optional hooks: LOADING values go to
 * loadingBeforeResponse, and values whose responseCode is RESULT_OK or 400 go to the success or
 * failure hook by statusId. The LOADING check comes first, so the initial SugarNetworkLiveData
 * value never reaches the other hooks. Other response codes, such as the unauthorized bodies built
 * by SugarCallback, and other statusIds are ignored; a null value goes to responseIsNull, which
 * does nothing.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context

import androidx.lifecycle.Observer

import com.app.sugarcosmetics.constants.Constants.HTTP_STATUS
import com.app.sugarcosmetics.constants.Constants.ResponseStatus

abstract class SugarNonBlockingNetworkObserver<Response : SugarResponse, RefreshTokenResponse : SugarResponse>(
    val appCompatActivity: Context?
) : Observer<Response> {
    open fun responseIsOkWithSuccessFromSugarServer(t: Response) {}
    open fun responseIsOkWithFailFromSugarServer(t: Response) {}
    open fun loadingBeforeResponse(){}

    override fun onChanged(t: Response?) {


        if (t != null) {
            when {
                t.statusId == ResponseStatus.LOADING -> {
                    loadingBeforeResponse()
                }
                (t.responseCode == HTTP_STATUS.RESULT_OK || t.responseCode == 400) -> {
                    when (t.statusId) {
                        ResponseStatus.SUCCESS -> {
                            responseIsOkWithSuccessFromSugarServer(t)
                        }
                        ResponseStatus.FAILED -> {
                            responseIsOkWithFailFromSugarServer(t)
                        }
                    }
                }
                else -> {}
            }

        } else {
            responseIsNull()
        }
    }

    fun responseIsNull() {}
}

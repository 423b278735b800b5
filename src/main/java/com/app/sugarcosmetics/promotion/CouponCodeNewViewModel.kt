/*
 * Exposes cart state as observable LiveData (parsed cart details, a status code, the raw response
 * body and a loading flag) for callers to set and observe.
 */
package com.app.sugarcosmetics.promotion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.promotion.CosmeticServiceHolder
import com.app.sugarcosmetics.entity.CartDetailResponse
import okhttp3.ResponseBody

class CouponCodeNewViewModel(val repository: CosmeticServiceHolder) : ViewModel() {
    val cartDetail = MutableLiveData<CartDetailResponse>()
    val statusCode = MutableLiveData<Int>()
    val rawResponse = MutableLiveData<ResponseBody>()
    val loading = MutableLiveData<Boolean>()
}

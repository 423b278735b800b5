package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.network.ApiServiceProvider
import base.BaseRequest
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.Vto.VirtualTryOnData
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * The try-on landing's data: the looks and collections offered for a customer (or a guest's
 * device id). Each call sends one request; its reply, or the failure, arrives in the LiveData.
 */
class VtoViewModel : ViewModel() {

    private val repository by lazy { VtoDataRequest() }

    fun getVirtualTryOnData(userId: String): LiveData<VirtualTryOnData>? {
        return repository.request(userId)
    }
}

class VtoDataRequest : BaseRequest<String, VirtualTryOnData>() {

    override fun resourcePath(): String = "vto"

    override fun request(userId: String): LiveData<VirtualTryOnData> {
        val data = SugarNetworkLiveData<VirtualTryOnData>()
        ApiServiceProvider.create(this, SugarCosmeticService::class.java)
            .getVirtualTryOnData(userId)
            .enqueue(object : SugarCallback<VirtualTryOnData>(VirtualTryOnData::class.java) {
                override fun response(t: VirtualTryOnData?) {
                    data.value = t
                }

                override fun fail(t: VirtualTryOnData?) {
                    data.value = t
                }
            })
        return data
    }
}

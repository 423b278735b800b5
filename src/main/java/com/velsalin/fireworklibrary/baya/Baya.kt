/*
 * Holds a process-wide set of LiveData and host-supplied callbacks through which the library and
 * the host app exchange cart and product information. The host assigns the two interfaces and
 * pushes cart results, item counts and video products into the LiveData, which view models such as
 * CartViewModel observe.
 */
package com.velsalin.fireworklibrary.baya

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.data.ProductBuilder

object Baya {
    var productInterface: ProductInterface? = null
    var cartInterface: CartInterface? = null

    private var itemsInCart:Int = 0
    private val _itemCount: MutableLiveData<Int> = MutableLiveData(0)
    val itemCount: MutableLiveData<Int>
        get() = _itemCount
    /**
     * Starts as true, so the custom cart flag reads as enabled until setUseCustomCart changes it.
     */
    private val _useCustomCart: MutableLiveData<Boolean> = MutableLiveData(true)
    val useCustomCart: MutableLiveData<Boolean>
        get() = _useCustomCart

    private val _updateCartStatus = MutableLiveData<UpdateCartStatus>()
    val updateCartStatus: MutableLiveData<UpdateCartStatus>
        get() = _updateCartStatus

    fun setUseCustomCart(isCustom: Boolean){
        _useCustomCart.value = isCustom
    }

    /**
     * Uses setValue, so it must be called on the main thread; CartViewModel matches each posted
     * status to its pending item by unit id.
     */
    fun setUpdateCartStatus(status: UpdateCartStatus){
        _updateCartStatus.value = status
    }

    private val _updateVideoProducts = MutableLiveData<Pair<String, List<ProductBuilder>>>()
    val updateVideoProducts: MutableLiveData<Pair<String, List<ProductBuilder>>>
        get() = _updateVideoProducts

    interface CartInterface {
        fun addProduct(activity: Activity, productId: String, unitId: String, quantity: Int)
        fun openCart(context: Activity)
    }

    interface ProductInterface{
        fun showProducts(videoId: String, list: List<ProductBuilder>)
        fun checkProduct(productId: String, unitId: String, productWebUrl:String): Boolean
    }
}
